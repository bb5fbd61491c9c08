package com.jalvedor.app.Sushi.UI.renting.model;

import com.jalvedor.app.Sushi.response.BaseV2Response;

/**
 * Same envelope as BaseV2Response.
 */
public class BaseResponseEntity<T> extends BaseV2Response<T> {
}
