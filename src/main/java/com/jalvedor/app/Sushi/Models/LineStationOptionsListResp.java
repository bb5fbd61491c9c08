/*
 * Response envelope whose data is a flat list of LineStationOption entries.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;
import java.util.ArrayList;

public class LineStationOptionsListResp extends BaseV2Response<ArrayList<LineStationOption>> {
}
