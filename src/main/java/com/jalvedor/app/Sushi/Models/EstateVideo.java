package com.jalvedor.app.Sushi.Models;

/**
 * Video of an EstateDetailResp; no caller reads a field.
 */
public class EstateVideo {
}
