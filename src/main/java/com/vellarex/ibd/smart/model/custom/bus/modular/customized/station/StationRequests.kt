/*
 * Station-side helpers. One loads a shift's station list into ScheduleFragment's adapter. Another
 * queries the first sale date through a Retrofit service created on demand. A pure function lists
 * consecutive dates.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.request.ShiftLineSellFirstDateReq
import retrofit2.http.Body
import retrofit2.http.POST
import java.time.LocalDate

/**
 * 班次经过的站点
 */
suspend fun loadLineStation(lineUuid: String, directionType: String, frag: ScheduleFragment) {
    val response = safeRequest { customBusApiService.getLineStation(LineDirectionRequest(lineUuid, directionType)) }
    if (response.isSuccessful) {
        frag.adapter.setDataItems(response.data)
    } else {
        frag.showLongToast(response.message)
    }
}

/**
 * A proxy for this service is created through RetrofitClient on each
 * shiftLineSellFirstDateResponse call.
 */
internal interface ShiftLineSellService {
    @POST("custom/shiftLineSellFirstDate")
    suspend fun shiftLineSellFirstDate(@Body request: ShiftLineSellFirstDateReq): HttpResponse<String>
}

/** 线路该方向最早可售的日期（yyyy-MM-dd） */
suspend fun shiftLineSellFirstDateResponse(request: ShiftLineSellFirstDateReq): HttpResponse<String> =
    RetrofitClient.INSTANCE.create(ShiftLineSellService::class.java).shiftLineSellFirstDate(request)

/**
 * 从 firstDate 起的 maxDays 天（yyyy-MM-dd），firstDate 为空时从今天起
 */
fun generateDateList(firstDate: String, maxDays: Int): List<String> {
    // An empty firstDate falls back to today; any other value must be ISO yyyy-MM-dd or
    // LocalDate.parse throws. maxDays 3 yields the first day and the two after it, and maxDays 0
    // or less yields an empty list.
    val first = if (firstDate.isEmpty()) LocalDate.now() else LocalDate.parse(firstDate)
    return (0 until maxDays).map { first.plusDays(it.toLong()).toString() }
}
