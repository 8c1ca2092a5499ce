package com.vellarex.customize.bus.http.bean

/**
 * 线路分组标签
 */
data class PageTagInfo(
    val lineArray: List<DynamicCarLinesResponse>? = null,
    val tagLabel: String = "",
    val tagName: String = "",
    val isLineTitleClick: String = "",
)
