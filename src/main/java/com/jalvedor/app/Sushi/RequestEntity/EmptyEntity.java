package com.jalvedor.app.Sushi.RequestEntity;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * Declares no fields of its own.
 */
public class EmptyEntity {
    @Override
    public String toString() {
        // The text comes entirely from reflectionToString.
        return reflectionToString(this);
    }
}
