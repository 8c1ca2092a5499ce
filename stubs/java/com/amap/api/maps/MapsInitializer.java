// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): privacy consent before a map.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    /** Nothing is collected here, so the show/consent flags are taken and dropped. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {}

    public static void updatePrivacyAgree(Context context, boolean isAgree) {}
}
