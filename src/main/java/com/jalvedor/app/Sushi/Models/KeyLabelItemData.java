/*
 * Read-only key and label pair, extended by CurrencyData and UserNeedsItemType.
 */
package com.jalvedor.app.Sushi.Models;

public class KeyLabelItemData {
    private String key;
    private String label;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
