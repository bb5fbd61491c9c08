/*
 * A KeyLabelItemData under its own name, adding no fields or behaviour.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.jalvedor.app.Sushi.Models.KeyLabelItemData;

public class CurrencyData extends KeyLabelItemData {
}
