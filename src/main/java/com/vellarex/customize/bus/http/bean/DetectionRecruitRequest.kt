package com.vellarex.customize.bus.http.bean

/**
 * 查找起终点相近的招募
 */
data class DetectionRecruitRequest(
    val downLat: String,
    val downLng: String,
    val pageNum: String,
    val pageSize: String,
    val upLat: String,
    val upLng: String,
    val phone: String,
)
