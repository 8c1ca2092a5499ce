/*
 * Ties the map's my-location display to a lifecycle. bind turns it on at once if the owner is at
 * least STARTED or background use is allowed. After that it turns on at each start, off at stop
 * unless background use is allowed, and off at destroy. The MapView overload passes its AMap on.
 */
package com.vellarex.ibd.base.model.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView

object MapDotController {
    fun bind(
        mapView: MapView,
        owner: LifecycleOwner,
        allowBackground: Boolean = false
    ) {
        bind(mapView.map, owner, allowBackground)
    }

    fun bind(
        map: AMap,
        owner: LifecycleOwner,
        allowBackground: Boolean = false
    ) {
        var isAllowBackground = allowBackground
        val initialState = owner.lifecycle.currentState
        val foreground = initialState.isAtLeast(Lifecycle.State.STARTED)
        enable(map, isAllowBackground || foreground)

        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                enable(map, true)
            }

            override fun onStop(owner: LifecycleOwner) {
                if (!isAllowBackground) {
                    enable(map, false)
                }
            }
            override fun onDestroy(owner: LifecycleOwner) {
                enable(map, false)
            }
        })
    }

    private fun enable(aMap: AMap?, enable: Boolean) {
        try {
            // Exceptions thrown while setting the flag are swallowed, so a lifecycle callback does
            // not fail because of them.
            aMap?.isMyLocationEnabled = enable
        } catch (_: Exception) {
        }
    }
}
