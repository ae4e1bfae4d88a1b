// Stand-in for the Baidu location SDK's position (a native SDK no registry serves).
package com.baidu.location;

public class BDLocation {
    private final double longitude;
    private final double latitude;

    public BDLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
