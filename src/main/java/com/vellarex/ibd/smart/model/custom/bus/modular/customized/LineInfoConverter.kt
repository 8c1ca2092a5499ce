/*
 * Copies five line fields from an operating-area LineInfo into a DynamicCarLinesResponse; any
 * other constructor parameters keep their defaults.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.ibd.base.domain.response.LinesByPublishTabNameResp

/**
 * 运营区域页返回的线路信息转成灵活公交线路
 */
object LineInfoConverter {
    fun toDynamicCarLinesResponse(info: LinesByPublishTabNameResp.GroupLine.LineInfo): DynamicCarLinesResponse =
        DynamicCarLinesResponse(
            lineUuid = info.lineUuid,
            lineName = info.lineName,
            runningMode = info.runningMode,
            upFirstBusTime = info.upFirstBusTime,
            upLastBusTime = info.upLastBusTime,
        )
}
