/*
 * Pairs a Total with a grid of Matrix cells stored as a list of rows.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class MatrixInfo {

    @SerializedName("total")
    @Expose
    private Total total;
    /**
     * Defaults to null rather than an empty list, so a response with no matrix key leaves
     * getMatrix returning null; rows are not required to share a length.
     */
    @SerializedName("matrix")
    @Expose
    private List<List<Matrix>> matrix = null;

    public List<List<Matrix>> getMatrix() {
        return matrix;
    }

    public Total getTotal() {
        return total;
    }

    public void setMatrix(List<List<Matrix>> matrix) {
        this.matrix = matrix;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

    public MatrixInfo(Total total, List<List<Matrix>> matrix) {
        this.total = total;
        this.matrix = matrix;
    }

    public MatrixInfo() {
    }
}
