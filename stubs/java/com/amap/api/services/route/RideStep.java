// Stands in for AMap search SDK com.amap.api.services.route.RideStep (called members only).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideStep {
    List<LatLonPoint> polyline;
    float distance, duration;
    String instruction;

    public List<LatLonPoint> getPolyline() { return polyline; }

    public float getDistance() { return distance; }

    public float getDuration() { return duration; }

    public String getInstruction() { return instruction; }
}
