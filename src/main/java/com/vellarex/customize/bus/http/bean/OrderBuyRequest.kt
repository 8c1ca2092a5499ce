/*
 * Holds the flexible-bus order request that the booking pages build and send as one object. Three
 * constructors fill the same 28 read-only fields. The primary one takes them directly, with the
 * last seven defaulting to empty. The two secondary ones give other parameter names for named
 * calls and blank out the fields they do not take. It is not a data class, so it has no generated
 * equals, copy or toString.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 灵活公交下单（custom/dynamicOrderBuy）。各页面按位置传前 21 项；命名调用用两套名字：
 * 主构造的 shiftTime/downStation/upLat… 与二级构造的 departureTime/alightStation/riderLatitude…、
 * upLatitude/…/orderType，字段相同。
 */
class OrderBuyRequest(
    val shiftTime: String,
    val order: String,
    val downStation: String,
    val downStationId: String,
    val orgId: String,
    val overTime: String,
    val payAmount: String,
    val lineId: String,
    val passengerList: ArrayList<PassengerInfo>,
    val payType: String,
    val ticketId: String,
    val upStation: String,
    val upStationId: String,
    val rideTime: String,
    val upLineOrDown: String,
    val upStationCode: String,
    val downStationCode: String,
    val upLat: String,
    val upLng: String,
    val downLat: String,
    val downLng: String,
    val shiftUuid: String = "",
    val replenishmentCode: String = "",
    val shiftTaskUuid: String = "",
    val busType: String = "",
    val busPlateNumber: String = "",
    val busUuid: String = "",
    val orderType: String = "",
) {
    /**
     * Maps arguments by position, not by meaning: departureTime fills shiftTime, flightId fills
     * orgId, lineType fills overTime, liftStationPrice fills payAmount, remark fills payType,
     * startTime fills rideTime, storageMode fills upLineOrDown, and the dispatch-area uuids fill
     * the station codes. All 27 arguments are required, and orderType is always empty.
     */
    constructor(
        departureTime: String, order: String, alightStation: String, alightStationUuid: String, flightId: String,
        lineType: String, liftStationPrice: String, lineUuid: String, passenger: ArrayList<PassengerInfo>, remark: String,
        ticketId: String, riderStation: String, riderStationUuid: String, startTime: String, storageMode: String,
        riderDispatchAreaUuid: String, alightDispatchAreaUuid: String, riderLatitude: String, riderLongitude: String,
        alightLatitude: String, alightLongitude: String, shiftUuid: String, replenishmentCode: String,
        shiftTaskUuid: String, busType: String, busPlateNumber: String, busUuid: String,
    ) : this(
        departureTime, order, alightStation, alightStationUuid, flightId, lineType, liftStationPrice, lineUuid, passenger,
        remark, ticketId, riderStation, riderStationUuid, startTime, storageMode, riderDispatchAreaUuid,
        alightDispatchAreaUuid, riderLatitude, riderLongitude, alightLatitude, alightLongitude, shiftUuid,
        replenishmentCode, shiftTaskUuid, busType, busPlateNumber, busUuid, ""
    )

    /**
     * Takes orderType but blanks the six shift, bus and replenishment fields. A positional call
     * with exactly 22 arguments lands here, because Kotlin prefers the overload that uses no
     * default values. The 22nd value therefore becomes orderType rather than shiftUuid.
     */
    constructor(
        shiftTime: String, order: String, downStation: String, downStationId: String, orgId: String, overTime: String,
        payAmount: String, lineId: String, passengerList: ArrayList<PassengerInfo>, payType: String, ticketId: String,
        upStation: String, upStationId: String, rideTime: String, upLineOrDown: String, upStationCode: String,
        downStationCode: String, upLatitude: String, upLongitude: String, downLatitude: String, downLongitude: String,
        orderType: String,
    ) : this(
        shiftTime, order, downStation, downStationId, orgId, overTime, payAmount, lineId, passengerList, payType, ticketId,
        upStation, upStationId, rideTime, upLineOrDown, upStationCode, downStationCode, upLatitude, upLongitude,
        downLatitude, downLongitude, "", "", "", "", "", "", orderType
    )
}
