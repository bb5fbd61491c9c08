/*
 * A ChoiceItemData under its own name, adding no fields or behaviour.
 */
package com.jalvedor.app.Sushi.Models;

public class ProvinceLabelValue extends ChoiceItemData {
}
