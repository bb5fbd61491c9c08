package com.jalvedor.app.Sushi.Models;

/**
 * Entry of SurroundingInfo.surroundings; no caller reads a field.
 */
public class Surrounding {
}
