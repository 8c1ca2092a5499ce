package com.vellarex.customize.bus.http.bean

/**
 * 计算价格所需实体类
 */
data class FlexibilityCalculatePriceRequest(
    val busMode: String, //班次类型
    val departureTime: String, //发车日期
    val departureTimeStr: String, //发车时间
    val downStationUuid: String, //下车站点的UUID
    val lineType: String, //公车类型
    val lineUuid: String, //线路的uuid
    val passengerArray: ArrayList<PassengerInfo>, //乘客列表
    val upStationUuid: String, //上车站点的UUID
    val upDispatchUuid: String= "", //调度ID
    val downDispatchUuid: String= "" //调度ID
)
