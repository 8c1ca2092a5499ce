/*
 * An OverlayManager whose addToMap draws nothing, so showing it leaves the map unchanged.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.overlay

import com.amap.api.maps.MapView
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager

/**
 * 线路路况线：按路况颜色分段画在线路上方；线路详情页目前不给它数据（setLineTraffic 为空），故不画
 */
class TrafficLineOverlay(mapView: MapView) : OverlayManager(mapView) {

    override fun addToMap() {
    }
}
