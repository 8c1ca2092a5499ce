package com.vellarex.customize.bus.http.bean

/**
 * 分享链接
 */
data class ShareUrlInfo(
    val url: String = "",
    val title: String = "",
    val photoUrl: String = "",
    val content: String = "",
)
