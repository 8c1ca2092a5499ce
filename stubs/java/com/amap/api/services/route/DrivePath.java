// Stands in for AMap search SDK com.amap.api.services.route.DrivePath (called members only).
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends Path {
    List<DriveStep> steps;

    public List<DriveStep> getSteps() { return steps; }
}
