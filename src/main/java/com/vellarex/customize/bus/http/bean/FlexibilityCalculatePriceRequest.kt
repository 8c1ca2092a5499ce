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
) {
    /** 扫码乘车页的参数名 */
    constructor(
        durationOption: String,
        estimatedDepartureTime: String,
        startTime: String,
        dispatchCenterUuid: String,
        upLineOrDown: String,
        lineUuid: String,
        passenger: List<PassengerInfo>,
        riderAreaUuid: String,
        startCountry: String,
        endCountry: String,
    ) : this(durationOption, estimatedDepartureTime, startTime, dispatchCenterUuid, upLineOrDown, lineUuid,
        ArrayList(passenger), riderAreaUuid, startCountry, endCountry)
}
