package com.jalvedor.app.Sushi.RequestEntity;

/**
 * Body of the SMS code call; no caller builds or reads a field.
 */
public class RequestVeriCode {
}
