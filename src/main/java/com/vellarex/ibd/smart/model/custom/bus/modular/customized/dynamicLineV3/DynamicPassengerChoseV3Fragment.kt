/*
 * Runs the passenger screen for booking seats on a dynamic line between a boarding station and an
 * alighting station, both passed in as JSON arguments. After the line's shifts load, it sets up
 * the map with both station markers and a curved arc, then requests today's tickets. The arrival
 * of those tickets fills lineTicketList and triggers pricing. Passenger counts come from a bottom
 * sheet and feed getPassengerArray, which the local price, the flexible-price request, the seat
 * check and the order all share. Buying runs in a fixed order: departure time, ticket, agreement
 * checkbox, remote seat and station check, login, confirmation dialog, then dynamicOrderBuy, whose
 * success opens the order details.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.ArcOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.customize.bus.http.bean.ConnectionAreaOrderCanBuyRequest
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest
import com.vellarex.customize.bus.http.bean.FlowScheduleLineTicketRequest
import com.vellarex.customize.bus.http.bean.OrderBuyRequest
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.PassengerInfo
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.ShiftsListResponse
import com.vellarex.customize.bus.http.bean.ShiftsTime
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicOrderBuyPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.FlowScheduleLineTicketPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.util.mToKm
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.base.model.weidget.customBottomSheetDialog
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicPassengerV3Binding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.MapDialogFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean.buildNotRealNamePassengerArray
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.ChoseStationMarkerOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.PassengerChoseDialogView
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.PassengerChoseBottomSheetDialog
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalTime
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DynamicPassengerChoseV3Fragment : BaseFragment(),
    DynamicOrderBuyPresenter.DynamicOrderBuyCallback,
    FlowScheduleLineTicketPresenter.FlowScheduleLineTicketCallback,
    DataDictionaryPresenter.DataDictionaryCallback {
    /**
     * Fetches ticket rows for the line; its results arrive in onLineTicketSuccess.
     */
    private lateinit var ticketPresenter: FlowScheduleLineTicketPresenter
    var binding: CustomFragmentDynamicPassengerV3Binding? = null
    private var allowSingleMaxNum: Int = 0
    /**
     * Becomes true only when lineDetails.enableChildTicket is "1"; it gates the child entries in
     * passenger arrays, the child share of the price and the child part of the rider label.
     */
    private var showChildrenOrNot: Boolean = false
    /**
     * The ticket matching choseDay, refreshed by setPriceInfo; buying is refused while it is null,
     * and its ticketId goes into the order.
     */
    private var choseTicket: ShiftTicketInfo? = null
    /**
     * Today's date in the shared date format; setPriceInfo does nothing until the shifts callback
     * sets it.
     */
    private var choseDay: String? = null
    /**
     * Replaced wholesale on each successful ticket response and searched by date in
     * getChoseSellTicket.
     */
    private val lineTicketList = ArrayList<ShiftTicketInfo>()
    /**
     * Read only by calculatePassengerNumber, for real-name lines.
     */
    private val passengerList = ArrayList<PassengerInfoResponse>()
    /**
     * Lazy, so the bindView call in onCreate is what first creates it.
     */
    private val dataDictionaryPresenter by lazy { DataDictionaryPresenter() }
    private val shiftArray = ArrayList<ShiftsListResponse>()
    /**
     * Public, and filled from the LineBaseInfo argument in initChildView.
     */
    lateinit var lineDetails: DynamicCarLinesResponse
    /**
     * Replaced by the suggested nearest station when the seat check returns status "1".
     */
    private lateinit var upStation: Station
    /**
     * Replaced by the suggested nearest station when the seat check returns status "2".
     */
    private lateinit var downStation: Station
    private lateinit var mapView: MapView
    /**
     * Mirrors the agreement checkbox default taken from the dictionary entry whose value is "4".
     */
    private var whetherTheProtocolIsSelected = false
    private lateinit var dynamicOrderBuyPresenter: DynamicOrderBuyPresenter

    /**
     * Presenters are created and bound here and unbound in onDestroy, so their callbacks reach
     * this fragment for its whole lifetime, not only while the view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dynamicOrderBuyPresenter = DynamicOrderBuyPresenter()
        dynamicOrderBuyPresenter.bindView(this)
        ticketPresenter = FlowScheduleLineTicketPresenter()
        ticketPresenter.bindView(this)
        dataDictionaryPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dynamicOrderBuyPresenter.unBindView()
        ticketPresenter.unBindView()
        dataDictionaryPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The MapView must receive onCreate with the saved state before any map access; onResume,
        // onPause and onDestroyView forward the rest of its lifecycle.
        binding = CustomFragmentDynamicPassengerV3Binding.inflate(inflater!!, container, false)
        // The privacy flags are set before the map view is created so the map SDK is allowed to
        // start.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = binding!!.root.findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        val gson = Gson()
        // Two dictionary sets are requested; onDataDictionarySuccess handles each response by
        // looking up entries by value, so either response may arrive first.
        dataDictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("PCBSAM"))
        dataDictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("YDDV"))
        // The line and both stations come from JSON strings in the arguments, and almost every
        // later step reads them, so they must be parsed before any listener or callback runs.
        lineDetails = gson.fromJson<DynamicCarLinesResponse>(
            arguments?.getString("LineBaseInfo"),
            DynamicCarLinesResponse::class.java
        )
        upStation = gson.fromJson<Station>(
            requireArguments().getString("upStation"),
            Station::class.java
        )
        downStation = gson.fromJson<Station>(
            requireArguments().getString("downStation"),
            Station::class.java
        )
        binding?.tvUpStation?.text = upStation.stationName
        binding?.tvDownStation?.text = downStation.stationName
        val shiftTime = requireArguments().getString("shiftTime", "")
        // Shows today's date plus the shiftTime argument as text; the ShiftsTime used for requests
        // is read separately, from this view's tag, by getDepartureTime.
        binding?.edDepartureTime?.text = "${getTimeToString(format = getDateFormatDate())} $shiftTime"
        val upLatLng = LatLng(upStation.lat.toDoubleSafely(), upStation.lng.toDoubleSafely())
        val downLatLng =
            LatLng(downStation.lat.toDoubleSafely(), downStation.lng.toDoubleSafely())
        // Straight-line distance in metres between the two stations, truncated to Int before
        // formatting, so it does not follow the road route.
        binding?.tvMileage?.text =
            "预估全程${AMapUtils.calculateLineDistance(upLatLng, downLatLng).toInt().toString()
                .mToKm()}"
        // Everything in this callback waits for the shifts load to succeed; the error callback is
        // empty, so after a failed load no map setup or ticket request happens here.
        requestShifts(lineDetails.lineUuid, {}, {
            if (lineDetails.enableChildTicket == "1") {
                showChildrenOrNot = true
            }
            val aMap = mapView.map
            val settings = aMap.uiSettings
            settings.isZoomControlsEnabled = false
            settings.isTiltGesturesEnabled = false
            settings.isCompassEnabled = true
            settings.isScaleControlsEnabled = true
            settings.setGestureScaleByMapCenter(true)
            val myLocationStyle = MyLocationStyle()
            myLocationStyle.myLocationType(6)
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            MapDotController.bind(aMap, viewLifecycleOwner)
            aMap.myLocationStyle = myLocationStyle
            // Draws the boarding and alighting markers; the click listener below recognises the
            // boarding marker by the Station object attached to it.
            ChoseStationMarkerOverlay(mapView, true).setStation(upStation, downStation)
            // The arc and the bounds camera move wait for the map to load, so the fit uses the
            // laid-out map; the 120 dp padding keeps both stations away from the edges.
            mapView.map.setOnMapLoadedListener {
                mapView.map.uiSettings.setLogoBottomMargin(dp2px(requireContext(), 24f).toInt())
                drawRadian(
                    LatLng(
                        upStation.lat.toDoubleSafely(),
                        upStation.lng.toDoubleSafely()
                    ),
                    LatLng(
                        downStation.lat.toDoubleSafely(),
                        downStation.lng.toDoubleSafely()
                    )
                )
                val latLngBounds = LatLngBounds.Builder()
                latLngBounds.include(
                    LatLng(
                        upStation.lat.toDoubleSafely(),
                        upStation.lng.toDoubleSafely()
                    )
                )
                latLngBounds.include(
                    LatLng(
                        downStation.lat.toDoubleSafely(),
                        downStation.lng.toDoubleSafely()
                    )
                )
                mapView.map.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        latLngBounds.build(),
                        dp2px(requireContext(), 120f).toInt()
                    )
                )

            }
            // Only a click on the boarding station's marker opens navigation from the cached user
            // location; returning true consumes every marker click, including clicks on other
            // markers.
            mapView.map.setOnMarkerClickListener {
                if (it != null && it.`object` is Station && (it.`object` as Station).stationUuid == upStation.stationUuid) {
                    NavigationPopupWindow(
                        requireContext(),
                        UserLocationCache.getLocationLatLng().run { doubleArrayOf(this.latitude, longitude) },
                        doubleArrayOf(
                            upStation.lat.toDoubleSafely(),
                            upStation.lng.toDoubleSafely()
                        ),
                        "2"
                    ).show()
                }
                true
            }
            // choseDay must be set before the ticket request, so that setPriceInfo, called from
            // the response, can match a ticket.
            choseDay = getTimeToString(format = getDateFormatDate())
            // When ridingMode is "1", the request uses each station's tag instead of its uuid, and
            // the !! throws if that tag is null.
            val pStationUuid = if (lineDetails.ridingMode == "1") upStation.tag!! else upStation.stationUuid
            val pDropOffStationUuid =
                if (lineDetails.ridingMode == "1") downStation.tag!! else downStation.stationUuid
            // The start and end dates are both today, so the response is expected to hold only
            // today's tickets.
            ticketPresenter.getLineTicket(
                FlowScheduleLineTicketRequest(
                    lineDetails.lineUuid,
                    "1",
                    pStationUuid,
                    pDropOffStationUuid,
                    getTimeToString(format = getDateFormatDate()),
                    getTimeToString(format = getDateFormatDate())
                )
            )
        })
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed before super and before binding is cleared, while the view still
        // exists.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun initListener() {
        super.initListener()
        // Nothing happens when the line has no ticketAgreement; the double-click guard runs after
        // the bundle is built but before the web view opens.
        binding?.tvAgreement?.setOnClickListener {
            if (lineDetails.ticketAgreement.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("url", getFullPath(lineDetails.ticketAgreement))
                if (BtnClickUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                openFragment(
                    requireContext(),
                    WebViewFragment::class.java.name,
                    "购票协议",
                    bundle
                )
            }
        }
        binding?.llNoAuthPassenger?.setOnClickListener {
            showBottomSheetDialog()
        }
        // Forwards the click to the departure time view only when a ShiftsTime is stored in its
        // tag; otherwise there is no shift to pick.
        binding?.llDepartureTime?.setOnClickListener {
            if (getDepartureTime() == null) {
                showLongToast("暂无发车班次")
                return@setOnClickListener
            }
            binding?.edDepartureTime?.performClick()
        }
        // Checks run in order: departure text, a ticket for today, the agreement checkbox, then
        // the remote seat and station check. Login is checked only after that, so a logged-out
        // user still triggers the seat request.
        binding?.tvBuyTickets?.setOnClickListener {
            if (binding?.edDepartureTime?.text.toString().trim().isEmpty()) {
                showLongToast("请选择时间")
                return@setOnClickListener
            }
            if (choseTicket == null) {
                showLongToast("暂无车票信息")
                return@setOnClickListener
            }
            if (binding?.cbAgreement != null && binding!!.cbAgreement.isChecked) {
                getDepartureSeatSurplus({
                    showLongToast(it)
                }) {
                    if (UserLoginCache.isLogin()) {
                        showAlertDialog(
                            title = "购票说明",
                            message = lineDetails.lineContext,
                            positive = "确认" to {
                                // Passengers are rebuilt at confirm time, so the counts as they
                                // stand when the user confirms are what gets ordered.
                                val passengerArray = getPassengerArray()
                                // The order uses the station fields as they stand now, including
                                // any nearest station accepted during the seat check; the price
                                // sent is the text currently shown in tvMoneySum.
                                dynamicOrderBuyPresenter.dynamicOrderBuy(
                                    OrderBuyRequest(
                                        "${getTimeToString(format = getDateFormatDate())} ${getDepartureTime()?.shiftTime}",
                                        "",
                                        downStation.stationName,
                                        downStation.stationUuid,
                                        "",
                                        "",
                                        binding?.tvMoneySum?.text.toString(),
                                        lineDetails.lineUuid,
                                        passengerArray,
                                        "1",
                                        choseTicket!!.ticketId,
                                        upStation.stationName,
                                        upStation.stationUuid,
                                        "${getTimeToString(format = getDateFormatDate())} ${getDepartureTime()?.shiftTime}",
                                        "1",
                                        upStation.dispatchAreaUuid ?: "",
                                        downStation.dispatchAreaUuid ?: "",
                                        upLatitude = upStation.lat,
                                        upLongitude = upStation.lng,
                                        downLatitude = downStation.lat,
                                        downLongitude = downStation.lng,
                                        orderType = "1"
                                    )
                                )
                            }
                        )
                    } else {
                        showLongToast("请先登录")
                        UserLoginCache.openLogin(context)
                    }
                }
            } else {
                showLongToast("请阅读并同意购票协议")
            }
        }
    }

    /**
     * Starts at one adult and no children; the passenger dialogs replace both counts together.
     */
    var numberOfAdults = 1
    var numberOfChildTickets: Int = 0
    private var flexiableChildPassagerDes = ""
    /**
     * Builds one non-real-name entry per adult, then child entries tagged "2" when children are
     * enabled. For example, 2 adults and 1 child give 3 entries; with children disabled, a
     * leftover child count is ignored.
     */
    private fun getPassengerArray(): ArrayList<PassengerInfo> {
        val arrayList = buildNotRealNamePassengerArray(numberOfAdults)
        if (showChildrenOrNot && numberOfChildTickets > 0) {
            arrayList.addAll(buildNotRealNamePassengerArray(numberOfChildTickets, "2"))
        }
        return arrayList
    }

    /**
     * Asks whether the chosen shift can still be sold between the two stations. The result is one
     * of four outcomes: the message goes to onError, a blocking dialog is shown, onSuccess is
     * called directly, or onSuccess is called after the user accepts a suggested station.
     */
    private fun getDepartureSeatSurplus(onError: (String) -> Unit, onSuccess: () -> Unit) {
        // An empty shiftId is sent when no departure time is stored.
        val listBean = ConnectionAreaOrderCanBuyRequest(
            lineDetails.lineUuid,
            getDepartureTime()?.shiftId ?: "",
            "",
            upStation.stationUuid,
            downStation.stationUuid,
            upStation.dispatchAreaUuid ?: "",
            downStation.dispatchAreaUuid ?: "",
        )
        lifecycleScope.launch {
            val connectionAreaOrderCanBuyResponse =
                safeRequest { connectionAreaOrderCanBuyResponse(listBean) }
            // On success, data is assumed non-null; the seat checks below run before the status is
            // examined.
            if (connectionAreaOrderCanBuyResponse.isSuccessful) {
                val array = getPassengerArray()
                // Zero remaining seats stops the purchase before the passenger count is compared.
                if (connectionAreaOrderCanBuyResponse.data!!.ticketCount.toIntSafely() == 0) {
                    showAlertDialog(title = "提示", message = "当前班次已无空座位, 请选择其他班次")
                    return@launch
                }
                // Example: 3 passengers against a ticketCount of 2 shows a limit of 2 and stops; 2
                // against 2 passes.
                if (array.size > connectionAreaOrderCanBuyResponse.data!!.ticketCount.toIntSafely()) {
                    showAlertDialog(title = "提示", message = "座位数不足, 当前最大选择${connectionAreaOrderCanBuyResponse.data!!.ticketCount.toIntSafely()}个座位")
                    return@launch
                }

                // Status "0" goes straight on, and "1" or "2" offers the nearest station. Any
                // other status ends here with no message and no callback.
                when (connectionAreaOrderCanBuyResponse.data!!.status) {
                    "0" -> {
                        onSuccess()
                    }

                    "1" -> {
                        val infoText =
                            "当前上车站[${upStation.stationName}]不可用, 为您推荐最近的站点[${connectionAreaOrderCanBuyResponse.data!!.nearStation.stationName}]"
                        val jsonString = Gson().toJson(connectionAreaOrderCanBuyResponse.data!!.nearStation)
                        val dialog = MapDialogFragment.getInstances(infoText, jsonString)
                        dialog.show(requireActivity().supportFragmentManager, "MapDialogFragment")
                        // The listener waits for a result under "requestKey". Only then is the
                        // boarding station replaced by nearStation and the purchase resumed, so
                        // closing the map dialog without that result leaves the flow stopped.
                        parentFragmentManager.setFragmentResultListener(
                            "requestKey",
                            viewLifecycleOwner
                        ) { requestKey, bundle ->
                            if (requestKey == "requestKey") {
                                upStation = connectionAreaOrderCanBuyResponse.data!!.nearStation
                                onSuccess()
                            }
                        }
                    }

                    "2" -> {
                        val infoText =
                            "当前下车站[${downStation.stationName}]不可用, 为您推荐最近的站点[${connectionAreaOrderCanBuyResponse.data!!.nearStation.stationName}]"
                        val jsonString = Gson().toJson(connectionAreaOrderCanBuyResponse.data!!.nearStation)
                        val dialog = MapDialogFragment.getInstances(infoText, jsonString)
                        dialog.show(requireActivity().supportFragmentManager, "MapDialogFragment")
                        // Same flow as status "1", but the alighting station is the one replaced.
                        parentFragmentManager.setFragmentResultListener(
                            "requestKey",
                            viewLifecycleOwner
                        ) { requestKey, bundle ->
                            if (requestKey == "requestKey") {
                                downStation = connectionAreaOrderCanBuyResponse.data!!.nearStation
                                onSuccess()
                            }
                        }
                    }
                }
            } else {
                // The response message is handed back; in the buy flow it becomes a toast.
                onError(connectionAreaOrderCanBuyResponse.message)
            }
        }
    }

    /**
     * Shows the page loading state and hands both callbacks to loadShifts on the main dispatcher;
     * this method itself never clears that loading state.
     */
    private fun requestShifts(lineUuid: String, onError: () -> Unit, onSuccess: () -> Unit) {
        showPageLoadingStatus()
        lifecycleScope.launch(Dispatchers.Main) {
            loadShifts(lineUuid, this@DynamicPassengerChoseV3Fragment, onSuccess, onError)
        }
    }

    /**
     * The limit passed here comes from lineDetails, not from the allowSingleMaxNum field; the
     * current counts seed the sheet, so it reopens with the last choice.
     */
    private fun showBottomSheetDialog() {
        val bottomSheetDialog = PassengerChoseBottomSheetDialog.newInstance(
            lineDetails.allowSingleMaxNum,
            showChildrenOrNot,
            numberOfAdults,
            numberOfChildTickets
        ).apply {
            // Both counts are written before setPriceInfo, so the local price and the
            // flexible-price request see the new pair.
            setOnAffirmClick { adv, cho ->
                this@DynamicPassengerChoseV3Fragment.numberOfAdults = adv
                this@DynamicPassengerChoseV3Fragment.numberOfChildTickets = cho
                setPriceInfo()
            }
        }
        bottomSheetDialog.show(requireActivity().supportFragmentManager, "MyBottomSheetDialog")
    }

    /**
     * A dialog variant of the passenger picker. It is not cancelable, so it closes only through
     * its close or confirm actions, and any exception while building it is only printed.
     */
    private fun showPassengerChooseDialog() {
        try {
            val passengerChoseDialogView = PassengerChoseDialogView(
                requireContext(),
                numberOfAdults,
                numberOfChildTickets,
                showChildrenOrNot,
                flexiableChildPassagerDes,
                allowSingleMaxNum,
            )
            val dialog =
                AlertDialog.Builder(requireContext()).setView(passengerChoseDialogView)
                    .setCancelable(false).create()
            passengerChoseDialogView.setOnCloseClick {
                dialog.dismiss()
            }
            passengerChoseDialogView.setOnAffirmClick { adv, cho ->
                numberOfAdults = adv
                numberOfChildTickets = cho
                dialog.dismiss()
                setPriceInfo()
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: 2 adults and 1 child show "成人x2 儿童x1"; with children disabled, the label drops the
     * child count.
     */
    fun updateTvRiderText(advCount: Int, choCount: Int) {
        if (showChildrenOrNot) {
            binding?.tvRider?.text = "成人x$advCount 儿童x$choCount"
        } else {
            binding?.tvRider?.text = "成人x$advCount"
        }
    }

    /**
     * Reselects today's ticket from lineTicketList and shows its local price and rider label. It
     * then always starts flexibilityCalculatePrice, even when no ticket matched.
     */
    private fun setPriceInfo() {
        // Returns before doing anything when the shifts callback has not yet set the day.
        choseDay ?: return
        choseTicket = getChoseSellTicket()
        choseTicket?.let {
            try {
                binding?.tvMoneySum?.text = calculateTicketPrice(it)
                updateTvRiderText(numberOfAdults, numberOfChildTickets)
            } catch (e: Exception) {
                showLongToast("计算票价时发生错误")
            }
        }
        flexibilityCalculatePrice()
    }

    /**
     * Shows a non-cancelable wait dialog and passes it, with the request, to
     * fetchFlexibilityPrice; this method never dismisses the dialog itself.
     */
    private fun flexibilityCalculatePrice() {
        val dialog = AlertDialog.Builder(requireContext()).setMessage("请稍等...").setCancelable(false)
            .create()
        dialog.show()
        // Both time fields are today's date plus the stored shift time, or the date with a
        // trailing space when no shift is stored; the direction comes from upLineOrDown and
        // defaults to "1".
        val request = FlexibilityCalculatePriceRequest(
            "1",
            "${getTimeToString(format = getDateFormatDate())} ${getDepartureTime()?.shiftTime ?: ""}",
            "${getTimeToString(format = getDateFormatDate())} ${getDepartureTime()?.shiftTime ?: ""}",
            downStation.stationUuid,
            requireArguments().getString("upLineOrDown", "1"),
            lineDetails.lineUuid,
            getPassengerArray(),
            upStation.stationUuid,
            upStation.dispatchAreaUuid ?: "",
            downStation.dispatchAreaUuid ?: "",
        )
        lifecycleScope.launch(Dispatchers.Main) {
            fetchFlexibilityPrice(dialog, this@DynamicPassengerChoseV3Fragment, request)
        }
    }

    private fun calculatePassengerNumber(): Int {
        // With real-name lines that have entries in passengerList the adult count is its size,
        // not numberOfAdults.
        // Child tickets are added on top in both cases.
        return if (lineDetails.isNeedRealName == 1 && passengerList.isNotEmpty()) {
            passengerList.size
        } else {
            numberOfAdults
        }
    }

    /**
     * Works in cents with BigDecimal and rounds once, at the end. Example: discountPrice 1501, 2
     * adults and 1 child give 3002 plus 750.5, which is 3752.5; divided by 100 and rounded
     * HALF_UP, that gives "37.53".
     */
    private fun calculateTicketPrice(choseTicket: ShiftTicketInfo): String {
        val numberOfPassengers = calculatePassengerNumber()
        val basePriceCent = choseTicket.discountPrice
        val ticketSum = BigDecimal(basePriceCent).multiply(BigDecimal(numberOfPassengers))
        var childPriceCent = 0.0
        // Children pay half the base price, added only when child tickets are enabled for the
        // line.
        if (showChildrenOrNot) {
            childPriceCent += basePriceCent.toDouble() / 2 * numberOfChildTickets
        }
        // A zero base price short-circuits to "0.00".
        return if (basePriceCent != 0) {
            ticketSum.add(BigDecimal(childPriceCent)).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                .toPlainString()
        } else {
            "0.00"
        }
    }

    /**
     * Shows the given shifts in a number picker and passes the picked ShiftsTime to ok after the
     * dialog is dismissed.
     */
    fun showSelectTimeDialog(shiftArray: List<ShiftsTime>, ok: (ShiftsTime) -> Unit) {
        val dialog = customBottomSheetDialog(requireContext(), false)
        val binding =
            com.vellarex.ibd.smart.model.custom.bus.databinding.CustomSelectTimeDialogBinding.inflate(
                LayoutInflater.from(requireContext())
            )
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        val nameList = shiftArray.map { it.shiftTime }.toTypedArray()
        binding.numberPicker.setMinValue(0)
        binding.numberPicker.setMaxValue(nameList.size - 1)
        binding.numberPicker.setDisplayedValues(nameList)
        binding.numberPicker.setValue(0)
        // Preselects the stored departure time when its text appears in the list; otherwise the
        // first item stays selected.
        getDepartureTime()?.let {
            val index = nameList.indexOf(it.shiftTime)
            if (index >= 0) {
                //找到匹配的项，设置选中位置
                binding.numberPicker.setValue(index)
            }
        }
        binding.btnOk.setOnClickListener {
            try {
                val shift = nameList[binding.numberPicker.getValue()]
                // The picked text is mapped back to the first shift with that time, so shifts
                // sharing a time all resolve to the first one.
                val currentShift = shiftArray.firstOrNull() { it.shiftTime == shift }
                if (currentShift == null) {
                    showLongToast("未找到对应的时间")
                    dialog.dismiss()
                    return@setOnClickListener
                }
                dialog.dismiss()
                ok.invoke(currentShift)
            } catch (e: Exception) {
                showLongToast("发生异常，请重试")
                dialog.dismiss()
            }

        }
        dialog.setContentView(binding.root)
        dialog.show()

    }

    /**
     * The selected shift lives in the departure view's tag, so this is null until a ShiftsTime is
     * stored there, and also after the view is gone.
     */
    private fun getDepartureTime(): ShiftsTime? {
        return if (binding?.edDepartureTime?.tag != null && binding?.edDepartureTime?.tag is ShiftsTime) binding?.edDepartureTime?.tag as ShiftsTime else null
    }

    /**
     * Keeps shifts strictly after now plus minutesToAdd, or, when minutesToAdd is negative,
     * strictly before now minus its size. Example at 10:00: 30 keeps times after 10:30, and -30
     * keeps times before 09:30. LocalTime wraps at midnight, so at 23:50 with 30 the cut-off is
     * 00:20. Each shiftTime must parse as an ISO local time, or the call throws.
     */
    fun filterTimes(items: List<ShiftsTime>, minutesToAdd: Long): List<ShiftsTime> {
        // 获取当前时间
        val now = LocalTime.now()
        // 根据 minutesToAdd 的正负值，决定加或减时间
        val adjustedTime = if (minutesToAdd >= 0) {
            now.plusMinutes(minutesToAdd)
        } else {
            now.minusMinutes(-minutesToAdd)
        }
        // 筛选出时间在调整后的当前时间之前或之后的项
        return items.filter {
            val timeToCompare = LocalTime.parse(it.shiftTime)
            if (minutesToAdd >= 0) {
                timeToCompare.isAfter(adjustedTime)
            } else {
                timeToCompare.isBefore(adjustedTime)
            }
        }
    }

    /**
     * Draws a curve by placing a third point beside the midpoint of the two stations, offset to
     * the right of the direction of travel.
     */
    private fun drawRadian(startPoint: LatLng, endPoint: LatLng) {
        val arcOptions = ArcOptions()
        // The midpoint is a plain average of the coordinates, not a great-circle midpoint.
        val midLat = (startPoint.latitude + endPoint.latitude) / 2
        val midLon = (startPoint.longitude + endPoint.longitude) / 2
        // Adding 90 turns the start-to-end bearing clockwise; for example, 0 (north) becomes 90,
        // so the bulge lies to the east.
        val bearing = (calculateBearing(
            startPoint.latitude,
            startPoint.longitude,
            endPoint.latitude,
            endPoint.longitude
        ) + 90) % 360
        // The offset is a quarter of the straight distance in metres, and becomes 200 m when that
        // quarter is under 1000. Stations 2000 m apart give 500, then 200; stations 8000 m apart
        // give 2000, passed on as 2 km.
        val distance = AMapUtils.calculateLineDistance(startPoint, endPoint) * 0.25
        val finalDistance = if (distance < 1000) 200.0 else distance
        val (arcLat, arcLon) = calculateOffsetCoordinates(midLat, midLon, bearing, finalDistance / 1000f)
        arcOptions.point(startPoint, LatLng(arcLat, arcLon), endPoint)
        arcOptions.strokeWidth(dp2px(requireContext(), 6f))
        arcOptions.visible(true)
        arcOptions.strokeColor(requireContext().resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
        mapView.map.addArc(arcOptions)
    }

    /**
     * Computes the initial great-circle bearing, in degrees, from the first point to the second.
     * Example: a point due north gives 0, and a point due east on the equator gives 90.
     */
    private fun calculateBearing(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val lat1Rad = Math.toRadians(lat1)
        val lat2Rad = Math.toRadians(lat2)
        val deltaLon = Math.toRadians(lon2 - lon1)
        val y = sin(deltaLon) * cos(lat2Rad)
        val x = cos(lat1Rad) * sin(lat2Rad) - sin(lat1Rad) * cos(lat2Rad) * cos(deltaLon)
        val bearing = Math.atan2(y, x)
        // Adding 360 before the modulo maps negative atan2 results, such as -90, to 270, keeping
        // the result in 0 to 360.
        return (Math.toDegrees(bearing) + 360) % 360
    }

    /**
     * Moves from lat, lon along the bearing by distance, in kilometres, on a sphere of radius 6371
     * km, and returns the new latitude and longitude in degrees.
     */
    private fun calculateOffsetCoordinates(lat: Double, lon: Double, bearing: Double, distance: Double): Pair<Double, Double> {
        val earthRadius = 6371.0 // 地球半径，单位为千米
        val latRad = Math.toRadians(lat)
        val lonRad = Math.toRadians(lon)
        val bearingRad = Math.toRadians(bearing)

        // This ratio is the angular distance in radians that the spherical formulas below need.
        val distanceKm = distance / earthRadius

        val newLatRad = asin(sin(latRad) * cos(distanceKm) + cos(latRad) * sin(distanceKm) * cos(bearingRad))
        val newLonRad = lonRad + atan2(sin(bearingRad) * sin(distanceKm) * cos(latRad), cos(distanceKm) - sin(latRad) * sin(newLatRad))

        return Pair(Math.toDegrees(newLatRad), Math.toDegrees(newLonRad))
    }

    /**
     * Returns the first ticket whose date equals choseDay, or null when none matches or the list
     * is empty.
     */
    private fun getChoseSellTicket(): ShiftTicketInfo? {
        for (item in lineTicketList) {
            if (item.date == choseDay) {
                return item
            }
        }
        return null
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    /**
     * Failures from any of the three presenters end up as a toast of their message.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * Only code 0 proceeds; other codes are dropped here without a message.
     */
    override fun dynamicOrderBuySuccess(data: ResultBean<OrderByResponse>) {
        if (data.code == 0) {
            // The fragment's own arguments are reused, so the detail screen receives the line and
            // station arguments as well as the new order uuid and openType.
            val bundle = arguments
            if (bundle == null) {
                showLongToast("信息错误")
                return
            }
            bundle.let {
                it.putString("orderUuid", data.data.orderId)
                it.putString("openType", "1")
            }
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(
                    context = requireContext(),
                    name = OrderDetailManagerFragment::class.java.name,
                    title = "详情",
                    args = bundle
                )
                // The screen closes only when the detail screen has been opened.
                finishThis()
            }
        }
    }

    /**
     * A successful response enables buying and reprices with the fresh list; any other code only
     * shows a dialog whose confirm closes the screen.
     */
    override fun onLineTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        if (data.code == 0) {
            lineTicketList.clear()
            lineTicketList.addAll(data.data)
            binding?.tvBuyTickets?.isEnabled = true
            setPriceInfo()
        } else {
            showAlertDialog(
                message = "暂无车票信息",
                positive = "确认" to {
                    finishThis()
                },
            )
        }
    }

    /**
     * Both dictionary responses pass through here; each lookup applies only if its entry is
     * present, so missing entries leave the current values untouched.
     */
    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if (data.code == 0) {
            data.data.firstOrNull { it.value == "4" }?.let {
                // Any remark other than "0" pre-checks the agreement box.
                whetherTheProtocolIsSelected = it.remark != "0"
                binding?.cbAgreement?.isChecked = whetherTheProtocolIsSelected
            }
            data.data.firstOrNull { it.value == "flexiableChildPassagerDes" }?.let {
                // Stored for showPassengerChooseDialog, which passes it to
                // PassengerChoseDialogView.
                flexiableChildPassagerDes = it.remark
            }
            data.data.firstOrNull { it.value == "FlexiblePoolDes" }?.let {
                binding?.tvDesc?.text = it.remark
            }
        }
    }
}
