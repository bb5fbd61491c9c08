package com.jalvedor.app.Sushi.RequestEntity;

import org.apache.commons.lang3.builder.b_2;

/**
 * Declares no fields of its own.
 */
public class EmptyEntity {
    @Override
    public String toString() {
        // The text comes entirely from b_2.f.
        return b_2.f(this);
    }
}
