package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseErrorResp;

public class HomeConsultV5Resp extends BaseErrorResp {
}
