// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation): one fix, or an error code (0 = success).
package com.amap.api.location;

/**
 * Built once as either a fix or an error; unlike AMap's class, it does not extend
 * android.location.Location and has no setters.
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String cityCode;
    private String address;

    /** A successful fix. */
    public AMapLocation(double latitude, double longitude, String province, String city, String cityCode, String address) {
        this(0, "success");
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
    }

    /** A failed fix. */
    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorCode == 0 ? address : "#" + errorCode + " " + errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }
}
