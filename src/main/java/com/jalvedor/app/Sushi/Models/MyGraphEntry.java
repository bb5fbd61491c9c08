package com.jalvedor.app.Sushi.Models;

/**
 * Label and value carried as the data of one chart entry.
 */
public class MyGraphEntry {
    private String label;
    private int value;

    public MyGraphEntry(String label, int value) {
        this.label = label;
        this.value = value;
    }
}
