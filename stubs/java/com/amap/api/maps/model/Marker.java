// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): a marker on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private MarkerOptions options;
    private Object object;
    private boolean visible = true;

    /** Made by AMap.addMarker; {@code map} is the map's marker list. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public String getTitle() {
        return options.title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
    }

    /** Puts the marker above every other marker of its map. */
    public void setToTop() {
        float top = options.zIndex;
        for (Marker m : map) top = Math.max(top, m.options.zIndex + 1);
        options.zIndex = top;
    }

    public void remove() {
        map.remove(this);
    }
}
