/*
 * Loads one direction's stations for OutlineInfoFragment and draws them as a line chart. Only
 * after that does it ask the presenter for the trace of the same line and direction. A failed
 * request toasts and skips the trace.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.outline

import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService

/** 取线路某方向的站点画站点图，再取线路轨迹 */
internal suspend fun lineStationRequest(req: LineDirectionRequest, frag: OutlineInfoFragment) {
    val response = safeRequest { customBusApiService.getLineStation(req) }
    if (response.isSuccessful) {
        frag.showLineCharts(response.data ?: emptyList())
        frag.lineTracePointPresenter.getLineTracePoint(req)
    } else {
        frag.showLongToast(response.message)
    }
}
