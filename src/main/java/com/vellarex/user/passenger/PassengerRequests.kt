/*
 * Declares the POST user/passengerType endpoint, which returns passenger-type dictionary entries,
 * and a suspend helper that calls it through the shared Retrofit client.
 */
package com.vellarex.user.passenger

import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.config.RetrofitClient
import retrofit2.http.POST

/**
 * 乘车人（user）
 */
interface PassengerService {

    /** 人群类型：value 为类型编码，remark 为名称 */
    @POST("user/passengerType")
    suspend fun passengerType(): HttpResponse<List<DictionaryInfo>>
}

/**
 * Builds the service from RetrofitClient.INSTANCE on every call; nothing here catches the call's
 * exceptions, so they reach the caller.
 */
suspend fun passengerTypeRequest(): HttpResponse<List<DictionaryInfo>> =
    RetrofitClient.INSTANCE.create(PassengerService::class.java).passengerType()
