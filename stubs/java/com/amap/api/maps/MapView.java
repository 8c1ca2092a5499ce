// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): the map's view, an empty frame.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        if (options.camera != null) map.moveCamera(new CameraUpdate(m -> options.camera));
    }

    public AMap getMap() {
        return map;
    }

    // The lifecycle calls the screens forward: nothing to create, pause or free without a renderer.
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::loaded);
    }

    /** The map takes every touch, as a map does, and passes it to the map's listeners. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touch(event);
        return true;
    }
}
