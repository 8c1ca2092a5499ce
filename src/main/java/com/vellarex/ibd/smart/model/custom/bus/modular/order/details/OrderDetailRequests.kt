/*
 * Collects the network calls used by the order-detail pages: a Retrofit interface of POST
 * endpoints plus top-level wrappers that build each request body. Most bodies are a one-entry map
 * such as {"orderUuid": id}, sent as a JSON object. Some wrappers are suspend functions that send
 * at once. Others return a suspend lambda, so the caller decides when the request runs.
 * ticketRequest and the refund helpers also drive the fragment's UI with the result.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.CharterBusInfo
import com.vellarex.customize.bus.http.bean.CharterCarOrderDetails
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.DynamicOrderDetails
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.MerchandiseOrderDetails
import com.vellarex.customize.bus.http.bean.NfcReviewOrderDetailResponse
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.bean.RentalOrderDetails
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.apiService
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.domain.request.OrderCouponReq
import com.vellarex.ibd.base.domain.response.OrderCouponRecordResp
import com.vellarex.ibd.base.domain.response.OrderCouponResp
import com.vellarex.ibd.base.domain.response.OrderReviewResp
import com.vellarex.ibd.base.domain.response.UseCouponResp
import com.vellarex.ibd.base.model.util.openFragment
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 订单详情各页的接口。只有一个字符串参数的接口，请求体为以参数名为键的 JSON 对象。
 */
interface OrderApi {

    /**
     * Every endpoint returns the shared HttpResponse envelope, and its type argument sets the
     * expected type of the data field.
     */
    @POST("config/orderCoupon")
    suspend fun orderCoupon(@Body body: Map<String, String>): HttpResponse<List<OrderCouponResp>>

    @POST("config/useCoupon")
    suspend fun useCoupon(@Body body: Map<String, String>): HttpResponse<UseCouponResp>

    @POST("config/orderCouponRecord")
    suspend fun orderCouponRecord(@Body body: Map<String, String>): HttpResponse<OrderCouponRecordResp>

    /**
     * The only endpoint here whose body is a typed request object rather than a map.
     */
    @POST("config/orderReview")
    suspend fun orderReview(@Body body: OrderCouponReq): HttpResponse<OrderReviewResp>

    @POST("custom/charteredOrderInfo")
    suspend fun charteredOrderInfo(@Body body: Map<String, String>): HttpResponse<CharterCarOrderDetails>

    @POST("custom/charteredCarInfo")
    suspend fun charteredCarInfo(@Body body: Map<String, String>): HttpResponse<MutableList<CharterBusInfo>>

    @POST("custom/charteredRevoke")
    suspend fun charteredRevoke(@Body body: Map<String, String>): HttpResponse<Any>

    @POST("custom/rentalOrderDetails")
    suspend fun rentalOrderDetails(@Body body: Map<String, String>): HttpResponse<RentalOrderDetails>

    @POST("custom/goodsOrderDetails")
    suspend fun goodsOrderDetails(@Body body: Map<String, String>): HttpResponse<MerchandiseOrderDetails>

    @POST("custom/orderTickets")
    suspend fun orderTickets(@Body body: Map<String, String>): HttpResponse<List<UserTicketsResponse>>

    @POST("custom/dynamicOrderDetails")
    suspend fun dynamicOrderDetails(@Body body: Map<String, String>): HttpResponse<DynamicOrderDetails>

    @POST("custom/userOrderRefund")
    suspend fun userOrderRefund(@Body body: Map<String, String>): HttpResponse<UserOrderRefund>

    @POST("config/getDictionary")
    suspend fun dictionary(@Body body: Map<String, String>): HttpResponse<MutableList<DictionaryInfo>>

    @POST("card/nfcOrderInfo")
    suspend fun nfcOrderInfo(@Body body: Map<String, String>): HttpResponse<NfcReviewOrderDetailResponse>

    @POST("card/nfcOrderRefund")
    suspend fun nfcOrderRefund(@Body body: Map<String, String>): HttpResponse<Any>
}

/**
 * A getter, not a stored value: each access calls create again and returns a fresh proxy.
 */
val orderApi: OrderApi
    get() = RetrofitClient.INSTANCE.create(OrderApi::class.java)

/** 租车订单详情 */
suspend fun OrderApi.fetchOrderDetails(orderUuid: String) = rentalOrderDetails(mapOf("orderUuid" to orderUuid))

/** 后台代建的订单：isCreateByAdmin 为 "true" 时提示 message */
data class UserOrderRefund(val isCreateByAdmin: String? = null, val message: String? = null)

// ---- OrderDetailManagerFragment

/** 订单可用的优惠券，第一张为默认 */
suspend fun orderCouponApi(orderUuid: String) = orderApi.orderCoupon(mapOf("orderUuid" to orderUuid))

/** 订单使用优惠券，实付为 0 的订单再次调用即完成支付 */
suspend fun useCouponApi(couponUserId: String, orderUuid: String) =
    orderApi.useCoupon(mapOf("couponUserId" to couponUserId, "orderUuid" to orderUuid))

/** 已支付订单用过的优惠券 */
suspend fun orderCouponRecordApi(orderUuid: String) = orderApi.orderCouponRecord(mapOf("orderUuid" to orderUuid))

