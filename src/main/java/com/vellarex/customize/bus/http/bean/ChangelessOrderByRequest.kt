package com.vellarex.customize.bus.http.bean

/**
 * 定制线路购票下单：money 为应付金额（元），ticketSalesModel 为方向（1 上行 2 下行），fileName 为上传的公函
 */
data class ChangelessOrderByRequest(
    val date: String,
    val disPrice: String,
    val endStationName: String?,
    val endStationUuid: String,
    val endTime: String,
    val fileName: String,
    val money: String,
    val lineUuid: String,
    val passengers: ArrayList<PassengerInfo>,
    val orderNum: String,
    val ticketList: ArrayList<Ticket>,
    val ticketType: String,
    val startStationName: String?,
    val startStationUuid: String,
    val payKey: String,
    val ticketSalesModel: String,
    val description: String,
)
