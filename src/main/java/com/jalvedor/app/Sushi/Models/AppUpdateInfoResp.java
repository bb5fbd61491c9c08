/*
 * A BaseV2Response envelope whose data payload is an AppUpdateInfoData.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;

public class AppUpdateInfoResp extends BaseV2Response<AppUpdateInfoData> {
}
