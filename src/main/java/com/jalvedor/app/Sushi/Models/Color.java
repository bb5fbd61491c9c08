package com.jalvedor.app.Sushi.Models;

/**
 * Series colours of a MarketGraph; no caller reads a field.
 */
public class Color {
}
