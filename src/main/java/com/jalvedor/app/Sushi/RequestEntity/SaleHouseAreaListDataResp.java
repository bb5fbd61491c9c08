package com.jalvedor.app.Sushi.RequestEntity;

import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

/** Area options of one level for the sale-house area picker. */
public class SaleHouseAreaListDataResp extends BaseV2Response<ArrayList<ChoiceItemData>> {
}
