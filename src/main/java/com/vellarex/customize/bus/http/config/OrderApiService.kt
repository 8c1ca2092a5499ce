/*
 * Declares the config/orderList call; Gson serializes OrderListRequest into the JSON body, and the
 * result is a list wrapped in HttpResponse.
 */
package com.vellarex.customize.bus.http.config

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.customize.bus.http.bean.OrderListRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 我的订单（config）
 */
interface OrderApiService {

    /** type "0" 待完成，"1" 已完成；page 从 1 起 */
    @POST("config/orderList")
    suspend fun orderList(@Body request: OrderListRequest): HttpResponse<MutableList<OrderInfoResp>>
}

/**
 * Re-resolved on each read, so it follows base URL changes.
 */
val orderApiService: OrderApiService
    get() = RetrofitClient.INSTANCE.create(OrderApiService::class.java)
