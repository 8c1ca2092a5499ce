// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): a custom map style.
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    boolean enable;
    String dataPath, extraPath;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        dataPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        extraPath = path;
        return this;
    }
}
