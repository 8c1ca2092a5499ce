/*
 * Exposes one Retrofit endpoint, fixedCalculatePrice, which posts a ChangelessOrderByRequest and
 * returns the price result.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger

import com.vellarex.customize.bus.http.bean.ChangelessOrderByRequest
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.ibd.base.domain.response.FlexibilityCalculatePrice
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 下单前的计价接口（custom）：原价、优惠、实付，单位元
 */
object PayClient {

    interface Api {
        @POST("custom/fixedCalculatePrice")
        suspend fun fixedCalculatePrice(@Body request: ChangelessOrderByRequest): HttpResponse<FlexibilityCalculatePrice>
    }

    @JvmStatic
    fun getApi(): Api = RetrofitClient.INSTANCE.create(Api::class.java)
}
