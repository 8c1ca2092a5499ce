// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): screen pixels to places.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Web Mercator with 256-pixel tiles: world pixels at zoom z are the zoom-0 ones times 2^z. */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point p) {
        CameraPosition c = map.getCameraPosition();
        double s = Math.pow(2, c.zoom);
        return latLng(x(c.target.longitude) + (p.x - map.width() / 2.0) / s, y(c.target.latitude) + (p.y - map.height() / 2.0) / s);
    }

    PointF toScreen(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double s = Math.pow(2, c.zoom);
        return new PointF((float) ((x(p.longitude) - x(c.target.longitude)) * s + map.width() / 2.0),
                (float) ((y(p.latitude) - y(c.target.latitude)) * s + map.height() / 2.0));
    }

    static double x(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    static double y(double latitude) {
        double r = Math.toRadians(latitude);
        return (0.5 - Math.log(Math.tan(Math.PI / 4 + r / 2)) / (2 * Math.PI)) * 256;
    }

    static LatLng latLng(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / 256))));
        return new LatLng(lat, x / 256 * 360 - 180);
    }
}
