package com.vellarex.customize.bus.http.bean

/**
 * 发布寻物或招领
 */
data class SubLostRequest(
    val userName: String = "",
    val mobile: String = "",
    val description: String = "",
    val lineCode: String = "",
    val picList: List<String> = emptyList(),
    val station: String = "",
    val lostTime: String = "",
    val type: String = "",
)
