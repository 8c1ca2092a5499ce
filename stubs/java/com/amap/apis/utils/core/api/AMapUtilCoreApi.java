// Stand-in for the AMap SDK's shared core (its map renderer and services cannot run here): data collection switch.
package com.amap.apis.utils.core.api;

public final class AMapUtilCoreApi {
    private AMapUtilCoreApi() {}

    /** Nothing is collected here; the switch is taken and dropped. */
    public static void setCollectInfoEnable(boolean enable) {}
}
