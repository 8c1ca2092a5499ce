/*
 * Request and response shapes for the detail pages of chartered, rental, merchandise, parcel and
 * NFC card orders. Almost every response field has a default, so an instance built with no
 * arguments holds empty strings, empty lists or nulls. Merchandise goods nest their per-piece
 * tickets, which reuse the product section of the user ticket type.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 包车订单详情；charteredType 0 单次、1 长期，stationList 为途经地点名称（首尾为起终点）
 */
data class CharterCarOrderDetails(
    val busTypeName: String = "",
    val charteredType: String = "",
    val operateStartDate: String = "",
    val operateEndDate: String = "",
    val passengerNum: String = "",
    val remark: String? = null,
    val userName: String = "",
    val userPhone: String = "",
    val stationList: List<String> = emptyList(),
)

/**
 * 包车订单派出的车辆与司机
 */
data class CharterBusInfo(val busPlateNumber: String = "", val driverName: String = "", val driverPhone: String? = null)

/**
 * 租车订单详情
 */
data class RentalOrderDetails(
    val carType: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val userName: String = "",
    val userPhone: String = "",
    val stationArray: List<RentalStation>? = null,
) {
    /**
     * Pick-up location of a rental order; only its name is kept.
     */
    data class RentalStation(val stationName: String = "")
}

/**
 * 商城实物订单详情：收货信息、物流状态、商品（每件商品的券）
 */
data class MerchandiseOrderDetails(
    val address: String = "",
    val consigneeName: String = "",
    val phoneNumber: String = "",
    val lastSendStatus: String = "",
    val sendNumber: String = "",
    val productInfoList: List<ProductInfo> = emptyList(),
) {
    /**
     * One product line of a merchandise order: its image urls, a QR-code flag kept as a string,
     * and one UserTicketInfo per piece bought, empty by default.
     */
    data class ProductInfo(
        val productName: String = "",
        val standardName: String = "",
        val imageList: List<String> = emptyList(),
        val generateQrcodeFlag: String = "",
        val userTicketInfoDtoList: List<UserTicketInfo> = emptyList(),
    )

    /** One piece of the goods; the ticket pages read it as a [UserTicketsResponse]. */
    data class UserTicketInfo(
        val ticketId: String = "", val ticketStatus: String = "", val ticketStatusDisplay: String = "",
        val ticketName: String = "", val ticketNum: String = "", val ticketType: String = "", val ticketTypeDisplay: String = "",
        val effectiveStartTime: String = "", val effectiveEndTime: String = "",
        val productTicketInfo: UserTicketsResponse.ProductTicketInfo? = null,
    )
}

/**
 * 小件快运下单；详情页只用 AdditionalInfo（订单 otherInfo 的内容）
 */
class SubmitDeliveryRequest {
    /**
     * The outer class has no members of its own, so it only groups this type. Sender, receiver and
     * stations default to empty, and remark defaults to null.
     */
    data class AdditionalInfo(
        val sendMan: String = "",
        val sendPhone: String = "",
        val receMan: String = "",
        val recePhone: String = "",
        val upStation: String = "",
        val downStation: String = "",
        val remark: String? = null,
    )
}

/**
 * NFC 公交卡订单（充值、年审）详情
 */
data class NfcReviewOrderDetailResponse(
    val cardNumber: String = "",
    val cardType: String = "",
    val cardholderName: String = "",
    val idNumber: String = "",
    val thirdOrderNo: String = "",
    val checkFee: String = "",
    val rechargeCount: String = "",
    val rechargeMonth: String? = null,
    val annualEndDate: String = "",
)

/**
 * Request body that carries only the id of the NFC card order to look up.
 */
data class NfcOrderUuidRequest(val orderId: String)

/**
 * 玉林 NFC 年审写卡的业务参数
 */
data class NfcYuLinReviewOrder(
    val cardNumber: String,
    val cardholderName: String,
    val idNumber: String,
    val thirdOrderNo: String,
    val orderId: String,
)
