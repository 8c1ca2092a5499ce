// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): moves a marker along points.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;

/** Without frames to draw, a smooth move ends at once: the marker jumps to the last point. */
public class MovingPointOverlay {
    private final Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private int totalDuration;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        if (!points.isEmpty()) marker.setPosition(points.get(0));
    }

    public void startSmoothMove() {
        if (!points.isEmpty()) marker.setPosition(points.get(points.size() - 1));
    }

    public void removeMarker() {
        marker.remove();
    }
}
