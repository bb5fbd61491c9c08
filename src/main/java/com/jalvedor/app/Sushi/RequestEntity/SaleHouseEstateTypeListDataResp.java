package com.jalvedor.app.Sushi.RequestEntity;

import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

/** Estate type options for the sale-house consult form. */
public class SaleHouseEstateTypeListDataResp extends BaseV2Response<ArrayList<ChoiceItemData>> {
}
