// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): the map state behind a MapView.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the screens put on the map (markers, lines, areas, arcs), the camera, the settings and
 * the listeners. Nothing is drawn. The map counts as loaded once its view is attached; a tap
 * (touch up) near a marker clicks it; with the location layer on, the device's last known fix from
 * LocationManager is reported once the map is loaded.
 */
public final class AMap {
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapTouchListener { void onTouch(MotionEvent event); }
    public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Arc> arcs = new ArrayList<>();
    private final List<OnMyLocationChangeListener> locationListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private float minZoom = 3, maxZoom = 20;
    private boolean traffic, myLocation, loaded;
    /**
     * Starts as 1, like AMap.MAP_TYPE_NORMAL.
     */
    private int mapType = 1;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private CustomMapStyleOptions customMapStyle;
    private OnMapLoadedListener loadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener touchListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }
    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }
    public float getMinZoomLevel() { return minZoom; }
    public void setMinZoomLevel(float zoom) { minZoom = zoom; moveTo(camera); }
    public float getMaxZoomLevel() { return maxZoom; }
    public void setMaxZoomLevel(float zoom) { maxZoom = zoom; moveTo(camera); }
    public boolean isTrafficEnabled() { return traffic; }
    public void setTrafficEnabled(boolean on) { traffic = on; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    /**
     * The style is only stored and never applied, since this stub draws nothing, whereas the SDK
     * restyles the drawn map.
     */
    public void setCustomMapStyle(CustomMapStyleOptions style) { customMapStyle = style; }
    public boolean isMyLocationEnabled() { return myLocation; }

    /**
     * The SDK keeps reporting positions from its own locating engine while the layer is on. This
     * stub reports only once: when the layer is turned on after load, or at load if the layer is
     * already on. It reports the first last-known fix it finds among LocationManager's enabled
     * providers, and nothing if there is none.
     */
    public void setMyLocationEnabled(boolean on) {
        myLocation = on;
        if (on && loaded) reportLocation();
    }

    public CameraPosition getCameraPosition() { return camera; }
    public Projection getProjection() { return new Projection(this); }
    public void moveCamera(CameraUpdate update) { moveTo(update.to.apply(this)); }
    /** Ends at once: there is no frame to animate. */
    public void animateCamera(CameraUpdate update) { moveTo(update.to.apply(this)); }

    /** Metres one screen pixel spans at the camera's latitude and zoom. */
    public float getScalePerPixel() {
        return (float) (Math.cos(Math.toRadians(camera.target.latitude)) * 2 * Math.PI * 6378137 / (256 * Math.pow(2, camera.zoom)));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** With {@code moveToCenter} the camera then fits all their positions. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (MarkerOptions o : options) {
            Marker m = addMarker(o);
            added.add(m);
            bounds.include(m.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) moveTo(fit(bounds.build(), 0, 0, 0, 0));
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        return line;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon area = new Polygon(options, polygons);
        polygons.add(area);
        return area;
    }

    public Arc addArc(ArcOptions options) {
        Arc arc = new Arc(options, arcs);
        arcs.add(arc);
        return arc;
    }

    /** The visible markers whose position lies within the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> on = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker m : markers) {
            PointF p = projection.toScreen(m.getPosition());
            if (m.isVisible() && p.x >= 0 && p.y >= 0 && p.x <= width() && p.y <= height()) on.add(m);
        }
        return on;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        arcs.clear();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) { loadedListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnMapTouchListener(OnMapTouchListener listener) { touchListener = listener; }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListeners.clear();
        if (listener != null) locationListeners.add(listener);
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) { locationListeners.add(listener); }

    int width() { return view.getWidth(); }
    int height() { return view.getHeight(); }

    /** Called once the view is attached. */
    void loaded() {
        if (loaded) return;
        loaded = true;
        if (loadedListener != null) loadedListener.onMapLoaded();
        if (myLocation) reportLocation();
    }

    void touch(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
        // Only a finger lifted within 24 dp of a visible on-screen marker's point counts. When
        // several qualify, the nearest one wins. The listener's boolean answer is ignored.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || markerClickListener == null) return;
        float reach = 24 * view.getResources().getDisplayMetrics().density;
        Marker hit = null;
        for (Marker m : getMapScreenMarkers()) {
            PointF p = getProjection().toScreen(m.getPosition());
            float d = (float) Math.hypot(p.x - event.getX(), p.y - event.getY());
            if (d <= reach) {
                hit = m;
                reach = d;
            }
        }
        if (hit != null) markerClickListener.onMarkerClick(hit);
    }

    /** The camera that shows the bounds inside the view less the paddings (pixels). */
    CameraPosition fit(LatLngBounds b, int left, int right, int top, int bottom) {
        double x0 = Projection.x(b.southwest.longitude), x1 = Projection.x(b.northeast.longitude);
        double y0 = Projection.y(b.northeast.latitude), y1 = Projection.y(b.southwest.latitude);
        int w = width() - left - right, h = height() - top - bottom;
        float zoom = camera.zoom;
        if (w > 0 && h > 0) zoom = (float) (Math.log(Math.min(w / Math.max(x1 - x0, 1e-9), h / Math.max(y1 - y0, 1e-9))) / Math.log(2));
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        double s = Math.pow(2, zoom);
        LatLng target = Projection.latLng((x0 + x1) / 2 - (left - right) / 2.0 / s, (y0 + y1) / 2 - (top - bottom) / 2.0 / s);
        return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    }

    private void moveTo(CameraPosition c) {
        camera = new CameraPosition(c.target, Math.max(minZoom, Math.min(maxZoom, c.zoom)), c.tilt, c.bearing);
    }

    private void reportLocation() {
        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : lm.getProviders(true)) {
                if (fix == null) fix = lm.getLastKnownLocation(provider);
            }
        } catch (SecurityException ignored) {
            // no location permission: the layer shows no position
        }
        if (fix == null) return;
        for (OnMyLocationChangeListener l : new ArrayList<>(locationListeners)) l.onMyLocationChange(fix);
    }
}
