/*
 * Response envelope whose data is one MetroRentListCountByCity total.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;

public class MetroRentListCountByCityResp extends BaseV2Response<MetroRentListCountByCity> {
}
