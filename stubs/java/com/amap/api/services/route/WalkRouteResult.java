// Stands in for AMap search SDK com.amap.api.services.route.WalkRouteResult (called members only).
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult extends RoutePlanResult {
    List<WalkPath> paths;
    RouteSearch.WalkRouteQuery walkQuery;

    public List<WalkPath> getPaths() { return paths; }

    public RouteSearch.WalkRouteQuery getWalkQuery() { return walkQuery; }
}
