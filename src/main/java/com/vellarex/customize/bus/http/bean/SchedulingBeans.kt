package com.vellarex.customize.bus.http.bean

/** 预约用车的行驶轨迹点，带站名的为途经站点 */
data class OrbitPreordainResponse(val lat: String? = null, val lng: String? = null, val stationName: String? = null)

/** 一条预约用车的派车信息 */
data class SchedulingListResponse(
    val carNum: String? = null,
    val driverName: String? = null,
    val driverPhone: String? = null,
    val reservationTime: String? = null,
)
