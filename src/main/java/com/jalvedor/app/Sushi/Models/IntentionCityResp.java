package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

/** Province options for the intention-city picker, in the common code/message/data envelope. */
public class IntentionCityResp extends BaseV2Response<ArrayList<ChoiceItemData>> {
}
