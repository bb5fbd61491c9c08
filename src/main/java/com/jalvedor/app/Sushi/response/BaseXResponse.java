package com.jalvedor.app.Sushi.response;

/**
 * Same envelope as BaseV2Response.
 */
public class BaseXResponse<T> extends BaseV2Response<T> {
}
