/*
 * Declares config/ endpoints as Retrofit suspend POST calls whose results arrive wrapped in
 * HttpResponse. Callers reach them through apiService, which asks RetrofitClient for the proxy
 * cached for the current base URL.
 */
package com.vellarex.customize.bus.http.config

import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.bean.SMSSubscriptionOrder
import com.vellarex.customize.bus.http.bean.SubscribeRefundRequest
import com.vellarex.customize.bus.http.bean.SubscribeUpdatePhoneRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * 配置、订单等通用接口（config）。只有一个字符串参数的接口，请求体为以参数名为键的 JSON 对象。
 */
interface ApiService {

    @POST("config/getOrderInfo")
    suspend fun getOrderInfo(
        @Tag orderUuid: String,
        @Body body: Map<String, String> = mapOf("orderUuid" to orderUuid)
    ): HttpResponse<OrderInfoResponse>

    @POST("config/getCustomerServicePhone")
    suspend fun getCustomerServicePhone(): HttpResponse<MutableList<DictionaryInfo>>

    /** params 的 "code" 为字典组编码 */
    @POST("config/getDictionary")
    suspend fun getDictionary(@Body params: MutableMap<String, String>): HttpResponse<MutableList<DictionaryInfo>>

    @POST("config/getSMSSubscriptionOrder")
    suspend fun getSMSSubscriptionOrder(
        @Tag orderUuid: String,
        @Body body: Map<String, String> = mapOf("orderUuid" to orderUuid)
    ): HttpResponse<SMSSubscriptionOrder>

    @POST("config/subscribeRefund")
    suspend fun subscribeRefund(@Body request: SubscribeRefundRequest): HttpResponse<Any>

    @POST("config/subscribeUpdatePhone")
    suspend fun subscribeUpdatePhone(@Body request: SubscribeUpdatePhoneRequest): HttpResponse<Any>
}

/**
 * Evaluated on each read; a held reference stays bound to the Retrofit of the base URL that was
 * current when it was taken.
 */
val apiService: ApiService
    get() = RetrofitClient.INSTANCE.create(ApiService::class.java)
