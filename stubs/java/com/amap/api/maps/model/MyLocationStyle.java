// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): how the own position shows.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    long interval = 1000;
    /**
     * This stub starts with LOCATION_TYPE_LOCATE, while the AMap SDK starts with its continuous,
     * rotating, map-centring type.
     */
    int type = LOCATION_TYPE_LOCATE, strokeColor, radiusFillColor;
    BitmapDescriptor icon;
    boolean show = true;

    public MyLocationStyle interval(long millis) {
        interval = millis;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }
}
