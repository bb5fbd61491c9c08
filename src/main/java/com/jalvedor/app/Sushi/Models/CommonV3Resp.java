/*
 * A response that adds nothing to the fields BaseErrorResp defines.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseErrorResp;

public class CommonV3Resp extends BaseErrorResp {
}
