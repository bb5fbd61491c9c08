/*
 * Detail record for one rental listing, carried in RentBaseModel.getResult, with its agent nested
 * as a RentHouseAgent. Each field has one getter and one setter that assign or return it with no
 * checks or conversion, and the accessors keep the snake_case field spelling, e.g.
 * getRental_price. Number fields are primitives, so values never set read as 0 or 0.0, while
 * String, array and agent fields read as null. No toString is defined, so printing an instance
 * gives the default class name and hash.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

public class RentHouseDetailResult {
    private String _id;
    private String address;
    /**
     * Null until set, so code reading agent details needs to check it first.
     */
    private RentHouseAgent agent;
    private String available_from;
    /**
     * Areas are floats, this one and usable_area, so sums and comparisons carry float rounding.
     */
    private float balcony_area;
    private String building_name;
    /**
     * Stored as a plain int with no parsing or range check here.
     */
    private int built_ym;
    private String current_status;
    /**
     * deposit_money, guarantor_fee, key_money and renewal_fee are Strings, whereas rental_price
     * and manage_fee are ints, so combining them needs the Strings parsed first.
     */
    private String deposit_money;
    private String description;
    private String direction;
    /**
     * Array fields (feature, infra_private, infra_public, location, photo) are stored and returned
     * as the same array object, not copies.
     */
    private String[] feature;
    private String floor;
    private String guarantor_fee;
    private String houses;
    private int[] infra_private;
    private int[] infra_public;
    private String insurance;
    private String key_money;
    private String layout_count;
    private String lease_term;
    /**
     * No length is checked, so reading an index the array lacks throws
     * ArrayIndexOutOfBoundsException.
     */
    private double[] location;
    private int manage_fee;
    private String other_expenses;
    private String[] photo;
    private String remark;
    private String renewal_fee;
    /**
     * Defaults to 0, so a price never read in looks the same as a price of 0.
     */
    private int rental_price;
    private String shock_resistance;
    private String structure;
    private String tenant_condition;
    private String traffic;
    private String translated_building_name;
    private float usable_area;

    public String getAddress() {
        return address;
    }

    /**
     * Returns the nested agent itself; changes made through it show up in this record.
     */
    public RentHouseAgent getAgent() {
        return agent;
    }

    public String getAvailable_from() {
        return available_from;
    }

    public float getBalcony_area() {
        return balcony_area;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public int getBuilt_ym() {
        return built_ym;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public String getDeposit_money() {
        return deposit_money;
    }

    public String getDescription() {
        return description;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Returns the stored array itself, so writing into it changes this record.
     */
    public String[] getFeature() {
        return feature;
    }

    public String getFloor() {
        return floor;
    }

    public String getGuarantor_fee() {
        return guarantor_fee;
    }

    public String getHouses() {
        return houses;
    }

    public int[] getInfra_private() {
        return infra_private;
    }

    public int[] getInfra_public() {
        return infra_public;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getKey_money() {
        return key_money;
    }

    public String getLayout_count() {
        return layout_count;
    }

    public String getLease_term() {
        return lease_term;
    }

    public double[] getLocation() {
        return location;
    }

    public int getManage_fee() {
        return manage_fee;
    }

    public String getOther_expenses() {
        return other_expenses;
    }

    /**
     * Null if never set, so a loop over the result needs a null check.
     */
    public String[] getPhoto() {
        return photo;
    }

    public String getRemark() {
        return remark;
    }

    public String getRenewal_fee() {
        return renewal_fee;
    }

    public int getRental_price() {
        return rental_price;
    }

    public String getShock_resistance() {
        return shock_resistance;
    }

    public String getStructure() {
        return structure;
    }

    public String getTenant_condition() {
        return tenant_condition;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getTranslated_building_name() {
        return translated_building_name;
    }

    public float getUsable_area() {
        return usable_area;
    }

    /**
     * _id is the only field with a leading underscore; its accessors are get_id and set_id.
     */
    public String get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgent(RentHouseAgent agent) {
        this.agent = agent;
    }

    public void setAvailable_from(String available_from) {
        this.available_from = available_from;
    }

    public void setBalcony_area(float balcony_area) {
        this.balcony_area = balcony_area;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public void setBuilt_ym(int built_ym) {
        this.built_ym = built_ym;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public void setDeposit_money(String deposit_money) {
        this.deposit_money = deposit_money;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Keeps the caller's array, so later changes the caller makes show up here.
     */
    public void setFeature(String[] feature) {
        this.feature = feature;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setGuarantor_fee(String guarantor_fee) {
        this.guarantor_fee = guarantor_fee;
    }

    public void setHouses(String houses) {
        this.houses = houses;
    }

    public void setInfra_private(int[] infra_private) {
        this.infra_private = infra_private;
    }

    public void setInfra_public(int[] infra_public) {
        this.infra_public = infra_public;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setKey_money(String key_money) {
        this.key_money = key_money;
    }

    public void setLayout_count(String layout_count) {
        this.layout_count = layout_count;
    }

    public void setLease_term(String lease_term) {
        this.lease_term = lease_term;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public void setManage_fee(int manage_fee) {
        this.manage_fee = manage_fee;
    }

    public void setOther_expenses(String other_expenses) {
        this.other_expenses = other_expenses;
    }

    /**
     * Accepts null, which getPhoto then returns.
     */
    public void setPhoto(String[] photo) {
        this.photo = photo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRenewal_fee(String renewal_fee) {
        this.renewal_fee = renewal_fee;
    }

    /**
     * Plain assignment; negative values are stored as given.
     */
    public void setRental_price(int rental_price) {
        this.rental_price = rental_price;
    }

    public void setShock_resistance(String shock_resistance) {
        this.shock_resistance = shock_resistance;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setTenant_condition(String tenant_condition) {
        this.tenant_condition = tenant_condition;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setTranslated_building_name(String translated_building_name) {
        this.translated_building_name = translated_building_name;
    }

    public void setUsable_area(float usable_area) {
        this.usable_area = usable_area;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
