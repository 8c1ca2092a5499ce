// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): an arc on the map.
package com.amap.api.maps.model;

public final class Arc {
    final ArcOptions options;

    /** Made by AMap.addArc. */
    public Arc(ArcOptions options) {
        this.options = options;
    }
}
