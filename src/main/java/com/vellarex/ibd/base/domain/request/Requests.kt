/*
 * Groups plain data classes, one per call. DynamicConnectionAreaStationRequest is the only one
 * with defaults, and those are empty strings rather than null, so the fields are still serialized
 * when callers leave them out.
 */
package com.vellarex.ibd.base.domain.request

// Request bodies (Gson), fields as the screens pass them.

data class BindSalesmanRequest(val userUuid: String, val salesmanUuid: String, val salesmanName: String)

/** riderLatitude and shiftUuid may be left out (area stations of a line without a shift). */
data class DynamicConnectionAreaStationRequest(
    val resourceType: String,
    val lineUuid: String,
    val riderLatitude: String = "",
    val shiftUuid: String = ""
)

data class FixedLineBusTimePredictRequest(val busPlateNumber: String, val ticketId: String)

data class HotStationRequest(val upLineOrDown: String, val lineUuid: String)

data class LineStationRemarksReq(val businessType: String, val directionType: String, val lineCode: String, val lineType: String)

data class LinesByPublishTabNameReq(val pageName: String, val lat: String, val lng: String)

/**
 * lineUuids is serialized as a JSON array, while the coordinates stay strings.
 */
data class NearDynamicLineRequest(val latitude: String, val lineUuids: List<String>, val longitude: String)

data class OrderCouponReq(val orderUuid: String)

data class ParticipateInRecruitmentRequest(val goTime: String, val recruitUuid: String, val phone: String)

data class ShiftLineSellFirstDateReq(val lineUuid: String, val direction: String)

data class ShiftSeatSurplus(val downStationUuid: String, val lineType: String, val shiftUuid: String, val upStationUuid: String)
