/*
 * Loads one direction's stations for SelectStationFragment, puts them on its station overlay and
 * updates the line info. It then requests the trace for the same line and direction. On failure
 * only a toast is shown.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService

/**
 * 加载线路某方向的站点，画站点标记和线路轨迹，并带出唯一可选的上下车点
 */
suspend fun SelectStationFragment.loadLineStation(bundInfo: LineDirectionRequest, target: SelectStationFragment) {
    val response = safeRequest { customBusApiService.getLineStation(bundInfo) }
    if (response.isSuccessful) {
        target.stationOverlay.setData(response.data)
        target.showLineInfo()
        target.lineTracePointPresenter.getLineTracePoint(bundInfo)
    } else {
        target.showLongToast(response.message)
    }
}
