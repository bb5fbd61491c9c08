/*
 * Groups the lists returned for similar properties: feature entries under the JSON key "specs" and
 * three lists of Mansion under "price", "space" and "age". Each list starts empty, so a response
 * missing one of those keys leaves that list empty instead of null.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * 類似物件レスポンス
 */
public class SimilarLists {

    @Expose @SerializedName("specs")
    private List<Spec> specs = new ArrayList<>();
    @Expose @SerializedName("price")
    private List<Mansion> price = new ArrayList<>();
    @Expose @SerializedName("space")
    private List<Mansion> space = new ArrayList<>();
    @Expose @SerializedName("age")
    private List<Mansion> age = new ArrayList<>();

    /**
     * Constructor
     */
    public SimilarLists() {
    }

    /**
     *
     * @param age
     * @param specs
     * @param price
     * @param space
     */
    public SimilarLists(List<Spec> specs, List<Mansion> price, List<Mansion> space, List<Mansion> age) {
        // The constructor stores the caller's list references as given, so later changes to those
        // lists show through this object, and a null argument replaces the empty default with
        // null.
        this.specs = specs;
        this.price = price;
        this.space = space;
        this.age = age;
    }

    /**
     *
     * @return
     * The age
     */
    public List<Mansion> getAge() {
        // Getters hand out the live list, not a copy, so adding to or clearing the returned list
        // changes this object.
        return age;
    }

    /**
     *
     * @param age
     * The age
     */
    public void setAge(List<Mansion> age) {
        this.age = age;
    }

    /**
     *
     * @return
     * The price
     */
    public List<Mansion> getPrice() {
        return price;
    }

    /**
     *
     * @param price
     * The price
     */
    public void setPrice(List<Mansion> price) {
        this.price = price;
    }

    /**
     *
     * @return
     * The space
     */
    public List<Mansion> getSpace() {
        return space;
    }

    /**
     *
     * @param space
     * The space
     */
    public void setSpace(List<Mansion> space) {
        this.space = space;
    }

    /**
     *
     * @return
     * The specs
     */
    public List<Spec> getSpecs() {
        return specs;
    }

    /**
     *
     * @param specs
     * The specs
     */
    public void setSpecs(List<Spec> specs) {
        this.specs = specs;
    }

    @Override
    public String toString() {
        // The text is built from all fields by reflection, so a newly added list appears in the
        // output without changes here.
        return reflectionToString(this);
    }

}
