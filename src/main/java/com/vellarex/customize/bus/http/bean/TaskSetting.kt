package com.vellarex.customize.bus.http.bean

/**
 * 车辆当前的扫码乘车任务
 */
data class TaskSetting(
    val lineUuid: String = "",
    val shiftUuid: String = "",
    val shiftTaskUuid: String = "",
    val shiftTime: String = "",
    val busUuid: String = "",
    val taskLineType: String = "",
    val lineDistance: String = "",
    val lineMaxDistance: String = "",
    val ticketExtRadius: String = "",
    val afterStationList: List<AfterStation> = emptyList(),
    val lineMaxPassengers: String = "",
    val taskPassengers: String = "",
) {
    /** 车辆之后将经过的站点 */
    data class AfterStation(val preStationUuid: String = "")
}
