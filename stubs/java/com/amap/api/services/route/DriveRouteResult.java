// Stands in for AMap search SDK com.amap.api.services.route.DriveRouteResult (called members only).
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult extends RoutePlanResult {
    List<DrivePath> paths;
    RouteSearch.DriveRouteQuery driveQuery;

    public List<DrivePath> getPaths() { return paths; }

    public RouteSearch.DriveRouteQuery getDriveQuery() { return driveQuery; }
}
