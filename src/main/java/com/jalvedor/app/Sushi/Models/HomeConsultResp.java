/*
 * Error-style response whose toString lists its fields, inherited ones included, through
 * commons-lang reflectionToString.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseErrorResp;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class HomeConsultResp extends BaseErrorResp {

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
