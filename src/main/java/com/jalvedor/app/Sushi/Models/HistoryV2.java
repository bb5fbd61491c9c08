package com.jalvedor.app.Sushi.Models;

/**
 * Trade or rental history entry of a TradeInfoV2; no caller reads a field.
 */
public class HistoryV2 {
}
