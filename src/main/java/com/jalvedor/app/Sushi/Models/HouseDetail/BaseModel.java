package com.jalvedor.app.Sushi.Models.HouseDetail;

/**
 * Response of the estate detail calls; no caller reads a field.
 */
public class BaseModel {
}
