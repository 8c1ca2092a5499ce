/*
 * Wraps a station callback in a class whose invoke passes each station on to that callback
 * unchanged.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import com.vellarex.customize.bus.http.bean.Station

internal class StationClickHandler(private val clickable: (Station) -> Unit) : (Station) -> Unit {
    override fun invoke(station: Station) {
        clickable(station)
    }
}
