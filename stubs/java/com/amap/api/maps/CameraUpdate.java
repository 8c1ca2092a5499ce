// Stand-in for the AMap 3D map SDK (a renderer that cannot run here): a camera move.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import java.util.function.Function;

public final class CameraUpdate {
    /** The camera position the move ends at, from the map it is applied to. */
    final Function<AMap, CameraPosition> to;

    CameraUpdate(Function<AMap, CameraPosition> to) {
        this.to = to;
    }
}
