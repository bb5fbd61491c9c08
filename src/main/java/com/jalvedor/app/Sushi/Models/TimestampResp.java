package com.jalvedor.app.Sushi.Models;

/**
 * Payload of the timestamp calls; no caller reads a field.
 */
public class TimestampResp {
}
