/*
 * Lets a passenger book a ride between two stations on a dynamic bus line: the line and both
 * stations arrive as JSON in the arguments, the straight distance and a curved route are drawn on
 * an AMap map, and the user picks a departure time and passenger counts. Loading runs from
 * dynamicShiftsSuccess, which fills shiftArray and requests tickets, to onLineTicketSuccess, which
 * fills lineTicketList, and both feed setPriceInfo, which prices locally and then asks the server.
 * choseDay, choseTicket, the passenger counts, shiftArray and lineTicketList are shared by these
 * callbacks and the click handlers. Booking passes from the buy button through the
 * showWebViewDialog flag to proceedWithBooking and then to dynamicOrderBuySuccess.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.ArcOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest
import com.vellarex.customize.bus.http.bean.FlowScheduleLineTicketRequest
import com.vellarex.customize.bus.http.bean.OrderBuyRequest
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.PassengerInfo
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.ShiftsListRequest
import com.vellarex.customize.bus.http.bean.ShiftsListResponse
import com.vellarex.customize.bus.http.bean.ShiftsTime
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicOrderBuyPresenter
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicOrderBuyPresenter.DynamicOrderBuyCallback
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicShiftsListPresenter
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicShiftsListPresenter.DynamicShiftsListCallback
import com.vellarex.customize.bus.http.presenter.custom.line.FlowScheduleLineTicketPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.FlowScheduleLineTicketPresenter.FlowScheduleLineTicketCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.bundleData
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.dateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.dateFormatMinute
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.mToKmChinese
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.base.model.weidget.picker.PickerDialogs
import com.vellarex.ibd.model.common.data.ui.theme.AppTheme
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicPassengerV2Binding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean.buildNotRealNamePassengerArray
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.ChoseStationMarkerOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.vellarex.ibd.smart.model.custom.bus.util.ShiftPickerData
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DynamicPassengerChoseFragment : BaseFragment(), DynamicOrderBuyCallback ,FlowScheduleLineTicketCallback, DynamicShiftsListCallback{

    /**
     * Ticket from lineTicketList whose date matches choseDay; it stays null until setPriceInfo
     * finds a match, and proceedWithBooking refuses to book without it.
     */
    private var choseTicket: ShiftTicketInfo? = null
    /**
     * Parsed in initChildView from the "LineBaseInfo" argument; as a lateinit, any read before
     * that throws.
     */
    lateinit var lineDetails: DynamicCarLinesResponse
    private lateinit var upStation:Station
    private lateinit var downStation:Station
    private lateinit var composeView: ComposeView
    /**
     * Date string in dateFormatDate form, set when shifts load or the user picks a time;
     * setPriceInfo does nothing while it is null.
     */
    private var choseDay: String? = null
    private var shiftInfo: ShiftsTime? = null
    /**
     * True only when lineDetails.enableChildTicket is "1"; it gates child passengers in the
     * request, the child price and the child part of the rider text.
     */
    private var showChildrenOrNot = false
    /**
     * Cleared and refilled on each successful ticket response, so it only ever holds the latest
     * server list.
     */
    private val lineTicketList = ArrayList<ShiftTicketInfo>()
    private lateinit var dynamicOrderBuyPresenter: DynamicOrderBuyPresenter
    private lateinit var ticketPresenter: FlowScheduleLineTicketPresenter
    private lateinit var shiftTimePresenter: DynamicShiftsListPresenter
    private val passengerList = arrayListOf<PassengerInfoResponse>()
    /**
     * Adult and child counts start at 1 and 0 and change only through the passenger bottom sheet.
     */
    private var numberOfAdults = 1
    private var numberOfChildTickets = 0
    /**
     * Raw shift groups from the last successful shift response; filterTime is applied on every
     * read instead of storing a filtered copy.
     */
    private val shiftArray : ArrayList<ShiftsListResponse> = ArrayList()
    private lateinit var mapView :MapView
    /**
     * Comes from the "type" argument with default "1"; "2" makes the departure time pickable and
     * prices from lineDetails.baseAmount, while any other value shows the instant-carpool text and
     * uses the ticket's discountPrice.
     */
    var busType :String = "1"

    /**
     * Compose state set to true by the buy button; Compose content that reads it recomposes when
     * it changes.
     */
    var showWebViewDialog = mutableStateOf(false)

    /**
     * All three presenters are bound here, before initChildView can send the first request, so
     * their callbacks reach this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dynamicOrderBuyPresenter = DynamicOrderBuyPresenter().apply {
            bindView(this@DynamicPassengerChoseFragment)
        }
        ticketPresenter = FlowScheduleLineTicketPresenter().apply {
            bindView(this@DynamicPassengerChoseFragment)
        }
        shiftTimePresenter = DynamicShiftsListPresenter().apply {
            bindView(this@DynamicPassengerChoseFragment)
        }
    }

    /**
     * Unbinding keeps the presenters from calling back into a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        shiftTimePresenter.unBindView()
        dynamicOrderBuyPresenter.unBindView()
        ticketPresenter.unBindView()
        shiftTimePresenter.unBindView()
    }
    /**
     * Set in initRootView and nulled in onDestroyView; the safe calls elsewhere turn view updates
     * from late callbacks into no-ops instead of crashes.
     */
    var binding: CustomFragmentDynamicPassengerV2Binding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentDynamicPassengerV2Binding.inflate(inflater!!, container, false)
        // The privacy calls come before the MapView's onCreate, so the map is created only after
        // consent has been recorded.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = binding!!.root.findViewById(R.id.mapView)
        // MapView needs the fragment's lifecycle forwarded by hand; onResume, onPause and
        // onDestroyView pass on the rest.
        mapView.onCreate(savedInstanceState)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        val gson = Gson()
        lineDetails = gson.fromJson(arguments?.getString( "LineBaseInfo"), DynamicCarLinesResponse::class.java)
        busType = bundleData("type", "1")
        // requireArguments throws when there is no bundle; the station JSON must be present for
        // the later lat/lng and uuid reads.
        upStation = gson.fromJson( requireArguments().getString("upStation"), Station::class.java)
        downStation = gson.fromJson( requireArguments().getString("downStation"), Station::class.java)

        val start = LatLng(upStation.lat.toDoubleSafely(), upStation.lng.toDoubleSafely())
        val end = LatLng(downStation.lat.toDoubleSafely(), downStation.lng.toDoubleSafely())
        // Straight-line distance in metres, truncated to Int; for example 850.7 m gives 850 and
        // the unit "米", while 1500 gives the unit "公里".
        val distance = AMapUtils.calculateLineDistance(start, end).toInt()
        binding?.tvMileage?.text = mToKmChinese(distance.toString(), false)
        if (distance < 1000) {
            binding?.tvMileageUnit?.text = "米"
        } else {
            binding?.tvMileageUnit?.text = "公里"
        }

        // Sets the view state for the bus type before any shift data arrives; dynamicShiftsSuccess
        // or the shiftTime argument may later overwrite tvDepartureTime.
        busType()

        if (lineDetails.enableChildTicket == "1") {
            showChildrenOrNot = true
        }
        // A non-empty shiftTime argument fixes the departure text and hides the picker, and no
        // shift list or ticket request is sent on this path.
        val shiftTime = requireArguments().getString("shiftTime", "")
        if (shiftTime.isEmpty()) {
            getTicket()
        } else {
            binding?.edDepartureTime?.visibility = View.GONE
            binding?.tvDepartureTime?.text = shiftTime
        }
        val aMap = mapView.map
        // 设置地图UI交互样式
        val uiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false // 是否显示默认的缩放按钮
        uiSettings.isTiltGesturesEnabled = false // 是否允许地图倾斜手势
        uiSettings.isCompassEnabled = true // 是否显示指南针
        uiSettings.isScaleControlsEnabled = true // 是否显示比例尺控件
        uiSettings.isGestureScaleByMapCenter = true // 是否按地图中心缩放

        // 设置当前定位样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(6)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)) // 边框颜色（透明）
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)) // 填充颜色（透明）
        MapDotController.bind(aMap, viewLifecycleOwner) // 绑定位置图标

        aMap.setMyLocationStyle(myLocationStyle) // 设置定位样式

        // 添加标记
        val markerOverlay = ChoseStationMarkerOverlay(mapView,isNeedClick = false, drawStart = true)
        markerOverlay.setStation(upStation,downStation)
        // The logo margin, the arc and requestType wait until the map has loaded, so they run on a
        // ready map and only after that event.
        aMap.setOnMapLoadedListener {
            mapView.map.uiSettings.setLogoBottomMargin(dp2px(requireContext(), 24f).toInt())
            drawRadian(start, end)
            requestType()
        }

        // Only the boarding station's marker reacts: it opens navigation from the cached user
        // location to that station. Returning true consumes every marker click, so AMap's default
        // marker handling never runs.
        mapView.map.setOnMarkerClickListener {
            val station = it?.`object` as? Station
            station?.let {
                if (it.stationUuid == upStation.stationUuid) {
                    val locationLatLng = UserLocationCache.getLocationLatLng()
                    val from: DoubleArray = doubleArrayOf(
                        locationLatLng.latitude,
                        locationLatLng.longitude
                    )
                    val to: DoubleArray = doubleArrayOf(
                        upStation.lat.toDoubleSafely(),
                        upStation.lng.toDoubleSafely()
                    )
                    val popupWindow = NavigationPopupWindow(
                        requireContext(),
                        from,
                        to,
                        "2"
                    )
                    popupWindow.show()
                }
            }
            true
        }

        /**
         * Compose 内容
         */
        composeView = ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    initChildViewContent(this@DynamicPassengerChoseFragment)
                }
            }
        }
        // Added last, so the Compose layer sits above the views already in the root.
        binding?.root?.addView(composeView)
    }

    /**
     * For busType "2" the departure row becomes clickable and the passenger row is hidden; for
     * other types the row is disabled and reads "立即拼车".
     */
    private fun busType() {
        if (busType == "2") {
            binding?.llNoAuthPassenger?.visibility = View.GONE
            binding?.tvDepartureArrow?.visibility = View.VISIBLE
            binding?.edDepartureTime?.isEnabled = true
            binding?.tvPrompt?.visibility = View.VISIBLE
        } else {
            binding?.tvDepartureTime?.text = "立即拼车"
            binding?.llNoAuthPassenger?.visibility = View.VISIBLE
            binding?.tvDepartureArrow?.visibility = View.INVISIBLE
            binding?.edDepartureTime?.isEnabled = false
            binding?.tvPrompt?.visibility = View.GONE
        }
    }

    private fun requestType() {
        // Runs on the main thread in the view lifecycle scope; the call and both result handlers
        // are built by helper functions that take this fragment.
        lifecycleScope.launch(Dispatchers.Main) {
            safeRequest(
                call = requestTypeCall(),
                successBlock = requestTypeSuccess(this@DynamicPassengerChoseFragment),
                error = requestTypeError(this@DynamicPassengerChoseFragment)
            )
        }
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
        // The map is destroyed while the view still exists, and the binding is cleared afterwards.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    /**
     * These presenter hooks are empty, so failed presenter requests produce no UI here.
     */
    override fun onRequestBegin(presenter: Any?) {
    }
    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun initListener() {
        super.initListener()
        binding?.llNoAuthPassenger?.setOnClickListener {
            showBottomSheetDialog()
        }

        binding?.edDepartureTime?.setOnClickListener {
            // Direction "1" takes the line's up-direction last bus time and any other value takes
            // the down one; filterTime uses it to drop shifts that are no longer available.
            val wishShiftTime  = if (requireArguments().getString("upLineOrDown", "1") == "1") {
                // 上行
                lineDetails.upLastBusTime
            } else {
                // 下行
                lineDetails.downLastBusTime
            }
            // 可用班次列表
            val availableShifts = shiftTimePresenter.filterTime(shiftArray, lastBusTime = wishShiftTime ?: "")
            if (availableShifts.isEmpty()){
                showLongToast("已过运营时间")
                return@setOnClickListener
            }

            // 设置当前选中的时间
            val current = getTimeToString(format = dateFormatMinute)
            // 获取滚轮需要的选择数据
            val data = ShiftPickerData.build(availableShifts, current)

            PickerDialogs.showGroupedSingleChoice(
                fragment = this,
                title = "请选择乘车时间",
                groups = data.groups,
                initial = data.initialSelection
            ) { topIndex, bottomIndex ->
                val shifts = availableShifts[topIndex]
                val choseTime = ShiftPickerData.resolve(data, availableShifts, topIndex, bottomIndex, current)
                // resolve returns null when the selection maps to no time, and in that case
                // nothing changes.
                if (choseTime != null) {
                    // The "今日" label is replaced with today's formatted date so that choseDay
                    // compares equal to ticket.date in getChoseSellTicket.
                    choseDay = if (shifts.shiftDate == "今日") {
                        getTimeToString(format = dateFormatDate)
                    } else shifts.shiftDate
                    shiftInfo = choseTime
                    // The text is "date time", and getRideTime later parses it with
                    // dateFormatDateAndMinute, so this shape must match that format.
                    binding?.tvDepartureTime?.text = "$choseDay ${choseTime.shiftTime}"
                    // 根据时间计算价格信息
                    setPriceInfo()
                }
            }
        }
        binding?.tvBuyTickets?.setOnClickListener {
            // Needs non-blank departure text and a non-empty ticket agreement; the agreement is
            // only shown here, and the booking itself goes through proceedWithBooking.
            if (binding?.tvDepartureTime?.text.toString().trim().isEmpty()) {
                showLongToast("请选择时间")
                return@setOnClickListener
            }
            if (lineDetails.ticketAgreement.isNotEmpty()) {
                showWebViewDialog.value = true
            } else showLongToast("数据异常！")
        }
    }

    /**
     * Needs a login and a matched ticket first. payAmount is whatever text tvMoneySum last held,
     * either the local calculation or the server's realPrice. The stationName!! reads throw if a
     * station has no name.
     */
    internal fun proceedWithBooking() {
        if (UserLoginCache.isLogin()) {
            val ticket = choseTicket ?: run {
                showLongToast("暂无车票信息")
                return
            }
            val passengerArray = getPassengerArray()
            val orderBuyRequest = OrderBuyRequest(
                shiftTime = getShiftTime(),
                order = "",
                downStation = downStation.stationName!!,
                downStationId = downStation.stationUuid,
                orgId = "",
                overTime = "",
                payAmount = binding?.tvMoneySum?.text.toString(),
                lineId = lineDetails.lineUuid,
                passengerList = passengerArray,
                payType = "1",
                ticketId = ticket.ticketId,
                upStation = upStation.stationName!!,
                upStationId = upStation.stationUuid,
                rideTime = getRideTime(),
                upLineOrDown = requireArguments().getString("upLineOrDown", "1"),
                upStationCode = upStation.dispatchAreaUuid ?: "",
                downStationCode = downStation.dispatchAreaUuid ?: "",
                upLat = upStation.lat,
                upLng = upStation.lng,
                downLat = downStation.lat,
                downLng = downStation.lng,
                busType = busType,
            )
            // The result arrives in dynamicOrderBuySuccess.
            dynamicOrderBuyPresenter.dynamicOrderBuy(orderBuyRequest)
        } else {
            showLongToast("请先登录")
            UserLoginCache.openLogin(context)
        }
    }

    /**
     * In instant mode the placeholder text is replaced with the current date and minute, so the
     * ride time always has the parseable "date time" shape.
     */
    private fun getRideTime(): String {
        return if (binding?.tvDepartureTime?.text.toString() == "立即拼车") {
            getTimeToString(format = dateFormatDateAndMinute)
        } else {
            binding?.tvDepartureTime?.text.toString()
        }
    }

    /**
     * When the ride time parses to a moment before now, it moves to today's first remaining shift;
     * for example, a past ride time with the first remaining shift at 15:00 gives today's date
     * followed by " 15:00". If no shift remains, the past ride time is returned unchanged.
     */
    private fun getShiftTime(): String {
        val rideTime = getRideTime()

        val time = getTimeFromString(rideTime, dateFormatDateAndMinute)

        if (time < System.currentTimeMillis()) {
            val firstRemainingShift = getFirstRemainingShift()

            if (firstRemainingShift != null) {
                return getTimeToString(format = dateFormatDate) + " " + firstRemainingShift.shiftTime
            }
        }

        return rideTime
    }

    /**
     * Takes the first group that filterTime keeps for the current direction and returns that
     * group's first time, or null when either list is empty.
     */
    private fun getFirstRemainingShift(): ShiftsTime? {
        val wishShiftTime = if (requireArguments().getString("upLineOrDown", "1") == "1") {
            // 上行
            lineDetails.upLastBusTime
        } else {
            // 下行
            lineDetails.downLastBusTime
        }

        val firstRemainingShift = shiftTimePresenter
            .filterTime(shiftArray, lastBusTime = wishShiftTime ?: "")
            .firstOrNull()

        return firstRemainingShift?.shiftTimeList?.firstOrNull()
    }

    /**
     * Adults are built with the helper's default type and children with type "2", and children are
     * added only when enabled and above zero; for example, 2 adults and 1 child give three
     * entries.
     */
    private fun getPassengerArray(): ArrayList<PassengerInfo> {
        val passengerArray = buildNotRealNamePassengerArray(numberOfAdults)

        if (
            showChildrenOrNot &&
            numberOfChildTickets > 0
        ) {
            val buildNotRealNamePassengerArray = buildNotRealNamePassengerArray(numberOfChildTickets, "2")
            passengerArray.addAll(buildNotRealNamePassengerArray)
        }

        return passengerArray
    }

    private fun showBottomSheetDialog() {
        // The sheet receives the line's single-order maximum, the child flag and the current
        // counts, so it opens with the present selection.
        val bottomSheetFragment = PassengerChoseBottomSheetDialog.newInstance(
            lineDetails.allowSingleMaxNum, showChildrenOrNot,numberOfAdults, numberOfChildTickets
        )
        // On confirm the counts are replaced and the price is worked out again from the new
        // numbers.
        bottomSheetFragment.setOnAffirmClick(){adultAge, numberTickets ->
            numberOfAdults = adultAge
            numberOfChildTickets = numberTickets
            // 人数改变，重新计算价格信息
            setPriceInfo()
        }
        bottomSheetFragment.show(requireActivity().supportFragmentManager, "MyBottomSheetDialog")
    }

    /**
     * With no remaining shift the user is told and the fragment closes. Otherwise it shows a
     * non-cancelable wait dialog, posts the price request and, on success, writes total, discount
     * and real price. realPrice overwrites tvMoneySum, replacing the local figure.
     */
    private fun flexibilityCalculatePrice() {
        val firstRemainingShift = getFirstRemainingShift()

        if (firstRemainingShift == null) {
            showLongToast("已过运营时间")
            finishThis()
            return
        }

        val dynamicCalculatePriceRequest = FlexibilityCalculatePriceRequest(
            busMode = busType,
            departureTime = getShiftTime(),
            departureTimeStr = getRideTime(),
            downStationUuid = downStation.stationUuid,
            lineType = requireArguments().getString("upLineOrDown", "1"),
            lineUuid = lineDetails.lineUuid,
            passengerArray = getPassengerArray(),
            upStationUuid = upStation.stationUuid,
            upDispatchUuid = upStation.dispatchAreaUuid ?: "",
            downDispatchUuid =  downStation.dispatchAreaUuid ?: "",
        )

        val myDialog = AlertDialog.Builder(requireContext())
            .setMessage("请稍等...")
            .setCancelable(false)
            .create()
        myDialog.show()
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val safeRequest = safeRequest(
                    flexibilityCalculatePriceCall(dynamicCalculatePriceRequest)
                )

                // Holds the dialog for 500 ms more after the response, before the views update.
                delay(500)

                if (safeRequest.isSuccessful) {
                    binding?.clOfferInformation?.visibility = View.VISIBLE
                    val data = safeRequest.data
                    binding?.tvPrice?.text =  "￥" + (data?.totalPrice ?: "")
                    binding?.tvPreferentialPrice?.text = "-￥" + (data?.discountPrice ?: "")
                    binding?.tvPrice2?.text = "￥" + (data?.realPrice ?: "")
                    binding?.tvMoneySum?.text = data?.realPrice ?: ""
                    updateTvRiderText(numberOfAdults,numberOfChildTickets)
                } else {
                    showLongToast(safeRequest.message)
                }
            } finally {
                // The finally block dismisses the dialog even when the request throws or the
                // lifecycle scope cancels the coroutine.
                myDialog.dismiss()
            }
        }


    }

    /**
     * The child count appears only when child tickets are enabled, for example "成人x2 儿童x1".
     */
    private fun updateTvRiderText(numberOfAdults: Int, numberOfChildTickets: Int) {
        if (showChildrenOrNot) {
            binding?.tvRider?.text = "成人x$numberOfAdults " + "儿童x$numberOfChildTickets"
        } else {
            binding?.tvRider?.text = "成人x$numberOfAdults"
        }
    }


    private fun getTicket() {
        // Asks for the shift list with busType "1" and a range of today only; the answer arrives
        // in dynamicShiftsSuccess.
        shiftTimePresenter.dynamicShiftsList(
            ShiftsListRequest(
                busType = "1",
                lineUuid = lineDetails.lineUuid,
                startDate = getTimeToString(format = dateFormatDate),
                endDate = getTimeToString(format = dateFormatDate)
            )
        )
    }

    /**
     * It runs from the picker, the bottom sheet and both load callbacks. At load it usually runs
     * twice: from dynamicShiftsSuccess while lineTicketList is still empty, so only the server
     * call happens, and again from onLineTicketSuccess with a matched ticket. The server request
     * is sent even when no ticket matches.
     */
    private fun setPriceInfo() {
        if (choseDay == null) return

        choseTicket = getChoseSellTicket()

        choseTicket?.let { ticket ->

            try {
                val ticketPrice = calculateTicketPrice(ticket)
                binding?.tvMoneySum?.text = ticketPrice
                updateTvRiderText(numberOfAdults, numberOfChildTickets)
            } catch (e: Exception) {
                showLongToast("计算票价时发生错误")
            }
        }
        flexibilityCalculatePrice()
    }

    /**
     * Adult total is the single amount times calculatePassengerNumber, plus half the single amount
     * for each child when children are enabled, divided by 100 and rounded HALF_UP to two
     * decimals. For example, 1500 with 2 adults and 1 child gives 3000 + 750.0, which is 37.50. A
     * single amount of 0 returns "0.00".
     */
    private fun calculateTicketPrice(choseTicket: ShiftTicketInfo): String {
        val passengerNumber = calculatePassengerNumber()

        val singlesTicketAmount = if (busType == "2") {
            lineDetails.baseAmount.toIntSafely()
        } else {
            choseTicket.discountPrice
        }
        val adultsPrice = BigDecimal(singlesTicketAmount).multiply(BigDecimal(passengerNumber))
        val childPrice = if (showChildrenOrNot) {
            // With divisor 2.0, 1500 per ticket becomes 750.0 per child; the Double result goes
            // into BigDecimal before the sum.
            val discountRate = 2.0
            (singlesTicketAmount.toDouble() / discountRate) * numberOfChildTickets
        } else {
            0.0
        }
        return if (singlesTicketAmount != 0) {
            adultsPrice.add(BigDecimal(childPrice)).divide(
                BigDecimal(100), 2, RoundingMode.HALF_UP
            ).toPlainString()
        } else "0.00"
    }

    /**
     * On real-name lines with a filled passengerList, the count is its size; otherwise
     * numberOfAdults is used. Children are priced separately in either case.
     */
    private fun calculatePassengerNumber(): Int {
        return if (lineDetails.isNeedRealName == 1 && passengerList.isNotEmpty()) passengerList.size
        else numberOfAdults
    }

    /**
     * Returns the first ticket whose date string equals choseDay exactly, or null; both values
     * must use the same date format for a match.
     */
    private fun getChoseSellTicket(): ShiftTicketInfo? {
        lineTicketList.forEach { ticket ->
            if (ticket.date == choseDay) {
                return ticket
            }
        }
        return null
    }


    /**
     * The order id and open type are added to this fragment's own arguments bundle, which is
     * passed on. The fragment closes only when the details have been opened. A non-zero code does
     * nothing.
     */
    override fun dynamicOrderBuySuccess(data: ResultBean<OrderByResponse>) {
        if (data.code == 0) {
            val bundle = arguments ?: kotlin.run {
                showLongToast("信息错误")
                return
            }
            bundle.putString("orderUuid", data.data.orderId)
            bundle.putString("openType", "1")
            val context = requireContext()
            if (!BtnClickUtils.isFastDoubleClick()) {
                val targetFragmentClass = OrderDetailManagerFragment::class.java.name
                openFragment(context, targetFragmentClass, "详情", bundle)
                finishThis()
            }
        }
    }

    /**
     * A successful response enables the buy button and replaces the ticket list before the price
     * is worked out again; any non-zero code shows a dialog whose confirm closes the fragment.
     */
    override fun onLineTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        if (data.code == 0) {
            binding?.tvBuyTickets?.isEnabled = true
            lineTicketList.clear()
            lineTicketList.addAll(data.data)

            // 无论是否有选择日期，都会执行此处
            setPriceInfo()

        } else {
            showAlertDialog(
                message = "暂无车票信息",
                positive = "确认" to { finishThis() },
            )
        }
    }

    /**
     * On code 0 with a non-empty list, choseDay becomes today. When filtered shifts remain, the
     * departure text is set, showing the current date-time for busType "2" and the instant text
     * otherwise, and prices are worked out again. The ticket request is sent whether or not shifts
     * remain. An empty list does nothing further, and a non-zero code shows a closing dialog.
     */
    override fun dynamicShiftsSuccess(data: ResultBean<List<ShiftsListResponse>>) {
        if (data.code == 0) {
            shiftArray.clear()
            shiftArray.addAll(data.data)
            if (shiftArray.isNotEmpty()) {
                choseDay = getTimeToString(format = dateFormatDate)
                val wishShiftTime = if (requireArguments().getString("upLineOrDown", "1") == "1") {
                    // 上行
                    lineDetails.upLastBusTime
                } else {
                    // 下行
                    lineDetails.downLastBusTime
                }
                val shiftInfos = shiftTimePresenter.filterTime(shiftArray, lastBusTime = wishShiftTime ?: "")
                if (shiftInfos.isNotEmpty()){
                    if (busType == "2") {
                        binding?.tvDepartureTime?.text = getTimeToString(format = dateFormatDateAndMinute)
                    } else {
                        binding?.tvDepartureTime?.text = "立即拼车"
                    }
                    // 根据时间计算价格信息
                    setPriceInfo()
                }
                // ridingMode "1" sends the stations' tag values, and the !! throws if a tag is
                // null; other modes send the station uuids.
                val fromStationCode = if (lineDetails.ridingMode == "1") {
                    upStation.tag!!
                } else {
                    upStation.stationUuid
                }
                val toStationCode = if (lineDetails.ridingMode == "1") {
                    downStation.tag!!
                } else {
                    downStation.stationUuid
                }
                // 获取车票
                ticketPresenter.getLineTicket(
                    FlowScheduleLineTicketRequest(
                        lineUuid = lineDetails.lineUuid, // 线路
                        lineDrivingDirection = "1",
                        orderStartStationUuid = fromStationCode, // 上车站编码
                        orderEndStationUuid = toStationCode, // 下车站编码
                        startOrderDate = getTimeToString(format = dateFormatDate), // 起始时间
                        endOrderDate = getTimeToString(format = dateFormatDate), // 结束时间
                    )
                )
            }
        } else {
            showAlertDialog(
                message = "暂无发车班次",
                positive = "确认" to { finishThis() },
            )
        }
    }

    /**
     * Draws a three-point arc whose middle point is pushed sideways from the straight midpoint.
     * The push is a quarter of the straight distance in metres, but any quarter under 1000 becomes
     * 200 m. For example, 2000 m gives 500, which becomes 200 m, while 8000 m gives 2000 m, which
     * is passed on as 2.0 km.
     */
    private fun drawRadian(origin: LatLng, end: LatLng) {
        val arcOptions = ArcOptions()
        val midPoint =
            LatLng((origin.latitude + end.latitude) / 2, (origin.longitude + end.longitude) / 2)
        val offsetDistanceKm =
            AMapUtils.calculateLineDistance(origin, end) * 0.25 // 尝试调整为距离的25%
        var actualOffset = if (offsetDistanceKm < 1000) {
            200.0 // 200米
        } else {
            offsetDistanceKm // 根据距离动态调整
        }
        // 计算新的经度和纬度
        val newMidPoint =
            calculateOffsetCoordinates(
                midPoint.latitude,
                midPoint.longitude,
                (calculateBearing(
                    origin.latitude,
                    origin.longitude,
                    end.latitude,
                    end.longitude
                ) + 90) % 360,
                actualOffset / 1000
            )
        arcOptions.point(
            origin,
            LatLng(newMidPoint.first, newMidPoint.second),
            end
        ) // 起点、中点、终点
        arcOptions.strokeWidth(dp2px(mapView.context, 6f))
        arcOptions.visible(true)
        arcOptions.strokeColor(mapView.context.resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))

        mapView.map.addArc(arcOptions)
    }

    /**
     * Initial great-circle bearing from the first point to the second, in degrees; atan2 yields
     * -180..180, and adding 360 then taking the remainder maps it to 0..360, so -90 becomes 270.
     */
    private fun calculateBearing(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Double {
        val lat1Rad = Math.toRadians(lat1)
        val lat2Rad = Math.toRadians(lat2)
        val deltaLon = Math.toRadians(lon2 - lon1)

        val bearing = atan2(
            sin(deltaLon) * cos(lat2Rad),
            cos(lat1Rad) * sin(lat2Rad) - sin(lat1Rad) * cos(lat2Rad) * cos(deltaLon)
        )

        return (Math.toDegrees(bearing) + 360) % 360
    }

    /**
     * Spherical destination point: it moves distanceKm along the bearing on a sphere of radius
     * 6371 km, using angular distance distanceKm / 6371 (1 km ≈ 0.000157 rad). The returned
     * longitude is not wrapped back into -180..180.
     */
    private fun calculateOffsetCoordinates(
        lat: Double,
        lon: Double,
        bearing: Double,
        distanceKm: Double
    ): Pair<Double, Double> {
        val earthRadiusKm = 6371.0
        val lat1 = Math.toRadians(lat)
        val lon1 = Math.toRadians(lon)
        val distanceRad = distanceKm / earthRadiusKm
        val bearingRad = Math.toRadians(bearing)

        val lat2 = asin(
            sin(lat1) * cos(distanceRad) + cos(lat1) * sin(distanceRad) * cos(bearingRad)
        )
        val lon2 = lon1 + atan2(
            sin(bearingRad) * sin(distanceRad) * cos(lat1),
            cos(distanceRad) - sin(lat1) * sin(lat2)
        )

        return Pair(Math.toDegrees(lat2), Math.toDegrees(lon2))
    }
}
