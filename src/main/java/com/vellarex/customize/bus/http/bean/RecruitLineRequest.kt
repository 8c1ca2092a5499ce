package com.vellarex.customize.bus.http.bean

/**
 * 查询招募线路报名进度
 */
data class RecruitLineRequest(val recruitList: List<String>)
