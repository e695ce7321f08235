// Stand-in for the Baidu location SDK: one location fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double longitude;
    private final double latitude;
    private final String province;
    private final String city;
    private final String district;
    private final String time;

    BDLocation(double longitude, double latitude, String province, String city, String district, String time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.time = time;
    }

    public double getLongitude() { return longitude; }
    public double getLatitude() { return latitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTime() { return time; }
    /** The fix comes from a setting, not a satellite, so it counts as a network fix. */
    public int getLocType() { return TypeNetWorkLocation; }
    /** Accuracy in metres. */
    public float getRadius() { return 50f; }
    /**
     * Speed, satellite count and direction are always 0 here, where a real fix reports measured
     * values.
     */
    public float getSpeed() { return 0f; }
    public int getSatelliteNumber() { return 0; }
    public float getDirection() { return 0f; }
    /** 0: operator unknown. */
    public int getOperators() { return 0; }

    public String getAddrStr() {
        return province == null ? null : province + city + district;
    }
}
