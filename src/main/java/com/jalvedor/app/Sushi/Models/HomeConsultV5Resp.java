package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseErrorResp;

/**
 * The answer of a v5 enquiry: code, message, and the enquiry's id with the rooms recommended after it.
 */
public class HomeConsultV5Resp extends BaseErrorResp {
    private ConsultRecommendsData data;

    public ConsultRecommendsData getData() {
        return data;
    }
}
