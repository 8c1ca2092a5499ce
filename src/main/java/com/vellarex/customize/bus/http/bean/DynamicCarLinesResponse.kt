package com.vellarex.customize.bus.http.bean

/**
 * 定制/灵活公交线路；runningMode "1" 线路，"2" 区域，"3" 接驳
 */
data class DynamicCarLinesResponse(
    val lineUuid: String = "",
    val lineName: String = "",
    val lineType: String = "",
    val lineClass: String = "",
    val lineStatus: String = "",
    val lineNote: String = "",
    val lineContext: String = "",
    val lineGpsId: String = "",
    val directionType: String = "",
    val runningMode: String = "",
    val ridingMode: String = "",
    val dispatchType: String = "",
    val ticketType: String = "",
    val isNeedRealName: Int = 0,
    val enableChildTicket: String = "",
    val enableSpecialBus: String = "",
    val ticketAgreement: String = "",
    val upTicketExplain: String = "",
    val downTicketExplain: String = "",
    val upFirstBusTime: String = "",
    val upLastBusTime: String = "",
    val downLastBusTime: String = "",
    val upOriginatingStationName: String = "",
    val upTerminalStationName: String = "",
    val upDistance: String = "",
    val downDistance: String = "",
    val upDuration: String = "",
    val downDuration: String = "",
    val baseAmount: String = "",
    val baseCount: String = "",
    val allowSearchMaxDays: Int = 0,
    val allowBuyMaxDays: Int = 0,
    val allowSingleMaxNum: Int = 1,
    /** 距发车不足该分钟数的班次不可约 */
    val preShiftCreateTime: String = "",
) {
    /** 招募线路的报名进度，列表页另行请求后填入 */
    var recruit: RecruitLineInfoResponse? = null
}
