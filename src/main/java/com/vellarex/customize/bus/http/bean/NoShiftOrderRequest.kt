/*
 * Request body for ordering a micro-bus trip with no shift, where stop names travel in the
 * longitude fields and stop uuids in the latitude fields.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 微公交无班次下单：上下车站的名称放在 …Longitude，站点 uuid 放在 …Latitude；perPrice 单位元
 */
data class NoShiftOrderRequest(
    val otherInfo: String,
    val planBusNum: String,
    val getOffLongitude: String,
    val getOffLatitude: String,
    val lineUuids: String,
    val lineType: String,
    val lineUuid: String,
    val passengerList: List<Passenger>,
    val perPrice: String,
    val upLongitude: String,
    val upLatitude: String,
) {
    /**
     * One rider on the order, given by uuid, name and ID card.
     */
    data class Passenger(val passengerUuid: String, val passengerName: String, val passengerIdCard: String)
}
