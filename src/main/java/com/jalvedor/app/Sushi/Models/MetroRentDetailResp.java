/*
 * Response envelope whose data is a single MetroRentDetailData object.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;

public class MetroRentDetailResp extends BaseV2Response<MetroRentDetailData> {
}
