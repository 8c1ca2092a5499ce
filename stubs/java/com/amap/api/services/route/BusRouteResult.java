// Stands in for AMap search SDK com.amap.api.services.route.BusRouteResult (called members only).
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult extends RoutePlanResult {
    List<BusPath> paths;
    RouteSearch.BusRouteQuery busQuery;

    /** A mutable list (callers sort it in place). */
    public List<BusPath> getPaths() { return paths; }

    public RouteSearch.BusRouteQuery getBusQuery() { return busQuery; }
}
