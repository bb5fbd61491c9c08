package com.jalvedor.app.Sushi.RequestEntity;

import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

/** Areas for the deposit-sale area picker, in the common code/message/data envelope. */
public class DepositAreaListDataResp extends BaseV2Response<ArrayList<DepositAreaListDataItem>> {
}
