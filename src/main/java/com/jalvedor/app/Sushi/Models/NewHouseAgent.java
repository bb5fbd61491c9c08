/*
 * Reuses MetroRentListItemAgent's name and logo fields unchanged under its own type.
 */
package com.jalvedor.app.Sushi.Models;

public class NewHouseAgent extends MetroRentListItemAgent {
}
