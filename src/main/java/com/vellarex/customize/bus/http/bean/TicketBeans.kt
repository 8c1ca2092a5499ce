package com.vellarex.customize.bus.http.bean

/**
 * 用户的一张车票；ticketStatus：1 待使用，2 已使用，3 已过期，4 已退票
 */
data class UserTicketsResponse(
    val ticketId: String = "",
    val ticketName: String = "",
    val ticketNum: String = "",
    val ticketType: String = "",
    val ticketTypeDisplay: String = "",
    val ticketStatus: String = "",
    val ticketStatusIcon: String = "",
    val price: String = "",
    val createTime: String = "",
    val useDate: String = "",
    val useTime: String = "",
    val effectiveStartTime: String = "",
    val effectiveEndTime: String = "",
    val passengerName: String = "",
    val passengerCardNumber: String = "",
    val lineTicketInfo: LineTicketInfo? = null,
    val subscribeInfo: SubscribeInfo? = null,
    val productTicketInfo: ProductTicketInfo? = null,
    private val isRefund: String? = null,
) {
    /** "0" 不可退票 */
    fun isRefund() = isRefund

    /** 车票所属线路及上下车站 */
    data class LineTicketInfo(
        val lineUuid: String = "",
        val lineName: String = "",
        val lineType: String = "",
        val lineClass: String = "",
        val directionType: String = "",
        val upStationName: String = "",
        val downStationName: String = "",
        val lineFirstStationName: String = "",
        val lineLastStationName: String = "",
    )

    /** 到站短信提醒的订阅 */
    data class SubscribeInfo(
        val subscribeUuid: String = "",
        val subscribeName: String = "",
        val subscribeContent: String = "",
        val subscribeAction: String = "",
        val totalPrice: String = "",
        val realPrice: String = "",
    )

    /** 商品票 */
    data class ProductTicketInfo(val productTitle: String = "", val useType: String = "")
}

/** 分页列表：type 列表类别，page 从 1 起，pageSize 为空时默认 10，typeList 订单类型 */
data class OrderListRequest(val type: String, val page: String, val pageSize: String?, val typeList: List<String>?)

/** 一张车票 */
data class TicketInfoRequest(val ticketId: String)

/** 车票的乘车码 */
data class QRCodeRequest(val ticketId: String)

/** 凭验证码刷新乘车码 */
data class RefreshRidingQRCOdeRequest(val ticketId: String, val code: String)

/** 退票（预览或确认） */
data class TicketRefundRequest(val ticketIds: List<String>)

/** 退票预览，元 */
data class TicketRefundInfo(
    val ticketPrice: String = "",
    val freePrice: String = "",
    val returnPrice: String = "",
    val returnSection: String = "",
)

/** 已验票的车票 */
data class TicketCheckEventResponse(val ticketUuid: String = "")
