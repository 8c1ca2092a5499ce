/*
 * Declares the custom/ endpoints for custom and flexible bus lines, orders, refunds and collected
 * stations as Retrofit suspend POST calls, plus the request and response classes these calls use.
 * Callers reach the interface through customBusApiService, which asks RetrofitClient for the proxy
 * cached against the current base URL. The response classes give every property a default, so
 * Kotlin also emits a no-argument constructor. Gson builds through it and leaves fields missing
 * from the JSON at those defaults instead of null.
 */
package com.vellarex.customize.bus.http.http

import com.vellarex.customize.bus.http.bean.ConnectionAreaOrderCanBuyRequest
import com.vellarex.customize.bus.http.bean.ShiftsListRequest
import com.vellarex.customize.bus.http.bean.ShiftsListResponse
import com.vellarex.ibd.base.domain.request.DynamicConnectionAreaStationRequest
import com.vellarex.customize.bus.http.bean.UserCollectStationRequest
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.customize.bus.http.bean.DynamicBusPosition
import com.vellarex.customize.bus.http.bean.ConnectAreaShiftCanBuyRequest
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.DispatchArea
import com.vellarex.customize.bus.http.bean.DriverPosition
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.DynamicOrderDetails
import com.vellarex.customize.bus.http.bean.DynamicUserCollectStationsRequest
import com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest
import com.vellarex.customize.bus.http.bean.GoodsStockOrderRequest
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.OrderInfoRequest
import com.vellarex.customize.bus.http.bean.PassengerInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.TaskSetting
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.ibd.base.domain.request.HotStationRequest
import com.vellarex.ibd.base.domain.request.ShiftSeatSurplus
import com.vellarex.ibd.base.domain.response.FlexibilityCalculatePrice
import com.vellarex.ibd.base.domain.response.ShiftOrderStatusResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * 定制公交、灵活公交、订单（custom）。只有一个字符串参数的接口，请求体为以参数名为键的 JSON 对象。
 */
interface CustomBusApiService {

    @POST("custom/getTaskSetting")
    suspend fun getTaskSetting(
        @Tag busPlateNumber: String,
        @Body body: Map<String, String> = mapOf("busPlateNumber" to busPlateNumber)
    ): HttpResponse<TaskSetting>

    /**
     * LineUuidRequest is also the body of getDynamicBusPosition, getUserDynamicTrips and
     * getDispatchAreaListV2, so changing its fields changes all four requests.
     */
    @POST("custom/getDynamicCarLines")
    suspend fun getDynamicCarLines(@Body request: LineUuidRequest): HttpResponse<List<DynamicCarLinesResponse>>

    /**
     * Gson serializes DynamicQrOrderRequest field by field; the positional overload below fills it
     * in the same order and calls this method.
     */
    @POST("custom/dynamicQrOrder")
    suspend fun dynamicQrOrder(@Body request: DynamicQrOrderRequest): HttpResponse<OrderByResponse>

    /** 扫码乘车下单 */
    suspend fun dynamicQrOrder(
        lineUuid: String,
        shiftUuid: String,
        upStationUuid: String,
        downStationUuid: String,
        departureTime: String,
        endDate: String,
        upBusMode: String,
        passengers: ArrayList<PassengerInfo>,
        seats: String,
        replenishmentCode: String
    ): HttpResponse<OrderByResponse> = dynamicQrOrder(
        DynamicQrOrderRequest(
            lineUuid, shiftUuid, upStationUuid, downStationUuid, departureTime, endDate,
            upBusMode, passengers, seats, replenishmentCode
        )
    )

    /** data 为剩余座位数 */
    @POST("custom/getShiftSeatSurplus")
    suspend fun getShiftSeatSurplus(@Body request: ShiftSeatSurplus): HttpResponse<String>

    /**
     * In the answer, choseStationList defaults to empty and upStation to null when the JSON leaves
     * them out.
     */
    @POST("custom/connectAreaShiftCanBuy")
    suspend fun connectAreaShiftCanBuy(@Body request: ConnectAreaShiftCanBuyRequest): HttpResponse<ConnectAreaShiftCanBuy>

    @POST("custom/getLineStation")
    suspend fun getLineStation(@Body request: LineDirectionRequest): HttpResponse<List<Station>>

    @POST("custom/flexibilityCalculatePrice")
    suspend fun flexibilityCalculatePrice(@Body request: FlexibilityCalculatePriceRequest): HttpResponse<FlexibilityCalculatePrice>

    /** 灵活线路上运营车辆的位置 */
    @POST("custom/getDynamicBusPosition")
    suspend fun getDynamicBusPosition(@Body request: LineUuidRequest): HttpResponse<List<DynamicBusPosition>>

    /** 用户在灵活线路上进行中（已付款未完成）的行程 */
    @POST("custom/getUserDynamicTrips")
    suspend fun getUserDynamicTrips(@Body request: LineUuidRequest): HttpResponse<List<OrderInfoResp>>

    @POST("custom/getDispatchAreaListV2")
    suspend fun getDispatchAreaListV2(@Body request: LineUuidRequest): HttpResponse<List<DispatchArea>>

    /**
     * A custom-side dictionary, separate from config/getDictionary in ApiService, which takes a
     * plain map keyed by code.
     */
    @POST("custom/getDictionary2")
    suspend fun getDictionary2(@Body request: DataDictionaryRequest): HttpResponse<List<DictionaryInfo>>

