/*
 * A KeyLabelItemData under its own name, adding no fields or behaviour.
 */
package com.jalvedor.app.Sushi.Models;

public class UserNeedsItemType extends KeyLabelItemData {
}
