package com.vellarex.customize.bus.http.bean

/**
 * 资讯/公告条目
 */
data class InformationResponse(
    val id: String = "",
    val title: String = "",
    val url: String = "",
    val image: String = "",
    val tagImage: String = "",
    val publishTime: String = "",
    val readCount: String = "",
)
