// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): an area on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {
    private final PolygonOptions options;
    private final List<Polygon> map;

    /** Made by AMap.addPolygon; {@code map} is the map's area list. */
    public Polygon(PolygonOptions options, List<Polygon> map) {
        this.options = options;
        this.map = map;
    }

    public void setStrokeColor(int color) {
        options.strokeColor = color;
    }

    /** Whether the point lies inside the outline (even-odd ray test on latitude/longitude). */
    public boolean contains(LatLng p) {
        List<LatLng> v = options.points;
        boolean in = false;
        for (int i = 0, j = v.size() - 1; i < v.size(); j = i++) {
            LatLng a = v.get(i), b = v.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                in = !in;
            }
        }
        return in;
    }

    public void remove() {
        map.remove(this);
    }
}
