// Stands in for AMap search SDK com.amap.api.services.route.RideRouteResult (called members only).
package com.amap.api.services.route;

import java.util.List;

public class RideRouteResult extends RoutePlanResult {
    List<RidePath> paths;
    RouteSearch.RideRouteQuery rideQuery;

    public List<RidePath> getPaths() { return paths; }

    public RouteSearch.RideRouteQuery getRideQuery() { return rideQuery; }
}
