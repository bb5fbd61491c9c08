/*
 * Adds nothing to GeographyOption; gives these options their own type.
 */
package com.jalvedor.app.Sushi.Models;

public class LineStationOption extends GeographyOption {
}
