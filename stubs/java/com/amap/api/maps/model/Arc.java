// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): an arc on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Arc {
    final ArcOptions options;
    private final List<Arc> map;

    /** Made by AMap.addArc; {@code map} is the map's arc list. */
    public Arc(ArcOptions options, List<Arc> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
