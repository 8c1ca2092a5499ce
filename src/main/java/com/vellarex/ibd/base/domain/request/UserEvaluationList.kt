package com.vellarex.ibd.base.domain.request

/**
 * One of the user's feedback tickets; handleStatus "0" waiting, "1" answered. imageUrl holds up
 * to three comma-separated paths.
 */
data class UserEvaluationList(
    val workNumber: String = "",
    val lineName: String = "",
    val busNum: String = "",
    val createTime: String = "",
    val evaluationContent: String = "",
    val handleStatus: String = "",
    val handleTime: String = "",
    val imageUrl: String? = null,
    val showFeedBack: String = "",
)
