/*
 * Response envelope whose data is a List of MetroRentListItemData entries.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;
import java.util.List;

public class MetroRentListResp extends BaseV2Response<List<MetroRentListItemData>> {
}
