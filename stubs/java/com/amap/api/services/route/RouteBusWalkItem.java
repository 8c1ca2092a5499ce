// Stands in for AMap search SDK com.amap.api.services.route.RouteBusWalkItem (called members only).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteBusWalkItem extends WalkPath {
    LatLonPoint origin, destination;

    public LatLonPoint getOrigin() { return origin; }

    public LatLonPoint getDestination() { return destination; }
}
