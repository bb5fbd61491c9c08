/*
 * A BaseErrorResp under its own name, adding no fields or behaviour.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseErrorResp;

public class ResultConsultSnsCode extends BaseErrorResp {
}
