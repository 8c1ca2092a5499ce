package com.vellarex.customize.bus.http.bean

/**
 * 失物招领条目
 */
data class LostAndFound(
    val lostId: String = "",
    val goodsContent: String = "",
    val lostCreated: String = "",
    val lostImageUrlArray: List<String>? = null,
)
