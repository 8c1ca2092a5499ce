// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): a line on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> map;

    /** Made by AMap.addPolyline; {@code map} is the map's line list. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.options = options;
        this.map = map;
    }

    public void setColor(int color) {
        options.color = color;
    }

    public void remove() {
        map.remove(this);
    }
}
