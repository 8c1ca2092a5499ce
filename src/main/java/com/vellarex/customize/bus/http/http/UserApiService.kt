/*
 * Declares the user/ endpoints as suspend Retrofit POST methods. They cover sign-in and its
 * calendar, points tasks and trades, evaluations, invitation and activation, promoter lookup and
 * binding, riding records and invoices. The methods typed HttpResponse<Any> carry no typed data,
 * so a caller reads only the status and message. userApiService calls create on
 * RetrofitClient.INSTANCE on each read.
 */
package com.vellarex.customize.bus.http.http

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.IntegralTask
import com.vellarex.customize.bus.http.bean.InvoiceApplyRequest
import com.vellarex.customize.bus.http.bean.PassengerInfoRequest
import com.vellarex.customize.bus.http.bean.InvitationCode
import com.vellarex.customize.bus.http.bean.ReceiveIntegral
import com.vellarex.customize.bus.http.bean.SignCalendar
import com.vellarex.customize.bus.http.bean.UserIntegralTrade
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.ibd.base.domain.request.BindSalesmanRequest
import com.vellarex.ibd.base.domain.request.UserEvaluationList
import com.vellarex.ibd.base.domain.response.SalesmanInfoResponse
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

    /**
     * The body is a plain string map, so its field names are not checked at compile time.
     */
    @POST("user/integralTrade")
    suspend fun integralTrade(@Body request: Map<String, String>): HttpResponse<List<UserIntegralTrade>>

    @POST("user/userEvaluationList")
    suspend fun userEvaluationList(): HttpResponse<List<UserEvaluationList>>

    /**
     * The share content comes back wrapped in InvitationShare, whose shareData defaults to an
     * empty string.
     */
    @POST("user/getInvitationCode")
    suspend fun getInvitationCode(): HttpResponse<InvitationShare>

    @POST("user/newUserActivate")
    suspend fun newUserActivate(@Body request: InvitationCode): HttpResponse<Any>

    /** 已绑定的推广员，未绑定时 data 为空 */
    @POST("user/queryBindSalesman")
    suspend fun queryBindSalesman(): HttpResponse<SalesmanInfoResponse?>

    /**
     * As with integralTrade, the body is an unchecked string map.
     */
    @POST("user/salesmanInfo")
    suspend fun salesmanInfo(@Body request: Map<String, String>): HttpResponse<SalesmanInfoResponse>

    @POST("user/bindSalesman")
    suspend fun bindSalesman(@Body request: BindSalesmanRequest): HttpResponse<Any>

    /** 乘车登记记录，新的在前 */
    @POST("user/ridingRecord")
    suspend fun ridingRecord(): HttpResponse<List<PassengerInfoRequest>>

    /** 申请开票，返回发票编号 */
    @POST("user/applyInvoice")
    suspend fun applyInvoice(@Body request: InvoiceApplyRequest): HttpResponse<String>
}

/** 邀请码分享内容 */
data class InvitationShare(val shareData: String = "")

/**
 * This is a getter, not a cached value: each access calls create again.
 */
val userApiService: UserApiService
    get() = RetrofitClient.INSTANCE.create(UserApiService::class.java)
