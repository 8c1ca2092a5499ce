package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2

import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.request.HotStationRequest

/** 线路上的热门站点 */
internal suspend fun hotStationResponse(request: HotStationRequest) = customBusApiService.getHotStation(request)

/** 线路某方向途经的站点 */
internal suspend fun lineStationResponse(request: LineDirectionRequest) = customBusApiService.getLineStation(request)
