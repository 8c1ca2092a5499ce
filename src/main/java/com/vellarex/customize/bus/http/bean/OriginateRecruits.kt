/*
 * List of line recruitments; the list itself may be null, not just empty.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 线路招募列表
 */
data class OriginateRecruits(val list: List<Recruit>? = null) {
    /**
     * One recruitment, with stations and coordinates held as strings. Enrolment defaults to "1"
     * when not given, and every other field defaults to empty.
     */
    data class Recruit(
        val downLat: String = "",
        val createTime: String = "",
        val downLng: String = "",
        val downStationUuid: String = "",
        val downStationName: String = "",
        val goTime: String = "",
        val enrolment: String = "1",
        val phone: String = "",
        val recruitUuid: String = "",
        val recruitStatus: String = "",
        val upLat: String = "",
        val upLng: String = "",
        val upStationUuid: String = "",
        val upStationName: String = "",
        val joinStatus: String = "",
    )
}
