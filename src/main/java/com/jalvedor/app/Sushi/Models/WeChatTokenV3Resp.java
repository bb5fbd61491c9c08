/*
 * Response envelope whose data is a WeChatV3Token, same shape as UserTokenResp.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;

public class WeChatTokenV3Resp extends BaseV2Response<WeChatV3Token> {
}
