/*
 * Moves the camera at once, without animation, so the bounding box of all points fits inside the
 * view with the given padding.
 */
package com.vellarex.ibd.map.model.utils

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds

/**
 * 把镜头移到能看全 points 的范围，四周留 padding 像素；没有点时不动
 */
fun moveCameraLatLngBounds(map: AMap, points: List<LatLng>, padding: Int) {
    if (points.isEmpty()) return
    val builder = LatLngBounds.builder()
    points.forEach { builder.include(it) }
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
}
