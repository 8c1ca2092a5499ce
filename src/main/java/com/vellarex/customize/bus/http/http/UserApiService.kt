package com.vellarex.customize.bus.http.http

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.IntegralTask
import com.vellarex.customize.bus.http.bean.InvitationCode
import com.vellarex.customize.bus.http.bean.ReceiveIntegral
import com.vellarex.customize.bus.http.bean.SignCalendar
import com.vellarex.customize.bus.http.bean.UserIntegralTrade
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.ibd.base.domain.request.UserEvaluationList
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 积分、签到、邀请（user）
 */
interface UserApiService {

    @POST("user/userSign")
    suspend fun userSign(): HttpResponse<Any>

    @POST("user/getSignCalendar")
    suspend fun getSignCalendar(): HttpResponse<SignCalendar>

    @POST("user/getIntegralTask")
    suspend fun getIntegralTask(): HttpResponse<List<IntegralTask>>

    @POST("user/receiveIntegral")
    suspend fun receiveIntegral(@Body request: ReceiveIntegral): HttpResponse<Any>

    @POST("user/integralTrade")
    suspend fun integralTrade(@Body request: Map<String, String>): HttpResponse<List<UserIntegralTrade>>

    @POST("user/userEvaluationList")
    suspend fun userEvaluationList(): HttpResponse<List<UserEvaluationList>>

    @POST("user/getInvitationCode")
    suspend fun getInvitationCode(): HttpResponse<InvitationShare>

    @POST("user/newUserActivate")
    suspend fun newUserActivate(@Body request: InvitationCode): HttpResponse<Any>
}

/** 邀请码分享内容 */
data class InvitationShare(val shareData: String = "")

val userApiService: UserApiService
    get() = RetrofitClient.INSTANCE.create(UserApiService::class.java)
