/*
 * Declares the flexible-bus home page endpoints under custom/, plus one under config/, as suspend
 * Retrofit POST methods, and the small response shapes they return. apiService calls create on
 * RetrofitClient.INSTANCE on every read. executeRequest wraps one call: it runs onLoadingStart,
 * passes the block to safeRequest, then picks onSuccess or onError from the response's
 * isSuccessful flag.
 */
package com.vellarex.customize.bus.http.http

import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.InformationMenuRequest
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.LineDirectionParams
import com.vellarex.customize.bus.http.bean.PageTagInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.domain.request.NearDynamicLineRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * 灵活公交首页的请求（custom）
 */
object NetworkHelper {

    interface ApiService {
        @POST("custom/getDynamicLineTagList")
        suspend fun getDynamicLineTagList(): HttpResponse<List<PageTagInfo>>

        /**
         * The data is a single wrapper holding one line in lineBasicInfoDto, not a list of lines.
         */
        @POST("custom/nearDynamicLine")
        suspend fun nearDynamicLine(@Body request: NearDynamicLineRequest): HttpResponse<NearDynamicLine>

        @POST("custom/getLineArrayStation")
        suspend fun getLineArrayStation(@Body request: LineDirectionParams): HttpResponse<List<LineStations>>

        /** lineUuids 以逗号分隔 */
        @POST("custom/getOperationArea")
        suspend fun getOperationArea(
            @Tag lineUuids: String,
            @Body body: Map<String, String> = mapOf("lineUuids" to lineUuids)
        ): HttpResponse<List<OperationArea>>

        /**
         * This is the only endpoint in ApiService under config/ rather than custom/.
         */
        @POST("config/informationMenu")
        suspend fun getInformationMenu(@Body request: InformationMenuRequest): HttpResponse<List<InformationMenuResponse>>
    }

    /**
     * This is a getter, not a stored value: each access calls create again, and nothing is cached
     * here.
     */
    val apiService: ApiService
        get() = RetrofitClient.INSTANCE.create(ApiService::class.java)

    /** 成功时 onSuccess(data)；失败与异常时 onError(code, message)，异常的 code 为 REQUEST_EXCEPTION_CODE */
    suspend fun <T> executeRequest(
        block: suspend () -> HttpResponse<T>,
        onLoadingStart: () -> Unit = {},
        onError: (Int?, String) -> Unit,
        onSuccess: suspend (T) -> Unit
    ) {
        // The loading hook fires before the request is sent, so it also runs for calls that later
        // fail.
        onLoadingStart()
        val response = safeRequest(block)
        // The branch depends only on isSuccessful; onSuccess receives response.data and, being
        // suspend, runs in the caller's coroutine.
        if (response.isSuccessful) onSuccess(response.data) else onError(response.code, response.message)
    }
}

/** 最近的灵活公交线路 */
data class NearDynamicLine(val lineBasicInfoDto: DynamicCarLinesResponse)

/** 一条线路的站点 */
data class LineStations(val lineStationList: List<Station> = emptyList())

/** 运营区域：调度区域 dispatchAreaType "2" 不展示，tbaLngLat 为 "lng,lat;lng,lat" */
data class OperationArea(val dispatchAreaList: List<DispatchAreaShape>? = null)

/**
 * For example, tbaLngLat "113.1,23.0;113.2,23.0" holds two points, each one a lng,lat pair.
 */
data class DispatchAreaShape(val dispatchAreaType: String = "", val tbaLngLat: String = "")
