/*
 * Declares the Retrofit call for the line groups published on a page, and a function that builds
 * the service and makes the request.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.ibd.base.domain.request.LinesByPublishTabNameReq
import com.vellarex.ibd.base.domain.response.LinesByPublishTabNameResp
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * As a Retrofit suspend function returning the body type, it throws on network errors and non-2xx
 * replies instead of returning a response; a new service proxy is created on every call.
 */
internal interface OperationAreaService {
    @POST("custom/linesByPublishTabName")
    suspend fun linesByPublishTabName(@Body request: LinesByPublishTabNameReq): HttpResponse<List<LinesByPublishTabNameResp>>
}

/** 页面发布的灵活公交线路分组，带各线路的运营区域 */
suspend fun getOperationAreaResponse(request: LinesByPublishTabNameReq): HttpResponse<List<LinesByPublishTabNameResp>> =
    RetrofitClient.INSTANCE.create(OperationAreaService::class.java).linesByPublishTabName(request)
