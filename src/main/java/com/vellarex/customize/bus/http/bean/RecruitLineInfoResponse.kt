package com.vellarex.customize.bus.http.bean

/**
 * 招募线路的报名进度：advancedTicket 预售票价（分），enrolment 已报名人数
 */
data class RecruitLineInfoResponse(
    val lineUuid: String = "",
    val advancedTicket: String = "",
    val enrolment: String = "",
)
