/*
 * Hosts one remembered MapView in Compose. onCreate runs once when the view is created. The view
 * is resumed and paused on the owner's lifecycle events and destroyed when the effect is disposed.
 * The AndroidView factory passes its AMap to onMapReady.
 */
package com.vellarex.ibd.model.common.data.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.MapView

/**
 * 高德地图 MapView 的 Compose 包装：MapView 跟随宿主生命周期，创建后把 AMap 交给 onMapReady。
 */
@Composable
fun AMapComponent(modifier: Modifier, mapOptionsFactory: () -> AMapOptions, onMapReady: (AMap) -> Unit) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // remember has no keys, so mapOptionsFactory is read only on first composition.
    val mapView = remember { MapView(context, mapOptionsFactory()).apply { onCreate(null) } }
    DisposableEffect(lifecycle, mapView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                else -> {}
            }
        }
        // The registry replays events up to the current state, so a map added to a resumed screen
        // gets onResume at once.
        lifecycle.addObserver(observer)
        onDispose {
            // The observer is removed before onDestroy, so no later pause or resume reaches the
            // destroyed view.
            lifecycle.removeObserver(observer)
            mapView.onDestroy()
        }
    }
    AndroidView(factory = { mapView.also { onMapReady(it.map) } }, modifier = modifier)
}
