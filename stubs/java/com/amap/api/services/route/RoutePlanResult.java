// Stands in for AMap search SDK com.amap.api.services.route.RoutePlanResult: the base of the route results (called members only).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RoutePlanResult {
    LatLonPoint startPos, targetPos;

    public LatLonPoint getStartPos() { return startPos; }

    public LatLonPoint getTargetPos() { return targetPos; }
}
