package com.vellarex.customize.bus.http.bean

/**
 * 失物招领分页：model 1 寻物，2 招领
 */
data class LostAndFoundRequest(val pageNumber: String = "1", val model: String = "1")
