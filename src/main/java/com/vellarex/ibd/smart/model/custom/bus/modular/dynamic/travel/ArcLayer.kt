/*
 * Draws one trip as an Arc through the up station, the offset point and the down station, in the
 * theme's primary color with width 15f. Callers invoke the instance like a function from
 * composable code.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.vellarex.ibd.map.model.overlay.Arc

/**
 * 描述：上车站点经偏移点到下车站点的弧线
 */
class ArcLayer(private val data: Travel) {

    @Composable
    operator fun invoke() {
        val primary = MaterialTheme.colorScheme.primary
        Arc(
            data.upStation.latLng,
            data.offsetCoordinatesLatLng,
            data.downStation.latLng,
            primary,
            15f
        )
    }
}
