// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): how an arc looks.
package com.amap.api.maps.model;

public final class ArcOptions {
    LatLng start, passed, end;
    float strokeWidth = 10f;
    int strokeColor = 0xff000000;
    boolean visible = true;

    public ArcOptions point(LatLng start, LatLng passed, LatLng end) {
        this.start = start;
        this.passed = passed;
        this.end = end;
        return this;
    }

    public ArcOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public ArcOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public LatLng getStart() { return start; }
    public LatLng getPassed() { return passed; }
    public LatLng getEnd() { return end; }

    public ArcOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