    /**
     * isCreateByAdmin is a string; compare it with "true", since an absent field reads as ""
     * rather than false.
     */
    @POST("custom/getUserOrderRefund")
    suspend fun getUserOrderRefund(@Body request: OrderInfoRequest): HttpResponse<UserOrderRefund>

    /**
     * OrderInfoRequest is the body here, for getUserOrderRefund and for each of the five calls
     * below, so changing its fields changes all seven requests.
     */
    @POST("custom/getShiftOrderStatus")
    suspend fun getShiftOrderStatus(@Body request: OrderInfoRequest): HttpResponse<ShiftOrderStatusResponse>

    @POST("custom/getDriverPosition")
    suspend fun getDriverPosition(@Body request: OrderInfoRequest): HttpResponse<DriverPosition>

    /** data 为轨迹 "lng,lat;lng,lat" */
    @POST("custom/getDynamicBusOrderTrack")
    suspend fun getDynamicBusOrderTrack(@Body request: OrderInfoRequest): HttpResponse<String>

    /**
     * Returns only RefundRule.ruleMessage text; the refund itself is dynamicBusRefund, which takes
     * the same body.
     */
    @POST("custom/dynamicBusRefundQuery")
    suspend fun dynamicBusRefundQuery(@Body request: OrderInfoRequest): HttpResponse<RefundRule>

    /**
     * data is typed Any, so Gson yields whatever JSON arrives as maps, lists, strings, booleans or
     * Double numbers.
     */
    @POST("custom/dynamicBusRefund")
    suspend fun dynamicBusRefund(@Body request: OrderInfoRequest): HttpResponse<Any>

    @POST("custom/getUserDynamicOrderDetails")
    suspend fun getUserDynamicOrderDetails(@Body request: OrderInfoRequest): HttpResponse<DynamicOrderDetails>

    /**
     * LineStationRef keeps only lineStationUuid; Gson drops every other field of each station in
     * the JSON.
     */
    @POST("custom/getHotStation")
    suspend fun getHotStation(@Body request: HotStationRequest): HttpResponse<List<LineStationRef>>

    /**
     * Uses the same LineStationRef element as getHotStation, so hot and collected stations share
     * lineStationUuid as their only field.
     */
    @POST("custom/getUserCollectStations")
    suspend fun getUserCollectStations(@Body request: DynamicUserCollectStationsRequest): HttpResponse<List<LineStationRef>>

    /**
     * The path and the method name share the spelling oderGoodsStock; the answer is an
     * OrderByResponse, as for dynamicQrOrder.
     */
    @POST("custom/oderGoodsStock")
    suspend fun oderGoodsStock(@Body request: GoodsStockOrderRequest): HttpResponse<OrderByResponse>

    @POST("custom/dynamicShiftsList")
    suspend fun dynamicShiftsList(@Body request: ShiftsListRequest): HttpResponse<List<ShiftsListResponse>>

    /**
     * status, ticketCount and nearStation default to "", "" and an empty Station; a missing status
     * reads as "", not "0", so check for "0" explicitly.
     */
    @POST("custom/connectionAreaOrderCanBuy")
    suspend fun connectionAreaOrderCanBuy(@Body request: ConnectionAreaOrderCanBuyRequest): HttpResponse<ConnectionAreaOrderCanBuy>

    @POST("custom/getConnectionAreaStation")
    suspend fun getConnectionAreaStation(@Body request: DynamicConnectionAreaStationRequest): HttpResponse<List<Station>>

    /**
     * Adding and cancelling send the same UserCollectStationRequest body; only the path differs.
     */
    @POST("custom/addUserCollectStation")
    suspend fun addUserCollectStation(@Body request: UserCollectStationRequest): HttpResponse<Any>

    @POST("custom/cancelUserCollectStation")
    suspend fun cancelUserCollectStation(@Body request: UserCollectStationRequest): HttpResponse<Any>
}

/** 灵活公交下单前检查：status "0" 可下单，"1" 上车站不可用，"2" 下车站不可用（nearStation 为推荐站）；ticketCount 为余座 */
data class ConnectionAreaOrderCanBuy(
    val status: String = "",
    val ticketCount: String = "",
    val nearStation: Station = Station(),
)

/** 扫码乘车下单请求 */
data class DynamicQrOrderRequest(
    val lineUuid: String,
    val shiftUuid: String,
    val upStationUuid: String,
    val downStationUuid: String,
    val departureTime: String,
    val endDate: String,
    val upBusMode: String,
    val passengers: ArrayList<PassengerInfo>,
    val seats: String,
    val replenishmentCode: String,
)

/** 接驳班次可购票信息 */
data class ConnectAreaShiftCanBuy(
    val choseStationList: List<Station> = emptyList(),
    val ticketCount: String = "",
    val numberOfSeats: String = "",
    val upStation: Station? = null,
)

/** 退款前查询：isCreateByAdmin 为 "true" 时由后台创建 */
data class UserOrderRefund(val isCreateByAdmin: String = "", val message: String = "")

/** 退款规则说明 */
data class RefundRule(val ruleMessage: String = "")

/** 热门/收藏站点 */
data class LineStationRef(val lineStationUuid: String = "")

/**
 * Re-resolved on each read; a held reference stays bound to the Retrofit of the base URL that was
 * current when it was taken.
 */
val customBusApiService: CustomBusApiService
    get() = RetrofitClient.INSTANCE.create(CustomBusApiService::class.java)

@JvmName("customBusApiServiceOf")
fun getCustomBusApiService(): CustomBusApiService = customBusApiService
