/*
 * Declares two POST endpoints for the line details page. The companion Service getter builds a
 * fresh Retrofit implementation on every read. reportMenuClickRequest sends a menu click report
 * through safeRequest and throws the result away.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.ReportMenuClickRequest
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.domain.request.LineStationRemarksReq
import com.vellarex.ibd.base.domain.response.LineStationRemarksResp
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 线路详情页自己的接口：招手停说明、菜单点击上报
 */
interface LineDetails {

    @POST("realtime/zhaoShouTingResponse")
    suspend fun zhaoShouTingResponse(@Body request: LineStationRemarksReq): HttpResponse<List<LineStationRemarksResp>>

    @POST("config/reportMenuClick")
    suspend fun reportMenuClick(@Body request: ReportMenuClickRequest): HttpResponse<Any>

    companion object {
        // The getter runs on each access, so callers get a new proxy every time instead of a
        // shared instance.
        val Service: LineDetails
            get() = RetrofitClient.INSTANCE.create(LineDetails::class.java)
    }
}

/** 上报菜单点击，结果不用 */
suspend fun reportMenuClickRequest(bean: ReportMenuClickRequest) {
    // The response is not examined, so a failed report has no effect on the caller's flow.
    safeRequest { LineDetails.Service.reportMenuClick(bean) }
}
