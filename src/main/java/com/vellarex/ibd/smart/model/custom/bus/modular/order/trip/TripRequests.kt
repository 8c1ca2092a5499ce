/*
 * Wraps three trip endpoints in a Retrofit interface and exposes each as a top-level suspend
 * function that returns the raw HttpResponse. loadLineStation is a UserTripFragment extension. It
 * fetches the stations of one line direction through safeRequest and hands them to the fragment's
 * station overlay. The overlay changes only when that request succeeds.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.trip

import com.vellarex.customize.bus.http.bean.BusPositionInfo
import com.vellarex.customize.bus.http.bean.BusPositionReq
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.TicketInfoRequest
import com.vellarex.customize.bus.http.bean.TicketShiftTaskInfo
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.request.FixedLineBusTimePredictRequest
import com.vellarex.ibd.base.domain.response.FixedLineBusTimePredict
import retrofit2.http.Body
import retrofit2.http.POST

internal interface TripService {
    @POST("custom/busPosition")
    suspend fun busPosition(@Body request: BusPositionReq): HttpResponse<BusPositionInfo>

    @POST("custom/fixedLineBusTimePredict")
    suspend fun fixedLineBusTimePredict(@Body request: FixedLineBusTimePredictRequest): HttpResponse<FixedLineBusTimePredict>

    @POST("custom/shiftTask")
    suspend fun shiftTask(@Body request: TicketInfoRequest): HttpResponse<TicketShiftTaskInfo>
}

/**
 * This getter runs RetrofitClient.INSTANCE.create on every read, so each request function builds
 * its service proxy anew and nothing is cached in this file.
 */
private val tripService: TripService
    get() = RetrofitClient.INSTANCE.create(TripService::class.java)

/** 按车牌取车辆当前位置 */
suspend fun busPositionResponse(request: BusPositionReq): HttpResponse<BusPositionInfo> = tripService.busPosition(request)

/** 车辆到站预测的提示语 */
suspend fun fixedLineBusTimePredictResponse(request: FixedLineBusTimePredictRequest): HttpResponse<FixedLineBusTimePredict> =
    tripService.fixedLineBusTimePredict(request)

/** 车票所乘班次的司机、车辆和运营状态 */
suspend fun shiftTaskResponse(request: TicketInfoRequest): HttpResponse<TicketShiftTaskInfo> = tripService.shiftTask(request)

/** 线路该方向的站点，画成站点标记 */
suspend fun UserTripFragment.loadLineStation(request: LineDirectionRequest) {
    val response = safeRequest { customBusApiService.getLineStation(request) }
    // On a failed response nothing is drawn, and the overlay keeps whatever stations it showed
    // before.
    if (response.isSuccessful) {
        // A null stationOverlay skips the update silently.
        stationOverlay?.setData(response.data)
    }
}
