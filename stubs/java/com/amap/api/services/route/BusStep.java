// Stands in for AMap search SDK com.amap.api.services.route.BusStep (called members only).
package com.amap.api.services.route;

import java.util.List;

public class BusStep {
    RouteBusWalkItem walk;
    List<RouteBusLineItem> busLines;

    /** The walk before this step's bus; null for a transfer at the same station. */
    public RouteBusWalkItem getWalk() { return walk; }

    /** The bus of this step; empty for the last step (the walk to the destination). */
    public List<RouteBusLineItem> getBusLines() { return busLines; }
}
