/*
 * Wraps the ticket page's server calls. Three helpers return the raw response for the caller to
 * check. departureSeatSurplus and requestLineStationBody run through safeRequest and then either
 * pass the data to onSuccess or show the server message as a toast on the given fragment.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map

import com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.request.ShiftSeatSurplus

/** 车牌号对应车辆当前的任务 */
internal suspend fun getTaskSettingResponse(busPlateNumber: String) = customBusApiService.getTaskSetting(busPlateNumber)

/** 灵活线路详情 */
internal suspend fun requestCalLinesBody(lineUuid: String) = customBusApiService.getDynamicCarLines(LineUuidRequest(lineUuid))

/**
 * Sends the price request as given and returns the response unchecked.
 */
internal suspend fun flexibilityCalculatePriceResponse(request: FlexibilityCalculatePriceRequest) =
    customBusApiService.flexibilityCalculatePrice(request)

/** 班次剩余座位数，失败时提示 */
internal suspend fun departureSeatSurplus(
    downStationUuid: String, lineType: String, shiftUuid: String, upStationUuid: String,
    frag: DynamicBusTicketFragment, onSuccess: (String) -> Unit
) {
    val response = safeRequest {
        // ShiftSeatSurplus is built positionally, so the order down, lineType, shift, up must stay
        // matched to its constructor.
        customBusApiService.getShiftSeatSurplus(ShiftSeatSurplus(downStationUuid, lineType, shiftUuid, upStationUuid))
    }
    // A successful response with no data reports an empty string.
    if (response.isSuccessful) onSuccess(response.data ?: "") else frag.showLongToast(response.message)
}

/** 车辆任务所在线路途经的站点，方向取页面参数 upLineOrDown（默认 1） */
internal suspend fun requestLineStationBody(onSuccess: (List<Station>, String) -> Unit, frag: DynamicBusTicketFragment) {
    val request = LineDirectionRequest(
        frag.taskSetting?.lineUuid ?: "", frag.requireArguments().getString("upLineOrDown", "1")
    )
    val response = safeRequest { customBusApiService.getLineStation(request) }
    if (response.isSuccessful) onSuccess(response.data ?: emptyList(), response.message)
    else frag.showLongToast(response.message)
}
