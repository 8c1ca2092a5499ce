// Stands in for AMap search SDK com.amap.api.services.route.Path: the base of the route paths (called members only).
package com.amap.api.services.route;

public class Path {
    float distance;
    long duration;

    /** Metres. */
    public float getDistance() { return distance; }

    /** Seconds. */
    public long getDuration() { return duration; }
}
