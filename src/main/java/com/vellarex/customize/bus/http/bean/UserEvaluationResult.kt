package com.vellarex.customize.bus.http.bean

/**
 * 反馈回执
 */
data class UserEvaluationResult(val createTime: String = "", val feedbackContent: String = "")
