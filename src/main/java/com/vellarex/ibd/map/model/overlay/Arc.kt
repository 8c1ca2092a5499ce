/*
 * Provides the map to overlay composables through a composition local. Arc adds an arc to that map
 * and removes it when the composable leaves composition.
 */
package com.vellarex.ibd.map.model.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.amap.api.maps.AMap
import com.amap.api.maps.model.ArcOptions
import com.amap.api.maps.model.LatLng

/** 页面上的地图，地图覆盖物画在它上面；地图还没建好时为 null */
val LocalAMap = staticCompositionLocalOf<AMap?> { null }

/**
 * 地图上从 start 经 passed 到 end 的弧线，离开界面时从地图上移除
 */
@Composable
fun Arc(start: LatLng, passed: LatLng, end: LatLng, color: Color, width: Float) {
    val map = LocalAMap.current ?: return
    // A change to any key removes the old arc and adds a new one, so stale arcs never pile up.
    DisposableEffect(map, start, passed, end, color, width) {
        val arc = map.addArc(ArcOptions().point(start, passed, end).strokeColor(color.toArgb()).strokeWidth(width))
        onDispose { arc.remove() }
    }
}
