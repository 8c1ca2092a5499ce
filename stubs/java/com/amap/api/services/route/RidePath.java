// Stands in for AMap search SDK com.amap.api.services.route.RidePath (called members only).
package com.amap.api.services.route;

import java.util.List;

public class RidePath extends Path {
    List<RideStep> steps;

    public List<RideStep> getSteps() { return steps; }
}
