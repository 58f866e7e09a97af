// Stand-in for the Baidu location SDK: one reported position.
package com.baidu.location;

/**
 * Holds one position report whose type, coordinates, city and city code are all fixed by the
 * constructor and only read afterwards.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    /** No position could be had. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude, longitude;
    private final String city, cityCode;

    public BDLocation(int locType, double latitude, double longitude, String city, String cityCode) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