/**
 * Goes through apiService rather than orderApi and passes the id directly instead of in a map.
 */
suspend fun requestOrderInfoApi(orderUuid: String) = apiService.getOrderInfo(orderUuid)

/** 订单的评价状态 */
suspend fun orderReviewApi(request: OrderCouponReq) = orderApi.orderReview(request)

// ---- 包车

suspend fun CharteredOrderFragment.orderInfoRequest(orderId: String) = orderApi.charteredOrderInfo(mapOf("orderUuid" to orderId))

/** 包车订单派出的车辆 */
suspend fun carInfoRequest(orderNumber: String) = orderApi.charteredCarInfo(mapOf("orderNumber" to orderNumber))

/** 撤销包车订单 */
suspend fun revokeRequest(orderId: String) = orderApi.charteredRevoke(mapOf("orderUuid" to orderId))

// ---- 小件快运、商城

suspend fun fetchOrderInfo(orderUuid: String) = apiService.getOrderInfo(orderUuid)

/**
 * requestLogisticsInformationResponse below reuses this same request, so both return the same
 * MerchandiseOrderDetails.
 */
suspend fun requestOrderInfoResponse(orderUuid: String) = orderApi.goodsOrderDetails(mapOf("orderUuid" to orderUuid))

/** 物流信息与收货信息在同一详情里 */
suspend fun requestLogisticsInformationResponse(orderUuid: String) = requestOrderInfoResponse(orderUuid)

// ---- 灵活公交订单

fun requestInfoRequest(orderUuid: String): suspend () -> HttpResponse<DynamicOrderDetails> =
    { orderApi.dynamicOrderDetails(mapOf("orderUuid" to orderUuid)) }

/**
 * Like the other lambda-returning helpers, calling this only builds the request. Nothing is sent
 * until the returned lambda is invoked.
 */
fun userOrderRefundRequest(orderUuid: String): suspend () -> HttpResponse<UserOrderRefund> =
    { orderApi.userOrderRefund(mapOf("orderUuid" to orderUuid)) }

/** 灵活公交的退款说明（字典 YDDV） */
fun oldBringNewDesRequest(): suspend () -> HttpResponse<MutableList<DictionaryInfo>> =
    { orderApi.dictionary(mapOf("code" to "YDDV")) }

/**
 * Returns a callback that shows each error message as a long toast on the given fragment.
 */
fun dictionaryError(frag: DynamicOrderFragment): (String) -> Unit = { frag.showLongToast(it) }

/** 订单的车票：打开第一张的详情 */
suspend fun ticketRequest(frag: DynamicOrderFragment) {
    // The order id comes from the "object" argument, a JSON OrderInfoResponse. A missing argument
    // is read as the empty string.
    val orderUuid = frag.requireArguments().getString("object", "").let {
        Gson().fromJson(it, OrderInfoResponse::class.java).orderUuid
    }
    val response = safeRequest { orderApi.orderTickets(mapOf("orderUuid" to orderUuid)) }
    // Only the first ticket is used; null covers both an empty list and missing data.
    val ticket = response.data?.firstOrNull()
    if (ticket == null) {
        // A successful reply with no tickets shows the no-ticket text, while a failed one shows
        // the server message.
        frag.showLongToast(if (response.isSuccessful) "暂无车票" else response.message)
        return
    }
    // Opens the detail page by class name and passes the ticket on as JSON under the same "object"
    // key.
    openFragment(frag.requireContext(), "com.vellarex.ibd.smart.model.custom.bus.modular.order.qrcode.QRDetailsFragment", "详情",
        Bundle().apply { putString("object", Gson().toJson(ticket)) })
}

// ---- NFC 公交卡订单

suspend fun NfcOrderInfoFragment.orderInfoRequest(orderUuid: String) = orderApi.nfcOrderInfo(mapOf("orderUuid" to orderUuid))

/**
 * Unlike the NfcOrderInfoFragment variant, this returns a lambda, so the request runs only when
 * the caller invokes it.
 */
fun YlLinNfcReviewOrderFragment.orderInfoRequest(orderId: String): suspend () -> HttpResponse<NfcReviewOrderDetailResponse> =
    { orderApi.nfcOrderInfo(mapOf("orderUuid" to orderId)) }

/** NFC 订单退款，结果以对话框提示，确定后关闭页面 */
suspend fun refundRequest(orderId: String, frag: NfcOrderInfoFragment) {
    val response = safeRequest { orderApi.nfcOrderRefund(mapOf("orderUuid" to orderId)) }
    // The dialog shows the response message whether the refund succeeded or failed.
    frag.showAlertDialog(response.message, "2")
}

/**
 * Groups the same NFC detail and refund calls as the top-level functions above, for
 * BaoJiNfcReviewOrderFragment.
 */
class BXPNfcReviewOrderPresenter {

    suspend fun orderInfoResponse(orderUuid: String) = orderApi.nfcOrderInfo(mapOf("orderUuid" to orderUuid))

    suspend fun refundRequest(orderId: String, frag: BaoJiNfcReviewOrderFragment) {
        val response = safeRequest { orderApi.nfcOrderRefund(mapOf("orderUuid" to orderId)) }
        frag.showAlertDialog(response.message, "2")
    }
}
