package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import com.vellarex.customize.bus.http.bean.Station

/** 去掉上车站点，以及与上车站点同一调度区域的站点 */
fun filterQrDownStations(
    down: List<Station>,
    up: Station
): List<Station> {
    val filtered = down.filter { st -> st.stationUuid != up.stationUuid }
    val um = up.dispatchAreaUuid
    // With no boarding area, only the boarding station is removed. Stations without an area are
    // always kept.
    return if (um.isNullOrBlank()) {
        filtered
    } else {
        filtered.filter {
            it.dispatchAreaUuid.isNullOrBlank() || it.dispatchAreaUuid != up.dispatchAreaUuid
        }
    }
}
