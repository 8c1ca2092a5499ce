// Stands in for AMap search SDK com.amap.api.services.route.WalkPath (called members only).
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends Path {
    List<WalkStep> steps;

    public List<WalkStep> getSteps() { return steps; }
}
