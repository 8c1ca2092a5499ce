/*
 * A Retrofit interface for the two login POST endpoints, plus top-level suspend wrappers that call
 * it. loginService is a getter, so every wrapper call creates a fresh service from
 * RetrofitClient.INSTANCE. alipayOpenId hands the aliAuth response data, together with the
 * fragment's activity, to SecurityUtils.
 */
package com.vellarex.user.login

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.ThirdLogin
import com.vellarex.customize.bus.http.bean.ThirdLoginRequest
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.user.account.SecurityUtils
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 三方登录（user）
 */
interface LoginService {

    /**
     * The request object is sent as the POST body.
     */
    @POST("user/thirdLogin")
    suspend fun thirdLogin(@Body request: ThirdLoginRequest): HttpResponse<ThirdLogin>

    /** 支付宝授权参数 */
    @POST("user/aliAuth")
    suspend fun aliAuth(): HttpResponse<String>
}

/**
 * This is a getter, not a stored value, so a new service instance is created on each access.
 */
private val loginService: LoginService
    get() = RetrofitClient.INSTANCE.create(LoginService::class.java)

suspend fun thirdLoginResponse(request: ThirdLoginRequest): HttpResponse<ThirdLogin> = loginService.thirdLogin(request)

suspend fun aliAuthResponse(): HttpResponse<String> = loginService.aliAuth()

/** 支付宝授权，阻塞，在 IO 线程调用；取不到 openId 时为 null */
fun alipayOpenId(frag: LoginChildFragment, resp: HttpResponse<String>): String? =
    SecurityUtils.alipayOpenId(frag.activity, resp.data)
