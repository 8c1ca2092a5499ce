package com.vellarex.customize.bus.http.bean

/** 车辆实时位置；busPlateNumber 与 busNum 同为车牌，type 1 为定制公交 */
data class BusPositionReq(
    val lineUuid: String?,
    val directionType: String,
    val busPlateNumber: String,
    val busNum: String,
    val type: Int,
    val stationUuid: String?,
)

/** 车辆位置；status "1" 为运行中且位置有效 */
data class BusPositionInfo(
    val status: String = "",
    val busPlateNumber: String = "",
    val lat: String = "",
    val lng: String = "",
)

/** 车票所乘班次的执行情况；shiftStatus：1 待排班，2 待发车，3 运行中，4 已完成，5 班次撤销 */
data class TicketShiftTaskInfo(
    val busPlateNumber: String? = null,
    val driverName: String? = null,
    val shiftDate: String? = null,
    val dispatchTime: String? = null,
    val shiftStatus: String? = null,
)
