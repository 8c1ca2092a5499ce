// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): a marker or line image.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** A drawable id (fromResource) or 0. */
    final int resId;
    /** The image (fromBitmap, fromView) or null. */
    final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }
}
