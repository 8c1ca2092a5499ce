// Stands in for AMap search SDK com.amap.api.services.busline.BusStationItem (called members only).
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

public class BusStationItem {
    private final String busStationId, busStationName;
    private final LatLonPoint latLonPoint;

    public BusStationItem(String busStationId, String busStationName, LatLonPoint latLonPoint) {
        this.busStationId = busStationId;
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
    }

    public String getBusStationId() { return busStationId; }

    public String getBusStationName() { return busStationName; }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }

    @Override
    public String toString() { return busStationName; }
}
