/*
 * Lets a rider buy a ticket on the bus named by the busPlateNumber argument, showing an AMap map,
 * the boarding and drop-off stations, passenger counts and the calculated price. Loading is a
 * chain of callbacks: getTaskSetting fetches the bus's task setting, requestCalLines loads the
 * line into lineDetails, requestLineStation loads its stations, and then selectStation (no running
 * task) or getLineStation (task running) picks upStation and wires the drop-off picker. The chosen
 * drop-off station arrives through polygonStationChoseEvent, which requests a ticket;
 * onLineTicketSuccess stores it and setPriceInfo asks the server for prices. Buying first checks
 * remaining seats, then sends an OrderBuyRequest through dynamicOrderBuyPresenter, whose success
 * callback opens the order details.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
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
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.TaskSetting
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicOrderBuyPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.FlowScheduleLineTicketPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getDateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicBusTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.event.DynamicMapStationChoseEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean.buildNotRealNamePassengerArray
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.ChoseStationMarkerOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.PassengerChoseDialogView
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicStationMarkerFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.PassengerChoseBottomSheetDialog
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.SelectStationFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the callback target for three presenters and as the page's UI status listener; the
 * presenters are bound in onCreate and unbound in onDestroy.
 */
class DynamicBusTicketFragment : BaseFragment(), DynamicOrderBuyPresenter.DynamicOrderBuyCallback,
    FlowScheduleLineTicketPresenter.FlowScheduleLineTicketCallback, DataDictionaryPresenter.DataDictionaryCallback,
    UiStatusListener {

    /**
     * Set in initRootView and cleared in onDestroyView, so every view access goes through a safe
     * call and does nothing once the view is gone.
     */
    var binding: CustomFragmentDynamicBusTicketBinding? = null

    companion object {
        /**
         * Arguments read later include busPlateNumber, remark and upLineOrDown; the same bundle is
         * extended and handed to the order details page after a purchase.
         */
        fun getNewInstance(bundle: Bundle): DynamicBusTicketFragment {
            val fragment = DynamicBusTicketFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Boarding station: the station nearest the user without a task, or the station matching the
     * first afterStationList entry with a task; many later steps dereference it with !!.
     */
    private var upStation: Station? = null
    /**
     * Initialised only in polygonStationChoseEvent, together with the edDepartureTime text that
     * the buy button checks; pricing waits on a ticket that is requested only after it is set.
     */
    private lateinit var downStation: Station
    var numberOfAdults = 1
    var numberOfChildTickets = 0
    /**
     * Seats one order may take while a task runs: the smaller of allowSingleMaxNum and the free
     * seats; stays 0 without a task.
     */
    private var maxNumberOfPeople = 0
    /**
     * First ticket from onLineTicketSuccess; while it is null, setPriceInfo skips the price
     * request.
     */
    private var shiftTicketInfo: ShiftTicketInfo? = null
    /**
     * True only when the loaded line has enableChildTicket equal to "1"; controls whether child
     * counts are shown and sent.
     */
    private var showChildrenOrNot = false
    private lateinit var dynamicOrderBuyPresenter: DynamicOrderBuyPresenter
    private lateinit var ticketPresenter: FlowScheduleLineTicketPresenter
    /**
     * Assigned from the first element returned by requestCalLines; listeners and price code that
     * read it rely on getTaskSetting having loaded the line first.
     */
    private lateinit var lineDetails: DynamicCarLinesResponse
    var taskSetting: TaskSetting? = null
    private lateinit var mapView: MapView
    private val passengerList = ArrayList<PassengerInfoResponse>()
    /**
     * Without a task it is the current time formatted to minutes; with a task it is today's date
     * plus the shift time. Used for both departure fields in the price and order requests.
     */
    private var departureTime = ""
    private val dataDictionaryPresenter by lazy { DataDictionaryPresenter() }
    /**
     * Sent with OrderBuyRequest: read from the remark argument, then overwritten with "3" when
     * buying during a task or "2" otherwise.
     */
    private var remark = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so polygonStationChoseEvent can arrive
        // for the whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this)
        dynamicOrderBuyPresenter = DynamicOrderBuyPresenter()
        dynamicOrderBuyPresenter.bindView(this)
        ticketPresenter = FlowScheduleLineTicketPresenter()
        ticketPresenter.bindView(this)
        dataDictionaryPresenter.bindView(this)
    }

    /**
     * Filled by onDataDictionarySuccess from the dictionary entry whose value is
     * flexiableChildPassagerDes, and passed to the passenger dialog.
     */
    private var flexiableChildPassagerDes = ""

    override fun onDestroy() {
        super.onDestroy()
        dataDictionaryPresenter.unBindView()
        dynamicOrderBuyPresenter.unBindView()
        ticketPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflater?.let { CustomFragmentDynamicBusTicketBinding.inflate(it, container, false) }
        val root = binding?.root
        // Privacy consent for the AMap SDK is reported before the MapView is created from the
        // layout.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = root!!.findViewById(R.id.mapView)
        // The MapView needs the fragment's lifecycle calls; onResume, onPause and onDestroyView
        // forward the rest.
        mapView.onCreate(savedInstanceState)
        return root
    }

    override fun initChildView() {
        super.initChildView()
        // The page stays in loading status until a station list arrives and a requestLineStation
        // callback calls showPageContentStatus.
        showPageLoadingStatus()
        setUiStatusListener(this)
        remark = requireArguments().getString("remark", "1")
        // Loads the dictionary whose only use here is the child passenger description, handled in
        // onDataDictionarySuccess.
        dataDictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("YDDV"))
        (requireContext() as Activity).findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar).title = "买票上车"
        mapView.map.uiSettings.isZoomControlsEnabled = false
        mapView.map.uiSettings.isTiltGesturesEnabled = false
        mapView.map.uiSettings.isCompassEnabled = true
        mapView.map.uiSettings.isScaleControlsEnabled = true
        mapView.map.uiSettings.isGestureScaleByMapCenter = true//为false。当以双指双击或双指单击操作时，则以双指中心点为地图缩放中心点
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        // Both the stroke and the fill use alpha 0, so the accuracy circle around the location dot
        // is not visible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        MapDotController.bind(mapView.map, viewLifecycleOwner)
        mapView.map.myLocationStyle = myLocationStyle
        requestTask()
        // The logo margin is applied only after the map has loaded; dp2px converts 24 dp to pixels
        // for the current screen.
        mapView.map.setOnMapLoadedListener {
            mapView.map.uiSettings.logoBottomMargin = dp2px(requireContext(), 24f).toInt()
        }
    }


    /**
     * Shows the plate number and starts the loading chain; onUiStatusListener calls it again after
     * an error or empty status.
     */
    private fun requestTask() {
        val busPlateNumber = requireArguments().getString("busPlateNumber", "")
        binding?.tvCarNumber?.text = "当前车牌号：${busPlateNumber}"
        getTaskSetting(busPlateNumber!!)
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
        // The MapView is destroyed before the base class tears down the view, and binding is
        // dropped afterwards.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun initListener() {
        super.initListener()
        // Opens the line's ticket agreement in a web page; nothing happens when the agreement path
        // is empty, and fast repeated taps are ignored.
        binding?.tvAgreement?.setOnClickListener {
            if (lineDetails.ticketAgreement.isNotEmpty()) {
                val ticketAgreement = getFullPath(lineDetails.ticketAgreement)
                val bundle = Bundle().apply {
                    putString("url", ticketAgreement)
                }
                val context = requireContext()
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(context, WebViewFragment::class.java.name, "购票协议", bundle)
                }
            }
        }
        // Lets the rider change passenger counts through the bottom sheet, which then recalculates
        // the price.
        binding?.llNoAuthPassenger?.setOnClickListener {
            showBottomSheetDialog()
        }
    }

    //是否在执行任务中之分
    private fun setBuyTicketBtnClickListener(whetherATaskIsBeingExecuted: Boolean) {
        // Replaces the buy button's listener; whetherATaskIsBeingExecuted decides whether the
        // driver's replenishment code is asked for before ordering.
        binding?.tvBuyTickets?.setOnClickListener {
            //判断是否选中下车站点
            val stationName = binding?.edDepartureTime?.text.toString().trim()
            // edDepartureTime holds the chosen drop-off station name, so an empty field means
            // downStation has not been set yet.
            if (stationName.isEmpty()) {
                showLongToast("请选择下车站点")
                return@setOnClickListener
            }
            if (binding?.cbAgreement?.isChecked != true) {
                showLongToast("请阅读并同意购票协议")
                return@setOnClickListener
            }
            if (UserLoginCache.isLogin()) {
                //先将乘客信息装入passengerArray
                val passengerArray = getPassengerArray()
                if (whetherATaskIsBeingExecuted) {
                    // During a task the order is placed only from the code dialog's callback, with
                    // the trimmed code as replenishmentCode.
                    remark = "3"
                    showCodeDialog {
                        order(passengerArray, it)
                    }
                } else {
                    // Without a task no code is needed and an empty replenishmentCode is sent.
                    remark = "2"
                    order(passengerArray, "")
                }
            } else {
                showLongToast("请先登录")
                UserLoginCache.openLogin(context)
            }
        }
    }

    /**
     * Builds anonymous passengers, adults first, then children tagged "2" when children are
     * enabled. Example: 2 adults, 1 child and showChildrenOrNot true give 3 entries; with
     * showChildrenOrNot false the child count is ignored and 2 entries result.
     */
    private fun getPassengerArray(): ArrayList<PassengerInfo> {
        val passengerArray =
            buildNotRealNamePassengerArray(numberOfAdults)

        if (showChildrenOrNot && numberOfChildTickets > 0) {
            val childPassengerArray =
                buildNotRealNamePassengerArray(numberOfChildTickets, "2")
            passengerArray.addAll(childPassengerArray)
        }
        return passengerArray
    }


    //购票上车
    private fun order(
        passengerArray: ArrayList<PassengerInfo>,
        replenishmentCode: String
    ) {
        // Seats are checked before buying: a result of "0" or less shows a toast and stops, while
        // "4" goes on to buyTicket. lineType and shiftUuid fall back to empty strings when
        // missing.
        getDepartureSeatSurplus(
            downStationUuid = downStation.stationUuid,
            lineType = lineDetails.lineType ?: "",
            shiftUuid = taskSetting?.shiftUuid ?: "",
            upStationUuid = upStation!!.stationUuid,
            onSuccess = {
                if (it.toIntSafely() <= 0) {
                    showLongToast("已无空座位")
                } else {
                    buyTicket(passengerArray, replenishmentCode)
                }
            },
        )
    }

    /**
     * Passes the text of tvMoneySum, which flexibilityCalculatePrice sets to the real price
     * without a currency sign, and departureTime in two positions; shift and task ids are empty
     * without a task. The result arrives in dynamicOrderBuySuccess.
     */
    private fun buyTicket(passengerArray: ArrayList<PassengerInfo>, replenishmentCode: String) {
        dynamicOrderBuyPresenter.dynamicOrderBuy(
            OrderBuyRequest(
                departureTime,
                "",
                downStation.stationName!!,
                downStation.stationUuid,
                "",
                "",
                binding?.tvMoneySum?.text.toString(),
                lineDetails.lineUuid,
                passengerArray,
                remark,
                shiftTicketInfo?.ticketId ?: "",
                upStation!!.stationName!!,
                upStation!!.stationUuid,
                departureTime,
                "1",
                upStation!!.dispatchAreaUuid ?: "",
                downStation.dispatchAreaUuid ?: "",
                upStation!!.lat,
                upStation!!.lng,
                downStation.lat,
                downStation.lng,
                taskSetting?.shiftUuid ?: "",
                replenishmentCode,
                taskSetting?.shiftTaskUuid ?: "",
                "1"
            )
        )
    }

    private fun getDepartureSeatSurplus(
        downStationUuid: String,
        lineType: String,
        shiftUuid: String,
        upStationUuid: String,
        onSuccess: (String) -> Unit,
    ) {
        // Runs the suspend seat query on the main thread inside lifecycleScope, so it is cancelled
        // when the fragment is destroyed; onSuccess gets a string that order converts with
        // toIntSafely.
        lifecycleScope.launch(Dispatchers.Main) {
            departureSeatSurplus(
                downStationUuid,
                lineType,
                shiftUuid,
                upStationUuid,
                this@DynamicBusTicketFragment,
                onSuccess
            )
        }
    }

    private fun showBottomSheetDialog() {
        val bottomSheetDialog = PassengerChoseBottomSheetDialog
            .newInstance(
                if (taskSetting?.shiftTaskUuid.isNullOrEmpty()) lineDetails.allowSingleMaxNum else maxNumberOfPeople,
                showChildrenOrNot,
                numberOfAdults,
                numberOfChildTickets
            ).apply {
                // The bottom sheet limits counts to the line's allowSingleMaxNum, or to
                // maxNumberOfPeople while a task is running, and returns them
                // as values converted with toInt. Prices are recalculated from the new counts.
                setOnAffirmClick { numberOfAdults, numberOfChildTickets ->
                    this@DynamicBusTicketFragment.numberOfAdults = numberOfAdults.toInt()
                    this@DynamicBusTicketFragment.numberOfChildTickets = numberOfChildTickets.toInt()
                    setPriceInfo()
                    updateTvRiderText(numberOfAdults.toInt(), numberOfChildTickets.toInt())
                }
            }
        val fragmentManager = requireActivity().supportFragmentManager
        bottomSheetDialog.show(fragmentManager, "MyBottomSheetDialog")
    }

    /**
     * Passenger picker in a non-cancelable AlertDialog limited by maxNumberOfPeople; it closes
     * only through its close or affirm callbacks, and any exception while building it is printed
     * instead of thrown.
     */
    private fun showPassengerChooseDialog() {
        try {
            val passengerChoseDialogView = PassengerChoseDialogView(
                context = requireContext(),
                adultNumber = numberOfAdults,
                childNumber = numberOfChildTickets,
                isNotRealNamePurchase = showChildrenOrNot,
                flexiableChildPassagerDes,
                maxNumberOfPeople
            )
            val dialog = AlertDialog
                .Builder(requireContext())
                .setView(passengerChoseDialogView)
                .setCancelable(false)
                .create()
            passengerChoseDialogView.setOnCloseClick { dialog.dismiss() }
            // The counts are updated before setPriceInfo so the price request is built from the
            // new passenger array.
            passengerChoseDialogView.setOnAffirmClick { adultNumber: Int, childNumber: Int ->
                numberOfAdults = adultNumber
                numberOfChildTickets = childNumber
                updateTvRiderText(adultNumber, childNumber)
                dialog.dismiss()
                setPriceInfo()
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: with children enabled, 2 and 1 give "成人x2 儿童x1"; otherwise only "成人x2" is shown and
     * the child count is not displayed.
     */
    private fun updateTvRiderText(adultNumber: Int, childNumber: Int) {
        if (showChildrenOrNot) {
            binding?.tvRider?.text = "成人x" + adultNumber + " 儿童x" + childNumber
        } else {
            binding?.tvRider?.text = "成人x" + adultNumber
        }
    }

    /**
     * Asks for the replenishment code in a plain EditText; codeNum runs only for a non-empty
     * trimmed value, and an empty value shows a toast and closes the dialog without ordering.
     */
    private fun showCodeDialog(codeNum: (String) -> Unit) {
        val editText = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle("请向司机询问补票码并填写")
            .setView(editText)
            .setPositiveButton("购票") { dialog, _ ->
                val result = editText.text.toString().trim()
                if (result.isNotEmpty()) {
                    codeNum(result)
                    dialog.dismiss()
                } else {
                    showLongToast("补票码不能为空!")
                    dialog.dismiss()
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun getTicket() {
        // When ridingMode is "1" the stations' tag values are sent instead of their stationUuid.
        val upStationUuid =
            if (lineDetails.ridingMode == "1") upStation!!.tag!! else upStation!!.stationUuid

        val downStationUuid =
            if (lineDetails.ridingMode == "1") downStation.tag!! else downStation.stationUuid

        // Asks for tickets from today up to the date getNewData derives from allowSearchMaxDays; a
        // successful answer arrives in onLineTicketSuccess, while onFail does nothing.
        ticketPresenter.getLineTicket(
            FlowScheduleLineTicketRequest(
                lineUuid = lineDetails.lineUuid,
                lineDrivingDirection = "1",
                orderStartStationUuid = upStationUuid,
                orderEndStationUuid = downStationUuid,
                startOrderDate = getTimeToString(format = getDateFormatDate()),
                endOrderDate = getNewData(lineDetails.allowSearchMaxDays)
            )
        )
    }

    /**
     * Prices are requested only once a ticket is known; the ticket callback and both passenger
     * pickers call this.
     */
    private fun setPriceInfo() {
        if (shiftTicketInfo == null) {
            return
        } else {
            if (lineDetails.isNeedRealName == 1) {
                passengerList.size
            }
            flexibilityCalculatePrice()
        }
    }

    private fun flexibilityCalculatePrice() {
        // A non-cancelable wait dialog covers the request and is cancelled when the response
        // arrives, whether it succeeded or not.
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage("请稍等...")
            .setCancelable(false).create()
        dialog.show()
        val reason = departureTime
        val buyTicketTime = departureTime
        //目的站点编号
        val getOffPointUuid = downStation.stationUuid
        // The line direction comes from the upLineOrDown argument and defaults to "1".
        val upLineOrDown = requireArguments().getString("upLineOrDown", "1")
        //线路编号
        val lineUuid = lineDetails.lineUuid
        //乗客信息
        val passengerArray = getPassengerArray()
        val boardingPointUuid = upStation!!.stationUuid
        val flexibilityCalculatePriceRequest = FlexibilityCalculatePriceRequest(
            busMode = "1",
            departureTime = buyTicketTime,
            departureTimeStr = reason,
            downStationUuid = getOffPointUuid,
            lineType = upLineOrDown,
            lineUuid = lineUuid,
            passengerArray = passengerArray,
            upStationUuid = boardingPointUuid,
            upDispatchUuid = upStation?.dispatchAreaUuid ?: "",
            downDispatchUuid = downStation.dispatchAreaUuid ?: ""
        )
        // On success the total, discount and real price fill the labels, each left empty after the
        // sign when its value is null; otherwise the response message is shown.
        lifecycleScope.launch(Dispatchers.Main) {
            //回调中得到响应值
            val response = safeRequest {
                flexibilityCalculatePriceResponse(
                    flexibilityCalculatePriceRequest
                )
            }
            dialog.cancel()
            if (response.isSuccessful) {
                binding?.tvPrice?.text = "￥${response.data?.totalPrice ?: ""}"
                binding?.tvPreferentialPrice?.text = "-￥${response.data?.discountPrice ?: ""}"
                binding?.tvPrice2?.text = "￥${response.data?.realPrice ?: ""}"
                // Kept without the currency sign, because buyTicket sends this text as the order
                // amount.
                binding?.tvMoneySum?.text = "${response.data?.realPrice ?: ""}"
                updateTvRiderText(numberOfAdults, numberOfChildTickets)
            } else {
                showLongToast(response.message)
            }
        }
    }

    override fun dynamicOrderBuySuccess(data: ResultBean<OrderByResponse>) {
        // On code 0 the fragment's own arguments get orderUuid and openType "1" and go to the
        // order details page; finishThis then closes this page even when the fast-click guard
        // skipped opening.
        if (data.code == 0) {
            val arguments = arguments
            if (arguments == null) {
                showLongToast("信息错误")
                return
            }
            arguments.putString("orderUuid", data.data.orderId)
            arguments.putString("openType", "1")
            val context = requireContext()
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(context, OrderDetailManagerFragment::class.java.name, "详情", arguments)
            }
            finishThis()
        } else {
            showLongToast(data.message)
        }
    }

    override fun onLineTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        if (data.code == 0) {
            // Only the first ticket is used; an empty list leaves shiftTicketInfo null, so
            // setPriceInfo returns without pricing.
            shiftTicketInfo = data.data.firstOrNull()
            if (shiftTicketInfo == null) showLongToast("暂时无法获取到车票")
            setPriceInfo()
        } else {
            showLongToast("暂时无法获取到车票")
        }
    }


    /**
     * Code 0 with an empty shiftTaskUuid follows the no-task path, otherwise the task path; any
     * other code shows the message and closes the page.
     */
    private fun getTaskSetting(busPlateNumber: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val response = safeRequest {
                getTaskSettingResponse(busPlateNumber)
            }
            if (response.code == 0) {
                taskSetting = response.data
                if (response.data?.shiftTaskUuid.isNullOrEmpty()) {
                    // 无任务执行
                    //获取乘车时间
                    val cacheTime =
                        getTimeToString(format = getDateFormatDateAndMinute())
                    //记录乘车时间
                    departureTime = cacheTime
                    // Without a task the line must have enableSpecialBus "1"; otherwise a dialog
                    // closes the page and the station request is skipped.
                    requestCalLines(response.data?.lineUuid!!) { data, _ ->
                        lineDetails = data.first()
                        if (lineDetails.enableSpecialBus == "1") {
                            //允许购票
                        } else {
                            //线路没特殊权限
                            showAlertDialog(
                                "提示",
                                "当前车辆未运营",
                                Pair("确定") {
                                    finishThis()
                                }
                            )
                            return@requestCalLines
                        }
                        if (lineDetails.enableChildTicket == "1") showChildrenOrNot = true
                        //请求线路所途经的站点
                        requestLineStation { data, _ ->
                            showPageContentStatus()
                            // Boarding is the station nearest the user, and the buy button orders
                            // without a code.
                            selectStation(data)
                            binding?.tvBuyTickets?.isEnabled = true
                            setBuyTicketBtnClickListener(false)
                        }
                    }
                } else {
                    // 任务执行中
                    val settingObj = response.data
                    // Free seats on the running task. Example: lineMaxPassengers "40" and
                    // taskPassengers "37" give 3; "40" and "40" give 0, which disables buying and
                    // closes the page from the dialog.
                    val numberLimit =
                        settingObj?.lineMaxPassengers?.toIntSafely()!! - settingObj?.taskPassengers?.toIntSafely()!!
                    if (numberLimit <= 0) {
                        binding?.tvBuyTickets?.isEnabled = false
                        showAlertDialog(
                            message = "当前车辆人数已满",
                            positive = Pair("确定") {
                                finishThis()
                            }
                        )
                        return@launch
                    }
                    val busNumber = settingObj?.lineUuid!!
                    requestCalLines(busNumber) { data, _ ->
                        lineDetails = data.first()
                        // Example: allowSingleMaxNum 5 and numberLimit 3 give 3 seats per order; a
                        // result of 0 blocks buying.
                        maxNumberOfPeople = minOf(lineDetails.allowSingleMaxNum, numberLimit)
                        if (maxNumberOfPeople <= 0) {
                            binding?.tvBuyTickets?.isEnabled = false
                            showAlertDialog(
                                message = "暂无车票",
                                positive = Pair("确定") {
                                    finishThis()
                                }
                            )
                            return@requestCalLines
                        }
                        val date = getTimeToString(format = getDateFormatDate())
                        // With a task the departure is today's date joined to shiftTime by a
                        // space, not the current time.
                        departureTime = "${date} ${settingObj?.shiftTime ?: ""}"
                        if (lineDetails.enableChildTicket == "1") showChildrenOrNot = true
                        requestLineStation { data, msg ->
                            showPageContentStatus()
                            updateTvRiderText(numberOfAdults, numberOfChildTickets)
                            // Boarding and drop-off choices come from the task's afterStationList,
                            // and buying asks for a replenishment code.
                            getLineStation(data, msg)
                            binding?.tvBuyTickets?.isEnabled = true
                            setBuyTicketBtnClickListener(true)
                        }
                    }
                }
            } else {
                showLongToast(response.message)
                finishThis()
            }

        }
    }

    private suspend fun requestCalLines(
        lineUuid: String,
        onSuccess: (List<DynamicCarLinesResponse>, msg: String) -> Unit,
    ) {
        // Failure and exception both toast the message and close the page; onSuccess receives the
        // list of lines and a message.
        safeRequest(
            requestBlock = {
                requestCalLinesBody(lineUuid)
            },
            onFail = { showLongToast(it);finishThis() },
            onException = { showLongToast(it);finishThis() },
            onSuccess = onSuccess
        )
    }

    /**
     * Runs on the main thread: fills the field, sets downStation, draws both stations on the map
     * and requests the matching ticket. upStation must already be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun polygonStationChoseEvent(event: DynamicMapStationChoseEvent) {
        binding?.edDepartureTime?.setText(event.station.stationName)
        downStation = event.station
        val stationAdapter = ChoseStationMarkerOverlay(mapView = mapView)
        stationAdapter.setStation(
            upStation!!,
            event.station
        )
        //获取对应车票
        getTicket()
    }


    /**
     * Without a location fix the page closes. Otherwise the station with the smallest
     * straight-line distance to the user becomes upStation; for distances of 120 m, 45 m and 300 m
     * the 45 m station wins, and it is removed from the list given to the drop-off picker.
     */
    private fun selectStation(list: List<Station>) {
        if (!UserLocationCache.isLocationSuccess()) {
            showLongToast("定位失败")
            finishThis()
            return
        }
        val mutableList = list.toMutableList()
        //起点为距离用户最近站点，终点为用户设定站点
        val locationLatLngNotSafe = UserLocationCache.getLocationLatLng()
        var closestDistance = Float.MAX_VALUE
        var closestStation: Station? = null
        mutableList.forEach { station ->
            val distance = AMapUtils.calculateLineDistance(
                locationLatLngNotSafe,
                LatLng(station.lat.toDoubleSafely(), station.lng.toDoubleSafely())
            )
            if (distance < closestDistance) {
                closestDistance = distance
                closestStation = station
            }
        }
        //距离最近的站点
        upStation = closestStation

        mutableList.remove(closestStation)
        //选择下车站点
        binding?.edDepartureTime?.setOnClickListener {
            val dynamicStationMarkerFragmentBundle =
                Bundle().apply {
                    putString("object", taskSetting?.lineUuid ?: "")
                    putString("object2", Gson().toJson(mutableList))
                    putInt("arg1", 3)
                }
            val context = requireContext()
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(
                    context,
                    DynamicStationMarkerFragment::class.java.name,
                    "请选择目的站点",
                    dynamicStationMarkerFragmentBundle
                )
            }
        }
    }

    /**
     * Boarding is the station whose uuid matches the first afterStationList entry's
     * preStationUuid, and the end station matches the last entry. Stations matching any later
     * entry become drop-off options; the rest are kept for the extra radius check.
     */
    private fun getLineStation(list: List<Station>, msg: String) {
        val mutableList = list.toMutableList()
        val afterStationList = taskSetting!!.afterStationList
        // An empty afterStationList disables buying and closes the page from the dialog.
        if (afterStationList.isEmpty()) {
            binding?.tvBuyTickets?.isEnabled = false
            showAlertDialog(
                message = "暂无车票",
                positive = Pair("确定") {
                    finishThis()
                }
            )
            return
        }
        //起点站
        val firstAfterStation = afterStationList.first()
        val nearStation = mutableList.find { it.stationUuid == firstAfterStation.preStationUuid }
        upStation = nearStation
        //终点站
        val lastAfterStation = afterStationList.last()
        val endStation = mutableList.find { it.stationUuid == lastAfterStation.preStationUuid }
        // Drops the first entry, so the boarding station itself is not offered as a drop-off.
        val navigationStation = afterStationList.toMutableList().apply { removeAt(0) }
        if (nearStation != null) {
            mutableList.remove(nearStation)
        }
        val stationAdapterList = ArrayList<Station>()
        mutableList.forEach { stationItem ->
            val isCanSeat =
                navigationStation.find { stationItem.stationUuid == it.preStationUuid }
            if (isCanSeat != null) {
                stationAdapterList.add(stationItem)
            }
        }
        val otherStationList = ArrayList<Station>()
        mutableList.forEach { stationItem ->
            val isCanSeat =
                navigationStation.find { stationItem.stationUuid == it.preStationUuid }
            if (isCanSeat == null) {
                otherStationList.add(stationItem)
            }
        }
        val stationAdapterListAll = ArrayList<Station>()
        stationAdapterListAll.addAll(stationAdapterList)


        //判断加急
        if ((taskSetting!!.lineDistance.toDoubleSafely() + taskSetting!!.ticketExtRadius.toDoubleSafely()) < taskSetting!!.lineMaxDistance.toDoubleSafely()) {
            // centralLatLng表示中心点
            val centralLatLng =
                LatLng((endStation?.lat ?: "").toDoubleSafely(), (endStation?.lng ?: "").toDoubleSafely())
            //列表筛选
            otherStationList.forEach { stationItem ->
                val boardingLatLng = LatLng(stationItem.lat.toDoubleSafely(), stationItem.lng.toDoubleSafely())
                // Reached only when lineDistance plus ticketExtRadius is below lineMaxDistance; a
                // station is added if it lies within ticketExtRadius metres of the end station.
                // Example: 8000 + 1000 < 10000, so a station 600 m from the end is offered and one
                // 1500 m away is not.
                val distance = AMapUtils.calculateLineDistance(centralLatLng, boardingLatLng)
                if (distance < taskSetting!!.ticketExtRadius.toDoubleSafely()) {
                    stationAdapterListAll.add(stationItem)
                }
            }
        }
        //选择下车站点
        binding?.edDepartureTime?.setOnClickListener {
            // The picker gets the filtered stations as JSON plus the line, boarding station, fixed
            // direction flags and the line's directionType.
            val dynamicStationMarkerFragmentBundle =
                Bundle().apply {
                    putString("object2", Gson().toJson(stationAdapterListAll))
                    putString("lineUuid", taskSetting?.lineUuid ?: "")
                    putInt("upOrDown", 1)
                    putString("runningMode", "3")
                    putString("upStationUuid", upStation?.stationUuid ?: "")
                    putString("upLineOrDown", "0")
                    putString("directionType", lineDetails.directionType)
                }
            val context = requireContext()
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(
                    context,
                    SelectStationFragment::class.java.name,
                    "请选择乘车站点",
                    dynamicStationMarkerFragmentBundle
                )
            }
        }
    }

    /**
     * Runs the station query in lifecycleScope on the main thread, handing onSuccess and this
     * fragment to requestLineStationBody.
     */
    private fun requestLineStation(onSuccess: (List<Station>, msg: String) -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            requestLineStationBody(onSuccess, this@DynamicBusTicketFragment)
        }
    }

    /**
     * Keeps only the remark of the flexiableChildPassagerDes entry; other entries and non-zero
     * codes are ignored.
     */
    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if (data.code == 0) {
            data.data.find { it.value == "flexiableChildPassagerDes" }?.let {
                flexiableChildPassagerDes = it.remark
            }
        }
    }

    override fun onUiStatusListener(uiStatus: Int) {
        // An error or empty page status restarts the whole loading chain from requestTask.
        if (uiStatus == BaseFragment.STATUS_ERROR || uiStatus == BaseFragment.STATUS_EMPTY) {
            requestTask()
        }
    }

    /**
     * Presenter begin, finish and failure callbacks do nothing here; the page's loading and error
     * handling comes from getTaskSetting and its callbacks.
     */
    override fun onRequestBegin(presenter: Any?) {}

    override fun onRequestFinish(presenter: Any?) {}

    override fun onFail(presenter: Any?, msg: String?) {}
}
