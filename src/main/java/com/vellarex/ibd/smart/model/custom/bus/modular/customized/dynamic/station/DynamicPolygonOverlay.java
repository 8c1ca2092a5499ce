/*
 * Draws dispatch areas as filled polygons and answers whether a point lies inside any of them.
 * setData removes the earlier polygons and vertices, then splits its input into rings and hands
 * each ring to draw, which records the vertices and adds a polygon. getData returns the internal
 * vertex list itself, and the next setData clears it. addToMap stays empty because drawing happens
 * inside draw.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station;

import android.graphics.Color;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.vellarex.customize.bus.http.bean.DispatchArea;
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵活公交运营区域（电子围栏）。setData 收调度区域（每个一块，tbaLngLat 为 "lng,lat;..."）
 * 或一组顶点；getData 为全部顶点，每块以其首点收尾，setData 读回时在收尾处分块。
 */
public class DynamicPolygonOverlay extends OverlayManager {

    private final List<Polygon> polygons = new ArrayList<>();
    private final List<LatLng> data = new ArrayList<>();

    public DynamicPolygonOverlay(MapView mapView) {
        super(mapView);
    }

    public void setData(List<?> list) {
        polygons.forEach(Polygon::remove);
        polygons.clear();
        data.clear();
        List<LatLng> points = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof LatLng) {
                points.add((LatLng) item);
                // A ring closes once more than three points are held and the newest point equals
                // the first. A,B,C,A closes, while A,B,A keeps collecting.
                if (points.size() > 3 && item.equals(points.get(0))) {
                    draw(points);
                    points = new ArrayList<>();
                }
            } else if (item instanceof DispatchArea) {
                draw(parse(((DispatchArea) item).getTbaLngLat()));
            }
        }
        // Leftover points that never closed a ring still become a polygon if there are at least
        // three of them.
        if (!points.isEmpty()) draw(points);
    }

    /** runningMode 只影响取哪些区域，由调用方筛好 */
    public void setData(List<?> list, String runningMode) {
        setData(list);
    }

    public List<LatLng> getData() {
        return data;
    }

    public boolean isInArea(LatLng latLng) {
        for (Polygon p : polygons) {
            if (p.contains(latLng)) return true;
        }
        return false;
    }

    private static List<LatLng> parse(String lngLat) {
        List<LatLng> out = new ArrayList<>();
        for (String pair : lngLat.split(";")) {
            String[] v = pair.split(",");
            // Each pair is lng,lat, so "120.1,30.2" becomes LatLng(30.2, 120.1). Pieces without
            // exactly two parts are skipped, and a non-numeric part makes parseDouble throw.
            if (v.length == 2) out.add(new LatLng(Double.parseDouble(v[1]), Double.parseDouble(v[0])));
        }
        return out;
    }

    private void draw(List<LatLng> points) {
        if (points.size() < 3) return;
        data.addAll(points);
        // The first point is appended when the ring is open, so that getData can be split back
        // into the same rings.
        if (!points.get(0).equals(points.get(points.size() - 1))) data.add(points.get(0));
        polygons.add(getAMap().addPolygon(new PolygonOptions().addAll(points).strokeWidth(4f)
                .strokeColor(Color.argb(200, 74, 163, 138)).fillColor(Color.argb(40, 74, 163, 138))));
    }

    @Override
    public void addToMap() {
    }
}
