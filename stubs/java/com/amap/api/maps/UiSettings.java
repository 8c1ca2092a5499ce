// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): the map's controls and gestures.
package com.amap.api.maps;

/**
 * Each setter only stores its flag for its getter; in the SDK the same calls show, hide or enable
 * the control or gesture on the map.
 */
public final class UiSettings {
    private boolean zoomControls = true, tiltGestures = true, compass, scaleControls, rotateGestures = true;
    private boolean gestureScaleByMapCenter, myLocationButton;
    private int logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_LEFT, logoBottomMargin;

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean on) { zoomControls = on; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setTiltGesturesEnabled(boolean on) { tiltGestures = on; }
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean on) { compass = on; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setScaleControlsEnabled(boolean on) { scaleControls = on; }
    public void setRotateGesturesEnabled(boolean on) { rotateGestures = on; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean on) { myLocationButton = on; }
    public int getLogoPosition() { return logoPosition; }
    public void setLogoPosition(int position) { logoPosition = position; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
    public void setLogoBottomMargin(int margin) { logoBottomMargin = margin; }
    /** Read as both {@code isGestureScaleByMapCenter} and {@code gestureScaleByMapCenter}. */
    public boolean isGestureScaleByMapCenter() { return gestureScaleByMapCenter; }
    public boolean getGestureScaleByMapCenter() { return gestureScaleByMapCenter; }
    public void setGestureScaleByMapCenter(boolean on) { gestureScaleByMapCenter = on; }
}
