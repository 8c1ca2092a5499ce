package com.vellarex.ibd.base.domain.response

// Response payloads (Gson), fields as the screens read them.

data class FixedLineBusTimePredict(val msg: String? = null)

data class FlexibilityCalculatePrice(val discountPrice: String? = null, val realPrice: String? = null, val totalPrice: String? = null)

data class OrderCouponRecordResp(val couponValue: String? = null)

/** reviewStatus: "1" 待评价, "2" 已评价, others no review. */
data class OrderReviewResp(val reviewStatus: String? = null)

data class SalesmanInfoResponse(val salesmanUuid: String = "", val salesmanName: String = "")

/** A remark on a line's stations (招手停 from the start station on); only the start seq is read. */
data class LineStationRemarksResp(val startStationSeq: String = "")

/** The state of a flexible-bus shift order: texts for the page, the driver and the bus position. */
data class ShiftOrderStatusResponse(
    val title: String = "",
    val subTitle: String = "",
    val driverName: String = "",
    val driverPhone: String = "",
    val driverStatus: String = "",
    val ticketStatus: String = "",
    val busNumber: String = "",
    val lat: String = "",
    val lng: String = ""
)

/**
 * The lines published under a page tab, in groups; groupLevel "2" means the groups are the two
 * directions of a round trip.
 */
data class LinesByPublishTabNameResp(
    val groupName: String = "",
    val groupLevel: String = "",
    val groupLines: List<GroupLine> = emptyList()
) {
    data class GroupLine(val lineInfo: LineInfo = LineInfo(), val dispatchAreaList: List<DispatchArea>? = null) {
        /** runningMode "1" runs along its stations; others serve an area. */
        data class LineInfo(
            val lineUuid: String = "",
            val lineName: String = "",
            val runningMode: String = "",
            val upFirstBusTime: String = "",
            val upLastBusTime: String = ""
        )

        /** An operating area as "lng,lat;lng,lat;...". */
        data class DispatchArea(val lngLat: String = "")
    }
}
