/*
 * Gathers a property's purchase price, the taxes and fees tied to buying it, and rent and income
 * figures, each held as an EstatePrice. Every field has a plain getter and setter, and none is
 * computed from the others. total_expenses and real_income hold whatever was set, so nothing here
 * keeps them equal to a sum of the cost fields. All twelve fields start null under the no-argument
 * constructor.
 */
package com.jalvedor.app.Sushi.Models;

public class InvestData {

    private EstatePrice total_price;
    private EstatePrice acquisition_tax;
    private EstatePrice fixed_asset_tax;
    private EstatePrice urban_planning_tax;
    private EstatePrice custody_fees;
    private EstatePrice stamp_duty;
    private EstatePrice agency_fees;
    private EstatePrice lawyer_fee;
    private EstatePrice license_tax;
    /**
     * monthly_rent and real_income sit beside the cost fields with no period recorded, so whether
     * a figure is monthly, yearly or one-off is known only from its name.
     */
    private EstatePrice monthly_rent;
    private EstatePrice real_income;
    private EstatePrice total_expenses;

    /**
     * The only constructor takes no arguments, so each field must be filled through its setter or
     * by reflection.
     */
    public InvestData() {
    }

    public EstatePrice getAcquisition_tax() {
        return acquisition_tax;
    }

    public EstatePrice getAgency_fees() {
        return agency_fees;
    }

    public EstatePrice getCustody_fees() {
        return custody_fees;
    }

    public EstatePrice getFixed_asset_tax() {
        return fixed_asset_tax;
    }

    public EstatePrice getLawyer_fee() {
        return lawyer_fee;
    }

    public EstatePrice getLicense_tax() {
        return license_tax;
    }

    public EstatePrice getMonthly_rent() {
        return monthly_rent;
    }

    public EstatePrice getReal_income() {
        return real_income;
    }

    public EstatePrice getStamp_duty() {
        return stamp_duty;
    }

    public EstatePrice getTotal_expenses() {
        return total_expenses;
    }

    public EstatePrice getTotal_price() {
        return total_price;
    }

    public EstatePrice getUrban_planning_tax() {
        return urban_planning_tax;
    }

    public void setAcquisition_tax(EstatePrice acquisition_tax) {
        this.acquisition_tax = acquisition_tax;
    }

    public void setAgency_fees(EstatePrice agency_fees) {
        this.agency_fees = agency_fees;
    }

    public void setCustody_fees(EstatePrice custody_fees) {
        this.custody_fees = custody_fees;
    }

    public void setFixed_asset_tax(EstatePrice fixed_asset_tax) {
        this.fixed_asset_tax = fixed_asset_tax;
    }

    public void setLawyer_fee(EstatePrice lawyer_fee) {
        this.lawyer_fee = lawyer_fee;
    }

    public void setLicense_tax(EstatePrice license_tax) {
        this.license_tax = license_tax;
    }

    public void setMonthly_rent(EstatePrice monthly_rent) {
        this.monthly_rent = monthly_rent;
    }

    public void setReal_income(EstatePrice real_income) {
        this.real_income = real_income;
    }

    public void setStamp_duty(EstatePrice stamp_duty) {
        this.stamp_duty = stamp_duty;
    }

    public void setTotal_expenses(EstatePrice total_expenses) {
        this.total_expenses = total_expenses;
    }

    public void setTotal_price(EstatePrice total_price) {
        this.total_price = total_price;
    }

    public void setUrban_planning_tax(EstatePrice urban_planning_tax) {
        this.urban_planning_tax = urban_planning_tax;
    }
}
