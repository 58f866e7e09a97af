/*
 * Holds a position as latitude, longitude, city name and city code, plus a changed flag; the
 * setters and getters do no checks. ShakeDao reads the coordinates from the instance kept in
 * AppHolder.
 */
package com.welratec.yrhy.bean;

/**
 * 当前位置. changed marks a position picked by the user that the merchant list has not yet used.
 */
public class Location {
    private double latitude;
    private double longitude;
    private String cityName;
    private String cityCode;
    /**
     * Starts false and stays as last set; reading it does not reset it, so whoever uses the
     * position must clear it.
     */
    private boolean changed;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
