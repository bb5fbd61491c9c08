/*
 * An empty type with no fields, which Gson would serialize as {}.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class RequestTimeStamp {

}
