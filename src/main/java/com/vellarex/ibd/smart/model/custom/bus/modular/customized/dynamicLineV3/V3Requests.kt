/*
 * Gathers the network helpers of the V3 dynamic-line pages in three kinds. Thin suspend wrappers
 * return customBusApiService results unchanged. Other helpers forward to methods on
 * DynamicPassengerChoseV3Fragment. The rest run a request through safeRequest, then either feed
 * the data to a callback or fragment, or show the response message as a long toast. In those
 * safeRequest helpers, null data is replaced by an empty string or list before any success path
 * sees it.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV3

import androidx.appcompat.app.AlertDialog
import com.vellarex.customize.bus.http.bean.ConnectionAreaOrderCanBuyRequest
import com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.ShiftsListRequest
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.request.DynamicConnectionAreaStationRequest
import com.vellarex.ibd.base.domain.request.HotStationRequest
import com.vellarex.ibd.base.domain.request.ShiftSeatSurplus
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.ToastUtil

/** 当天的发车班次 */
internal suspend fun loadShifts(lineUuid: String, frag: DynamicPassengerChoseV3Fragment, onSuccess: () -> Unit, onError: () -> Unit) =
    frag.requestShifts(lineUuid, onSuccess, onError)

/** 按上下车站和人数计价，结果显示在下单页 */
internal suspend fun fetchFlexibilityPrice(dialog: AlertDialog, frag: DynamicPassengerChoseV3Fragment, req: FlexibilityCalculatePriceRequest) =
    frag.sendFlexibilityCalculatePrice(dialog, req)

/**
 * Not wrapped in safeRequest; the caller receives the raw response and handles failure itself.
 */
internal suspend fun dynamicShiftsResponse(request: ShiftsListRequest) = customBusApiService.dynamicShiftsList(request)

internal suspend fun flexibilityCalculatePriceResponse(request: FlexibilityCalculatePriceRequest) =
    customBusApiService.flexibilityCalculatePrice(request)

/**
 * One-argument overload of fetchFlexibilityPrice that calls the API directly, while the
 * three-argument form goes through the fragment and its dialog.
 */
internal suspend fun fetchFlexibilityPrice(request: FlexibilityCalculatePriceRequest) = customBusApiService.flexibilityCalculatePrice(request)

/** 班次余座与上下车站是否可用 */
internal suspend fun connectionAreaOrderCanBuyResponse(request: ConnectionAreaOrderCanBuyRequest) =
    customBusApiService.connectionAreaOrderCanBuy(request)

internal suspend fun hotStationResponse(request: HotStationRequest) = customBusApiService.getHotStation(request)

/** 车牌号对应车辆当前的任务 */
internal suspend fun fetchTaskSetting(busPlateNumber: String) = customBusApiService.getTaskSetting(busPlateNumber)

/** 灵活线路详情 */
internal suspend fun fetchCalLines(lineUuid: String) = customBusApiService.getDynamicCarLines(LineUuidRequest(lineUuid))

/** 班次剩余座位数，失败时提示 */
internal suspend fun fetchDepartureSeatSurplus(
    downStationUuid: String, lineType: String, shiftUuid: String, upStationUuid: String,
    frag: DynamicBusTicketV3Fragment, onSuccess: (String) -> Unit
) {
    val response = safeRequest {
        customBusApiService.getShiftSeatSurplus(ShiftSeatSurplus(downStationUuid, lineType, shiftUuid, upStationUuid))
    }
    // A successful response with null data passes an empty string to onSuccess; on failure
    // onSuccess is not called and the server message is toasted on the ticket fragment.
    if (response.isSuccessful) onSuccess(response.data ?: "") else frag.showLongToast(response.message)
}

/** 接驳区域内的站点 */
internal suspend fun fetchLineStation(
    onSuccess: (List<Station>, String) -> Unit, req: DynamicConnectionAreaStationRequest, frag: DynamicBusTicketV3Fragment
) {
    val response = safeRequest { customBusApiService.getConnectionAreaStation(req) }
    // On success the response message is passed along with the list (empty when data is null); on
    // failure only the toast appears.
    if (response.isSuccessful) onSuccess(response.data ?: emptyList(), response.message) else frag.showLongToast(response.message)
}

/** 接驳区域内的站点画到地图上，选中离用户最近的站，再取热门站点 */
internal suspend fun lineStationRequest(body: DynamicConnectionAreaStationRequest, frag: SelectStationV3Fragment) {
    // Same endpoint as fetchLineStation, but the result drives SelectStationV3Fragment directly
    // instead of a callback.
    val response = safeRequest { customBusApiService.getConnectionAreaStation(body) }
    if (response.isSuccessful) {
        val list = response.data ?: emptyList()
        // Markers are placed before the nearest station is picked from the cached user location,
        // and the same list is then handed to the hot-station request.
        frag.stationMarkerOverlay.setStation(list)
        frag.loadNearStation(UserLocationCache.getLocationLatLng())
        frag.initHotStation()
        frag.requestHotStation(list)
    } else {
        frag.showLongToast(response.message)
    }
}

/**
 * Uses the application context, so a string can be toasted from code that holds no fragment or
 * activity.
 */
internal fun String.showLongToast() = ToastUtil.showLongToast(BaseAppLogic.getApplication(), this)
