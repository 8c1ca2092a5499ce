/*
 * Fetches the user's notices by POSTing a UserNoticeRequest to user/appNotice through a Retrofit
 * service created from RetrofitClient.INSTANCE on each call. userNoticeResponse is a suspend
 * function, so callers run it inside a coroutine.
 */
package com.vellarex.customize.bus.http.widget.notice

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.vellarex.customize.bus.http.bean.UserNoticeRequest
import com.vellarex.customize.bus.http.config.RetrofitClient
import retrofit2.http.Body
import retrofit2.http.POST

private interface UserNoticeApi {
    @POST("user/appNotice")
    suspend fun appNotice(@Body request: UserNoticeRequest): HttpResponse<List<UserNoticeInfo>>
}

/** 我的消息（startTime 之后的） */
suspend fun userNoticeResponse(request: UserNoticeRequest): HttpResponse<List<UserNoticeInfo>> =
    RetrofitClient.INSTANCE.create(UserNoticeApi::class.java).appNotice(request)
