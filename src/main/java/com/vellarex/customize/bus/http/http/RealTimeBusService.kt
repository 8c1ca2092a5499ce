/*
 * Declares the two realtime/ endpoints as suspend Retrofit POST methods. The top-level
 * realTimeBusService getter calls create on RetrofitClient.INSTANCE on every access.
 */
package com.vellarex.customize.bus.http.http

import com.vellarex.customize.bus.http.bean.BusPositionBean
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.LineBasicInfoReq
import com.vellarex.customize.bus.http.bean.RecentBusByLine
import com.vellarex.customize.bus.http.bean.RecentBusByLineRequest
import com.vellarex.customize.bus.http.config.RetrofitClient
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 实时公交接口（realtime）
 */
interface RealTimeBusService {

    @POST("realtime/getBusPosition")
    suspend fun getBusPosition(@Body request: LineBasicInfoReq): HttpResponse<List<BusPositionBean>>

    /**
     * The body is a JSON array, so several lines go in one call and the answer comes back as a
     * list.
     */
    @POST("realtime/runBusListByline")
    suspend fun runBusListByline(@Body request: List<RecentBusByLineRequest>): HttpResponse<List<RecentBusByLine>>
}

/**
 * Each read makes a new create call; no proxy is kept.
 */
val realTimeBusService: RealTimeBusService
    get() = RetrofitClient.INSTANCE.create(RealTimeBusService::class.java)
