/*
 * Sort request pair: a field name and its value, both fixed at construction.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class SortEntity {
    private String field;
    private String value;

    public SortEntity(String field, String value) {
        this.field = field;
        this.value = value;
    }
}
