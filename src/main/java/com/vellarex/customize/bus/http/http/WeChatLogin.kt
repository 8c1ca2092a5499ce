/*
 * Trades a WeChat authorization code for an access token and openid by calling the WeChat open
 * platform directly, outside RetrofitClient. weChatLogin builds its own Retrofit with a bare
 * OkHttpClient and a Gson converter, once and on first use.
 */
package com.vellarex.customize.bus.http.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 微信 OAuth：用授权 code 换 access_token 与 openid（微信开放平台接口，不经本服务器）
 */
interface WeChatLoginService {

    /**
     * grant_type is fixed in the path; Retrofit appends appid, secret and code after it, and
     * leaves out a query whose value is null.
     */
    @GET("sns/oauth2/access_token?grant_type=authorization_code")
    suspend fun getWeChatAccessToken(
        @Query("appid") appId: String?,
        @Query("secret") secret: String?,
        @Query("code") code: String
    ): WeChatAccessToken?
}

/**
 * The properties use snake_case because Gson maps JSON keys to field names as written.
 */
data class WeChatAccessToken(
    val access_token: String,
    val expires_in: String,
    val refresh_token: String,
    val openid: String,
    val scope: String,
    val unionid: String,
)

val weChatLogin: WeChatLoginService by lazy {
    Retrofit.Builder()
        .baseUrl("https://api.weixin.qq.com/")
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(WeChatLoginService::class.java)
}
