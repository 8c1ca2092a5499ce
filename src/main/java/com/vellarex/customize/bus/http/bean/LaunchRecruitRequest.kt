package com.vellarex.customize.bus.http.bean

/**
 * 发起新的线路招募
 */
data class LaunchRecruitRequest(
    val downLat: String,
    val downLng: String,
    val downName: String,
    val goTime: String,
    val upLat: String,
    val upLng: String,
    val upName: String,
    val phone: String,
)
