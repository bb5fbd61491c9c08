package com.jalvedor.app.Sushi.RequestEntity;

/**
 * Body of the SMS register call; no caller builds or reads a field.
 */
public class RequestRegister {
}
