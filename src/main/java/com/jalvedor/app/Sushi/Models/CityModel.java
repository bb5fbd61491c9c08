/*
 * Plain holder built with all three values at once: a city name, a mansionNum kept as a String
 * rather than a number, and an int resourceId. Nothing is validated, and the setters let any value
 * be replaced afterwards.
 */
package com.jalvedor.app.Sushi.Models;

public class CityModel {
    private String cityName;
    private String mansionNum;
    private int resourceId;

    public CityModel(String cityName, String mansionNum, int resourceId) {
        this.cityName = cityName;
        this.mansionNum = mansionNum;
        this.resourceId = resourceId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getMansionNum() {
        return mansionNum;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setMansionNum(String mansionNum) {
        this.mansionNum = mansionNum;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
