/*
 * Groups the amounts tied to holding a property (income, rent, fees and taxes), mostly as paired
 * Strings where one field of each pair has cny in its name and the other does not. The members of
 * a pair are independent fields, and no getter derives one from the other, so each must be set on
 * its own. Only rental_price_digit is numeric: a double that starts at 0.0, while the String
 * fields start as null. toString lists every field for logging.
 */
package com.jalvedor.app.Sushi.Models.HouseDetail;

public class HoldStage {
    /**
     * Each *_cny_* field and its partner without cny are stored separately, so changing one leaves
     * the other as it was and the two can disagree if only one is updated.
     */
    private String fixed_asset_cny_tax;
    private String fixed_asset_tax;
    private String real_cny_income;
    private String real_income;
    private String rental_cny_price;
    private String rental_price;
    /**
     * This is a primitive double, so it cannot be null and reads 0.0 until set, which a caller
     * cannot distinguish from a real zero rent.
     */
    private double rental_price_digit;
    private String trustee_cny_fee;
    private String trustee_fee;
    private String urban_planning_cny_tax;
    private String urban_planning_tax;
    /**
     * The rate is held as text, so callers that compare or sort rates must parse it themselves and
     * handle values that are not numeric.
     */
    private String year_income_rate;

    public String getFixed_asset_cny_tax() {
        return fixed_asset_cny_tax;
    }

    public void setFixed_asset_cny_tax(String fixed_asset_cny_tax) {
        this.fixed_asset_cny_tax = fixed_asset_cny_tax;
    }

    public String getFixed_asset_tax() {
        return fixed_asset_tax;
    }

    public void setFixed_asset_tax(String fixed_asset_tax) {
        this.fixed_asset_tax = fixed_asset_tax;
    }

    public String getReal_cny_income() {
        return real_cny_income;
    }

    public void setReal_cny_income(String real_cny_income) {
        this.real_cny_income = real_cny_income;
    }

    public String getReal_income() {
        return real_income;
    }

    public void setReal_income(String real_income) {
        this.real_income = real_income;
    }

    public String getRental_cny_price() {
        return rental_cny_price;
    }

    public void setRental_cny_price(String rental_cny_price) {
        this.rental_cny_price = rental_cny_price;
    }

    public String getRental_price() {
        return rental_price;
    }

    public void setRental_price(String rental_price) {
        this.rental_price = rental_price;
    }

    public double getRental_price_digit() {
        return rental_price_digit;
    }

    public void setRental_price_digit(double rental_price_digit) {
        this.rental_price_digit = rental_price_digit;
    }

    public String getTrustee_cny_fee() {
        return trustee_cny_fee;
    }

    public void setTrustee_cny_fee(String trustee_cny_fee) {
        this.trustee_cny_fee = trustee_cny_fee;
    }

    public String getTrustee_fee() {
        return trustee_fee;
    }

    public void setTrustee_fee(String trustee_fee) {
        this.trustee_fee = trustee_fee;
    }

    public String getUrban_planning_cny_tax() {
        return urban_planning_cny_tax;
    }

    public void setUrban_planning_cny_tax(String urban_planning_cny_tax) {
        this.urban_planning_cny_tax = urban_planning_cny_tax;
    }

    public String getUrban_planning_tax() {
        return urban_planning_tax;
    }

    public void setUrban_planning_tax(String urban_planning_tax) {
        this.urban_planning_tax = urban_planning_tax;
    }

    public String getYear_income_rate() {
        return year_income_rate;
    }

    public void setYear_income_rate(String year_income_rate) {
        this.year_income_rate = year_income_rate;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, starting with the income pair;
        // rental_price_digit is unquoted because it is a number, and a null string appears as
        // 'null'.
        return "HoldStage{" +
                "real_cny_income='" + real_cny_income + '\'' +
                ", real_income='" + real_income + '\'' +
                ", year_income_rate='" + year_income_rate + '\'' +
                ", rental_cny_price='" + rental_cny_price + '\'' +
                ", rental_price='" + rental_price + '\'' +
                ", fixed_asset_cny_tax='" + fixed_asset_cny_tax + '\'' +
                ", fixed_asset_tax='" + fixed_asset_tax + '\'' +
                ", urban_planning_cny_tax='" + urban_planning_cny_tax + '\'' +
                ", urban_planning_tax='" + urban_planning_tax + '\'' +
                ", trustee_cny_fee='" + trustee_cny_fee + '\'' +
                ", trustee_fee='" + trustee_fee + '\'' +
                ", rental_price_digit=" + rental_price_digit +
                '}';
    }
}
