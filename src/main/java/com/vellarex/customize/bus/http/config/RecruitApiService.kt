package com.vellarex.customize.bus.http.config

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.OriginateRecruits
import com.vellarex.ibd.base.domain.request.ParticipateInRecruitmentRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 定制线路招募（RetrofitClient.INSTANCE.username）
 */
interface RecruitApiService {

    /** 报名参加招募 */
    @POST("custom/putResponse")
    suspend fun putResponse(@Body request: ParticipateInRecruitmentRequest): HttpResponse<Any>

    /** 我发起的招募 */
    @POST("custom/originateRecruits")
    suspend fun originateRecruits(): HttpResponse<OriginateRecruits>
}
