/*
 * Loads a line's stations onto the fragment's station overlay, then asks for the route trace.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.delivery

import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService

/** 取线路上的站点画到地图上，再取线路轨迹 */
internal suspend fun fetchLineStations(req: LineDirectionRequest, frag: DeliverySelectStationFragment) {
    val response = safeRequest { customBusApiService.getLineStation(req) }
    if (response.isSuccessful) {
        frag.stationOverlay.setData(response.data)
        // The trace is requested only after the stations succeed; on failure the message is shown
        // and the trace is skipped.
        frag.lineTracePointPresenter.getLineTracePoint(req)
    } else {
        frag.showLongToast(response.message)
    }
}
