package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.autonomy

import com.vellarex.customize.bus.http.bean.DynamicBusPosition
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.customize.bus.http.http.customBusApiService

/** 扫码得到的线路的信息 */
internal suspend fun fetchLineDetails(lineUuid: String): HttpResponse<DynamicCarLinesResponse> =
    customBusApiService.getDynamicCarLines(LineUuidRequest(lineUuid)).let { HttpResponse(it.code, it.message, it.data?.firstOrNull()) }

/** 线路上运营车辆的位置 */
internal suspend fun fetchBusPosition(lineUuid: String): HttpResponse<List<DynamicBusPosition>> =
    customBusApiService.getDynamicBusPosition(LineUuidRequest(lineUuid))

/** 用户在这条线路上进行中的行程 */
internal suspend fun fetchTripList(frag: DynamicLineDetailsFragment): HttpResponse<List<OrderInfoResp>> =
    customBusApiService.getUserDynamicTrips(LineUuidRequest(frag.lineDetails?.lineUuid ?: ""))
