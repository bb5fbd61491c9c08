package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

/** Budget options for the budget picker, in the common code/message/data envelope. */
public class BudgetListResp extends BaseV2Response<ArrayList<ChoiceItemData>> {
}
