/*
 * Sells a ticket for the bus identified by the plate number passed in the arguments, and shows the
 * trip on an AMap map. The data loads as a chain: the bus's scheduled task, then that task's line
 * details, then the line's stations. From those stations the boarding station nearest the user's
 * cached location is picked. The drop-off station arrives later as a DynamicMapStationChoseEvent,
 * which triggers a seat check and a ticket lookup, and only that lookup enables the buy button.
 * Shared fields must be filled in that order, because the later steps dereference upStation,
 * lineDetails, downStation and shiftTicketInfo.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV3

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
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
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
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicOrderBuyPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.FlowScheduleLineTicketPresenter
import com.vellarex.ibd.base.domain.request.DynamicConnectionAreaStationRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.GpsUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.dateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicBusTicketV3Binding
import com.vellarex.ibd.smart.model.custom.bus.event.DynamicMapStationChoseEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean.buildNotRealNamePassengerArray
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.ChoseStationMarkerOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.PassengerChoseDialogView
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicStationMarkerFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.PassengerChoseBottomSheetDialog
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.SelectStationFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.google.gson.Gson

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for three presenters and as the page-status listener. The presenters are bound
 * in onCreate and unbound in onDestroy, so their callbacks are only delivered between those two
 * calls.
 */
class DynamicBusTicketV3Fragment : BaseFragment(), DynamicOrderBuyPresenter.DynamicOrderBuyCallback,
    FlowScheduleLineTicketPresenter.FlowScheduleLineTicketCallback,
    DataDictionaryPresenter.DataDictionaryCallback, UiStatusListener {
    companion object {
        /**
         * The bundle is kept as the fragment's arguments. Later code reads "remark",
         * "busPlateNumber" and "upLineOrDown" from it, each with a default when the key is absent,
         * and the order success handler adds order keys to the same bundle.
         */
        fun getNewInstance(bundle: Bundle): DynamicBusTicketV3Fragment {
            val fragment = DynamicBusTicketV3Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var dynamicOrderBuyPresenter: DynamicOrderBuyPresenter
    private lateinit var ticketPresenter: FlowScheduleLineTicketPresenter
    var binding: CustomFragmentDynamicBusTicketV3Binding? = null
    private lateinit var mapView: MapView
    /**
     * Assigned only by polygonStationChoseEvent; the passenger row's click handler checks
     * isInitialized before opening the count sheet.
     */
    private lateinit var downStation: Station
    /**
     * Stays null until selectStation finds a nearest boarding station. The ordering, pricing and
     * event code all dereference it with !!.
     */
    private var upStation: Station? = null
    /**
     * Remaining seat count from the last seat check after a drop-off station was chosen. It is
     * passed to the passenger-count dialogs as their limit.
     */
    private var maxNumberOfPeople = 0
    var numberOfAdults = 1
    var numberOfChildTickets = 0
    /**
     * Set to true only when the loaded line has enableChildTicket "1"; nothing here sets it back
     * to false.
     */
    private var showChildrenOrNot = false
    private var shiftTicketInfo: ShiftTicketInfo? = null
    /**
     * Read only by setPriceInfo, where a non-empty list replaces numberOfAdults as the adult count
     * for real-name lines.
     */
    private val passengerList = ArrayList<PassengerInfoResponse>()
    private var departureTime: String = ""
    /**
     * True when the scheduled task returned a shiftTaskUuid. It decides whether a code dialog
     * precedes the order and whether plate and bus ids are sent.
     */
    private var whetherATaskIsBeingExecuted = false
    private var taskSetting: TaskSetting? = null
    private val dataDictionaryPresenter: DataDictionaryPresenter by lazy { DataDictionaryPresenter() }
    /**
     * Starts as the "remark" argument and is overwritten with "2" or "3" right before an order is
     * placed.
     */
    private var remark = "1"
    private lateinit var lineDetails: DynamicCarLinesResponse
    private var busPlateNumber: String = ""
    private var flexiableChildPassagerDes: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, matching the unregister there, so station
        // events can arrive even while the view is being rebuilt.
        EventBus.getDefault().register(this)
        dynamicOrderBuyPresenter = DynamicOrderBuyPresenter()
        dynamicOrderBuyPresenter.bindView(this)
        ticketPresenter = FlowScheduleLineTicketPresenter()
        ticketPresenter.bindView(this)
        dataDictionaryPresenter.bindView(this)
    }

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
        // If the inflater is null, binding stays null and the root!! on the map lookup below
        // throws.
        binding = inflater?.let { CustomFragmentDynamicBusTicketV3Binding.inflate(it,container,false) }
        val root = binding?.root
        // The AMap SDK requires privacy display and consent to be set before a MapView is used, so
        // these calls come before the view lookup.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = root!!.findViewById(R.id.mapView)
        // MapView needs each host lifecycle call forwarded; onResume, onPause and onDestroyView
        // below forward the rest.
        mapView.onCreate(savedInstanceState)
        return root
    }

    override fun initChildView() {
        super.initChildView()
        // The loading state stays visible until the station request inside getTaskSetting calls
        // showPageContentStatus.
        showPageLoadingStatus()
        setUiStatusListener(this)
        remark = requireArguments().getString("remark", "1")
        // The reply goes to onDataDictionarySuccess, which only extracts the child-passenger
        // description text.
        dataDictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("YDDV"))
        (requireContext() as Activity).findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)
            .setTitle("买票上车")
        // 定制地图外观
        val aMap = mapView.map
        val uiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false // 隐藏缩放按钮
        uiSettings.isTiltGesturesEnabled = false // 关闭倾斜手势
        uiSettings.isCompassEnabled = true    // 显示指南针
        uiSettings.isScaleControlsEnabled = true // 显示比例尺
        uiSettings.isGestureScaleByMapCenter = true

        // 设置自定义定位点样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)) // 完全透明
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)) // 完全透明
        MapDotController.bind(aMap,viewLifecycleOwner)
        aMap.myLocationStyle = myLocationStyle

        // Starts the task, line and station loading chain that fills the page.
        requestTask()
        // The logo margin is adjusted only after the map reports it has loaded.
        mapView.map.setOnMapLoadedListener {
            mapView.map.uiSettings.logoBottomMargin = dp2px(requireContext(), 24f).toInt()
        }
    }

    /**
     * Also called from onUiStatusListener as the retry path, so it re-reads the plate number and
     * restarts the whole chain.
     */
    private fun requestTask() {
        busPlateNumber = requireArguments().getString("busPlateNumber", "")
        if (binding?.tvCarNumber != null)
            binding?.tvCarNumber?.setText("当前车牌号：$busPlateNumber")
        // 获取车辆的排班任务
        getTaskSetting(busPlateNumber)
    }

    override fun onResume() {
        super.onResume()
        // 地图生命周期管理
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        // 地图生命周期管理
        mapView.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed before the binding is dropped, while its view still exists.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun initListener() {
        super.initListener()
        binding?.tvAgreement?.setOnClickListener {
            // lineDetails is lateinit and set by the load chain, so this reads the agreement path
            // loaded for the current line. An empty path leaves the click with no effect.
            if (lineDetails.ticketAgreement.isNotEmpty()) {
                val stringExtra = getFullPath(lineDetails.ticketAgreement)
                val url = WebViewFragment::class.java.name
                val bundle = Bundle().apply {
                    putString("url", stringExtra)
                }
                if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
                openFragment(requireContext(), url, "购票协议", bundle)
            }
        }
        // The count sheet needs a drop-off station first, because its confirm step recalculates a
        // price that uses downStation.
        binding?.llNoAuthPassenger?.setOnClickListener {
            if (::downStation.isInitialized) {
                showBottomSheetDialog()
            } else {
                showLongToast("请选择下车站点")
            }
        }
    }

    /**
     * Attached only from onLineTicketSuccess, so buying becomes possible only after a ticket was
     * found for the chosen stations. Each later lookup replaces the listener.
     */
    private fun setBuyTicketBtnClickListener() {
        binding?.tvBuyTickets?.setOnClickListener {
            // edDepartureTime is filled with the chosen drop-off station's name in
            // polygonStationChoseEvent, so an empty field means no destination has been picked
            // yet.
            if (binding?.edDepartureTime?.text.toString().trim().isEmpty()) {
                showLongToast("请选择下车站点")
            } else {
                if (binding?.cbAgreement?.isChecked == true) {
                    if (UserLoginCache.isLogin()) {
                        val passengerArray = getPassengerArray()
                        // 任务执行中时需填写补票码
                        if (whetherATaskIsBeingExecuted) {
                            showCodeDialog {
                                remark = "3"
                                order(passengerArray,it)
                            }
                        } else {
                            remark = "2"
                            order(passengerArray,"")
                        }
                    } else {
                        showLongToast("请先登录")
                        UserLoginCache.openLogin(context)
                    }
                } else {
                    showLongToast("请阅读并同意购票协议")
                }
            }
        }
    }

    /**
     * Seats are checked again right before buying because they can change after selection. For
     * example, 2 remaining seats and 3 passengers gives a toast and no order.
     */
    private fun order(passengerArray: java.util.ArrayList<PassengerInfo>,replenishmentCode:String) {
        getDepartureSeatSurplus(
            downStation.stationUuid,
            lineDetails.lineType ?: "",
            taskSetting?.shiftUuid ?: "",
            upStation!!.stationUuid
        ) {
            if (it.toIntSafely() >= passengerArray.size) {
                buyTicket(passengerArray,replenishmentCode)
            } else {
                showLongToast("已无空座位")
            }
        }
    }

    private fun buyTicket(passengerArray: java.util.ArrayList<PassengerInfo>,replenishmentCode:String) {
        // While a task is running, the plate number and bus uuid are sent as empty strings instead
        // of this bus's values.
        val busPlateNumber = if (whetherATaskIsBeingExecuted) "" else busPlateNumber
        val busUuid = if (whetherATaskIsBeingExecuted) "" else taskSetting?.busUuid
        val request = OrderBuyRequest(departureTime = departureTime,
            "",
            alightStation = downStation.stationName!!,
            alightStationUuid = downStation.stationUuid,
            flightId = "",
            lineType = "",
            liftStationPrice = binding?.tvMoneySum?.text.toString(),
            lineUuid = lineDetails.lineUuid,
            passenger = passengerArray,
            remark = remark,
            ticketId = shiftTicketInfo?.ticketId ?: "",
            riderStation = upStation!!.stationName!!,
            riderStationUuid = upStation!!.stationUuid,
            startTime = departureTime,
            storageMode = "1",
            riderDispatchAreaUuid = upStation!!.dispatchAreaUuid ?: "",
            alightDispatchAreaUuid = downStation.dispatchAreaUuid ?: "",
            riderLatitude = upStation!!.lat,
            riderLongitude = upStation!!.lng,
            alightLatitude = downStation.lat,
            alightLongitude = downStation.lng,
            shiftUuid = taskSetting?.shiftUuid ?: "",
            replenishmentCode = replenishmentCode,
            shiftTaskUuid = taskSetting?.shiftTaskUuid ?: "",
        "1",
        busPlateNumber = busPlateNumber, busUuid = busUuid ?: "")
        // The result is delivered to dynamicOrderBuySuccess.
        dynamicOrderBuyPresenter.dynamicOrderBuy(request)
    }

    private fun getPassengerArray(): java.util.ArrayList<PassengerInfo> {
        // Adult entries come first, followed by child entries marked "2" only when child tickets
        // are enabled. For example, 2 adults and 1 child give 3 entries; with children disabled,
        // the same counts give 2.
        val passengerArray = buildNotRealNamePassengerArray(numberOfAdults)
        if (showChildrenOrNot) {
            if (numberOfChildTickets > 0)
                passengerArray.addAll(buildNotRealNamePassengerArray(numberOfChildTickets, "2"))
        }
        return passengerArray
    }

    private fun flexibilityCalculatePrice() {
        // The non-cancelable dialog blocks input until the coroutine below cancels it, whether the
        // request succeeds or fails.
        val alertDialog = AlertDialog.Builder(requireContext()).setMessage("请稍等...").setCancelable(false).create()
        alertDialog.show()
        val request = FlexibilityCalculatePriceRequest(
            durationOption = "1",
            estimatedDepartureTime = departureTime,
            startTime = departureTime,
            dispatchCenterUuid = downStation.stationUuid,
            upLineOrDown = requireArguments().getString("upLineOrDown", "1"),
            lineUuid = lineDetails.lineUuid,
            passenger = getPassengerArray(),
            riderAreaUuid = upStation!!.stationUuid,
            startCountry = upStation!!.dispatchAreaUuid ?: "",
            endCountry = downStation.dispatchAreaUuid ?: "",
        )
        // The request runs on lifecycleScope with the Main dispatcher, and the binding?. calls
        // tolerate a view that is gone by the time the result arrives.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = safeRequest {
                fetchFlexibilityPrice(request)
            }
            alertDialog.cancel()
            if (result.isSuccessful) {
                binding?.clOfferInformation?.visibility = View.VISIBLE
                binding?.tvPrice?.text = "￥${result.data?.totalPrice ?: ""}"
                binding?.tvPreferentialPrice?.text = "-￥${result.data?.discountPrice ?: ""}"
                binding?.tvPrice2?.text = "￥${result.data?.realPrice ?: ""}"
                // This overwrites the locally computed sum from setPriceInfo, so the server's real
                // price is what buyTicket later sends.
                binding?.tvMoneySum?.text = "${result.data?.realPrice ?: ""}"
                updateTvRiderText(numberOfAdults, numberOfChildTickets)
            } else {
                showLongToast(result.message)
            }
        }
    }

    /**
     * Runs the fetch in a Main-dispatcher coroutine tied to the fragment's lifecycle and hands the
     * remaining-seat count, as a string, to onSuccess.
     */
    private fun getDepartureSeatSurplus(
        downStationUuid: String,
        lineType: String,
        shiftUuid: String,
        upStationUuid: String, onSuccess: (String) -> Unit
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            fetchDepartureSeatSurplus(
                downStationUuid,
                lineType,
                shiftUuid,
                upStationUuid,
                this@DynamicBusTicketV3Fragment
            ) { onSuccess(it) }
        }
    }

    private fun showBottomSheetDialog() {
        val dialog = PassengerChoseBottomSheetDialog.newInstance(
            maxNumberOfPeople,
            showChildrenOrNot,
            numberOfAdults, numberOfChildTickets
        )
        // On confirm, the new counts are stored, then the price is recomputed both locally and on
        // the server, and the rider text is refreshed.
        dialog.setOnAffirmClick { adult, children ->
            numberOfAdults = adult
            numberOfChildTickets = children
            setPriceInfo()
            updateTvRiderText(adult, children)
        }
        dialog.show(requireActivity().supportFragmentManager, "MyBottomSheetDialog")
    }

    private fun showPassengerChooseDialog() {
        // Any exception while building or showing the dialog is caught and only printed, so the
        // counts stay unchanged.
        try {
            val dialogView = PassengerChoseDialogView(
                requireContext(),
                numberOfAdults,
                numberOfChildTickets,
                showChildrenOrNot,flexiableChildPassagerDes,maxNumberOfPeople
            )
            val dialog = AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setCancelable(false)
                .create()
            dialogView.setOnCloseClick { dialog.dismiss() }
            // Confirming stores the counts, updates the text, closes the dialog, then reprices
            // through setPriceInfo.
            dialogView.setOnAffirmClick { adult, children ->
                numberOfAdults = adult
                numberOfChildTickets = children
                updateTvRiderText(adult, children)
                dialog.dismiss()

                setPriceInfo()
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun updateTvRiderText(numberOfAdults: Int, numberOfChildTickets: Int) {
        // Child counts are shown only when the line enables child tickets, for example "成人x2 儿童x1"
        // versus "成人x2".
        if (showChildrenOrNot) {
            binding?.tvRider?.text = "成人x${numberOfAdults} 儿童x${numberOfChildTickets}"
        } else {
            binding?.tvRider?.text = "成人x${numberOfAdults}"
        }
    }

    /**
     * codeNum is called only with a non-empty trimmed code. An empty entry shows a toast and
     * closes the dialog without ordering; cancel does nothing.
     */
    private fun showCodeDialog(codeNum:(String) -> Unit) {
        val editText = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle("请向司机询问补票码并填写")
            .setView(editText)
            .setPositiveButton("购票") { dialog, which ->
                val num = editText.text.toString().trim()
                if (num.isNotEmpty()) {
                    codeNum(num) // 执行操作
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
        // When ridingMode is "1", both ends are identified by the station tag (which must be
        // non-null) instead of the uuid.
        val start =
            if (lineDetails.ridingMode == "1") upStation!!.tag!! else upStation!!.stationUuid
        val destination =
            if (lineDetails.ridingMode == "1") downStation.tag!! else downStation.stationUuid
        val lineUuid = lineDetails.lineUuid
        val today = getTimeToString(format = dateFormatDate)
        // The search window runs from today's date to the date given by getNewData for
        // allowSearchMaxDays. The reply goes to onLineTicketSuccess.
        val lastDate = getNewData(lineDetails.allowSearchMaxDays)
        val lineTicketRequest =
            FlowScheduleLineTicketRequest(lineUuid, "1", start, destination, today, lastDate)
        ticketPresenter.getLineTicket(lineTicketRequest)
    }

    private fun setPriceInfo() {
        // Nothing is priced until a ticket has been loaded.
        if (shiftTicketInfo == null) return
        // When real-name booking is on (isNeedRealName == 1) and passengers have been added, the
        // adult count is the passenger list size instead of numberOfAdults.
        val biggerPriceNum =
            if (lineDetails.isNeedRealName == 1 && passengerList.isNotEmpty()) passengerList.size else numberOfAdults
        // Prices are whole units of discountPrice, and the sum is divided by 100 to two decimals
        // with HALF_UP. Example: discountPrice 1500, 2 adults and 1 child with children enabled
        // gives 3000 + 750.0 = 3750, shown as 37.50.
        val adultPriceCent = BigDecimal(shiftTicketInfo!!.discountPrice).multiply(BigDecimal(biggerPriceNum))
        var childPriceCent = 0.0
        if (showChildrenOrNot)
            // A child pays half of discountPrice, computed as a double. An odd price such as 1501
            // gives 750.5 per child before rounding.
            childPriceCent = shiftTicketInfo!!.discountPrice.toDouble() / 2 * numberOfChildTickets
        // A zero discountPrice shows "0.00" directly.
        val priceSum = if (shiftTicketInfo!!.discountPrice != 0) {
            adultPriceCent.add(BigDecimal(childPriceCent)).divide(BigDecimal(100), 2, java.math.RoundingMode.HALF_UP).toPlainString()
        } else {
            "0.00"
        }
        binding?.tvMoneySum?.text = priceSum
        // Always followed by the server price request, whose result replaces the local sum on
        // success.
        flexibilityCalculatePrice()
    }


    override fun dynamicOrderBuySuccess(data: ResultBean<OrderByResponse>) {
        if (data.code == 0) {
            // The new keys are added to this fragment's own arguments bundle, and that bundle is
            // passed to the detail page. Without arguments, only a toast is shown.
            val bundle = arguments ?: return showLongToast("信息错误")
            val orderUuid = data.data.orderId
            bundle.putString("orderUuid", orderUuid)
            bundle.putString("openType", "1")
            val uri = OrderDetailManagerFragment::class.java.name
            // This page closes only when the detail page has been opened.
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(requireContext(), uri, "详情", bundle)
                finishThis()
            }
        } else {
            showLongToast(data.message)
        }
    }

    /**
     * Presenter failures, starts and finishes produce no feedback on this page.
     */
    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onLineTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        // Only the first returned ticket is used; an empty list counts as no ticket available.
        if (data.code == 0 && data.data.isNotEmpty()) {
            shiftTicketInfo = data.data.first()
            setPriceInfo()
            updateTvRiderText(numberOfAdults, numberOfChildTickets)
            binding?.tvBuyTickets?.isEnabled = true
            setBuyTicketBtnClickListener()
        } else {
            showLongToast("暂时无法获取到车票")
        }
    }

    // 获取排班信息
    private fun  getTaskSetting(busPlateNumber: String) {
        // Any non-zero result code shows the message and closes the page, so the rest of the chain
        // never runs.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = safeRequest {
                fetchTaskSetting(busPlateNumber)
            }
            if (result.code != 0) {
                showLongToast(result.message)
                finishThis()
            } else {
                taskSetting = result.data
                // Without a running task, the departure time is the current date and minute. With
                // one, it is today's date, a space, and the task's shiftTime.
                if (result.data?.shiftTaskUuid.isNullOrEmpty()) {
                    whetherATaskIsBeingExecuted = false
                    departureTime = getTimeToString(format = dateFormatDateAndMinute)
                } else {
                    whetherATaskIsBeingExecuted = true
                    departureTime = "${getTimeToString(format = dateFormatDate)} ${result.data?.shiftTime ?: ""}"
                }
                // 获取排班线路详情
                requestCalLines(result.data?.lineUuid!!) { data, msg ->
                    lineDetails = data.first()
                    // Only the first line detail is used. Child tickets are switched on here and
                    // never switched off.
                    if (lineDetails.enableChildTicket == "1") {
                        showChildrenOrNot = true
                    }
                    // 获取线路站点
                    requestLineStation(lineDetails.lineUuid,taskSetting?.shiftUuid ?: "") { data, msg ->
                        showPageContentStatus()
                        // The page content appears before the location check in selectStation,
                        // which may still close the page.
                        selectStation(data)
                    }
                }
            }
        }
    }

    /**
     * Both failure paths show the message and close the page. Only success calls onSuccess, with
     * the line list and message.
     */
    private suspend fun requestCalLines(lineUuid: String, onSuccess: (List<DynamicCarLinesResponse>, String) -> Unit) {
        safeRequest(
            apiCall = { fetchCalLines(lineUuid) },
            onFailure = {
                showLongToast(it)
                finishThis()
            },
            onError = {
                showLongToast(it)
                finishThis()
            },
            onSuccess = { d, m -> onSuccess(d, m) }
        )
    }

    /**
     * Receives the chosen drop-off station. It draws markers for both ends, fits the camera to
     * them with 100dp padding, then checks seats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun polygonStationChoseEvent(event: DynamicMapStationChoseEvent) {
        binding?.edDepartureTime?.setText(event.station.stationName)
        downStation = event.station
        mapView.let { mapView ->
            val arriving = upStation!!
            ChoseStationMarkerOverlay(mapView)
                .setStation(arriving,event.station,true)

            // 视角包含起点和终点
            val bounds = LatLngBounds.Builder().run {
                include(LatLng(arriving.lat.toDoubleSafely(), arriving.lng.toDoubleSafely()))
                include(LatLng(downStation.lat.toDoubleSafely(), downStation.lng.toDoubleSafely()))
                build()
            }
            mapView.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, dp2px(requireContext(), 100f).toInt()))
        }
        // 获取目的站点剩余座位数
        getDepartureSeatSurplus(
            downStation.stationUuid,
            lineDetails.lineType ?: "",
            taskSetting?.shiftUuid ?: "",
            upStation!!.stationUuid
        ) {
            // A positive count is stored as the passenger limit and triggers the ticket lookup.
            // Zero or less shows a dialog whose confirm button closes the page.
            maxNumberOfPeople = it.toIntSafely()
            if (maxNumberOfPeople > 0)
                getTicket()
            else
                showAlertDialog("提示", "暂无空座", "确定" to { _: Int ->
                    finishThis()
                })
        }
    }

    // 距离我最近的站点 想要计算应该落到哪个上车站点
    private fun getNearStation(upStations: List<Station>): Station? {
        // Scans linearly for the smallest GpsUtils distance from the cached user location. On
        // equal distances the earlier station wins, and an empty list gives null.
        if (upStations.isEmpty()) return null
        var nearStation: Station? = null
        var minDistance = Double.MAX_VALUE
        val locationLatLng = UserLocationCache.getLocationLatLng()
        for (station in upStations) {
            val distance = GpsUtils.getDistance(
                locationLatLng.latitude, locationLatLng.longitude,
                station.getLatLng().latitude,
                station.getLatLng().longitude
            )
            if (distance < minDistance) {
                nearStation = station
                minDistance = distance
            }
        }
        return nearStation
    }

    // 选择站点
    private fun selectStation(stations: List<Station>) {
        // Without a successful cached location, the page closes, since the boarding station is
        // chosen by distance.
        if (UserLocationCache.isLocationSuccess()) {
            var upStationList = listOf<Station>()
            var downStationList = listOf<Station>()
            // Boarding and drop-off candidates are split by stationType codes; stations of type
            // "2" fall into both lists.
            upStationList = stations.filter { it.stationType == "0" || it.stationType == "2" || it.stationType == "3" }
            downStationList = stations.filter { it.stationType == "1" || it.stationType == "2" || it.stationType == "4" }
            upStation = getNearStation(upStationList)
            binding?.edUpStation?.setText("${upStation?.stationName ?: ""}")
            val mutableList = downStationList.toMutableList()
            // Removing the chosen boarding station keeps it from being offered as a destination;
            // removal relies on Station equality.
            upStation?.let { mutableList.remove(it) }
            binding?.edDepartureTime?.setOnClickListener {
                val url = DynamicStationMarkerFragment::class.java.name
                val bundle = Bundle().apply {
                    putString("object", taskSetting?.lineUuid ?: "")
                    // The drop-off candidates go to the map page as JSON. This page then takes the
                    // chosen station from DynamicMapStationChoseEvent.
                    putString("object2", Gson().toJson(mutableList))
                    putInt("arg1", 3)
                }
                if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
                openFragment(requireContext(),url, "请选择目的站点", bundle)
            }
        } else {
            showLongToast("定位失败")
            finishThis()
        }
    }

    /**
     * Uses the task's afterStationList instead of location. The first entry's preStationUuid gives
     * the boarding station, the last entry's gives the end station, and stations matching the
     * remaining entries are the destination candidates.
     */
    private fun getLineStation(stations: List<Station>, msg: String) {
        val mutableList = stations.toMutableList()
        val afterStationList = taskSetting!!.afterStationList
        val arriving = afterStationList.first()
        val startStation =
            mutableList.firstOrNull { it.stationUuid == arriving.preStationUuid }
        upStation = startStation
        binding?.edUpStation?.setText(upStation?.stationName ?: "")
        val endStation = mutableList.firstOrNull { it.stationUuid == afterStationList.last().preStationUuid }
        val laterStations = afterStationList.toMutableList()
        laterStations.removeAt(0)
        startStation?.let { mutableList.remove(it) }
        val onRouteStations = mutableList.filter { station ->
            laterStations.any { afterStation -> station.stationUuid == afterStation.preStationUuid }
        }
        val offRouteStations = mutableList.filter { station ->
            laterStations.none { afterStation -> station.stationUuid == afterStation.preStationUuid }
        }
        val arrayList = ArrayList<Station>()
        arrayList.addAll(onRouteStations)
        // Off-route stations are added only while lineDistance plus ticketExtRadius stays below
        // lineMaxDistance. For example, 10 + 2 < 15 adds them, but 10 + 6 does not.
        if ((taskSetting!!.lineDistance.toDoubleSafely() + taskSetting!!.ticketExtRadius.toDoubleSafely()) < taskSetting!!.lineMaxDistance.toDoubleSafely()) {
            val endStationLatLng = LatLng((endStation?.lat ?: "").toDoubleSafely(), (endStation?.lng ?: "").toDoubleSafely())
            val nearEndStations = offRouteStations.filter { station ->
                val distance = AMapUtils.calculateLineDistance(
                    endStationLatLng,
                    LatLng(station.lat.toDoubleSafely(), station.lng.toDoubleSafely())
                )
                distance < taskSetting!!.ticketExtRadius.toDoubleSafely()
            }
            arrayList.addAll(nearEndStations)
        }
        binding?.edDepartureTime?.setOnClickListener {
            val url = SelectStationFragment::class.java.name
            val bundle = Bundle().apply {
                putString("object2", Gson().toJson(arrayList))
                putString("lineUuid", taskSetting?.lineUuid ?: "")
                putInt("upOrDown", 1)
                putString("runningMode", "3")
                putString("upStationUuid", upStation?.stationUuid ?: "")
                putString("upLineOrDown", "0")
                putString("dynamicLine", lineDetails.directionType)
            }
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(requireContext(), url, "请选择乘车站点", bundle)
        }
    }

    private fun requestLineStation(lineUuid: String, shiftUuid: String, onSuccess: (stations: List<Station>,message:String) -> Unit) {
        // The rider latitude is sent empty; stations are filtered by line and shift only.
        val request = DynamicConnectionAreaStationRequest(
            resourceType = "1",
            lineUuid = lineUuid,
            riderLatitude = "",
            shiftUuid = shiftUuid
        )
        lifecycleScope.launch(Dispatchers.Main) {
            // The stations are delivered to onSuccess through fetchLineStation, running on the
            // Main dispatcher.
            fetchLineStation(onSuccess, request, this@DynamicBusTicketV3Fragment)
        }
    }

    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if (data.code == 0) {
            // Only the dictionary entry whose value matches this key is used; its remark becomes
            // the child description in the passenger dialog.
            data.data.firstOrNull { it.value == "flexiableChildPassagerDes" }?.let {
                flexiableChildPassagerDes = it.remark
            }
        }
    }

    override fun onUiStatusListener(uiStatus: Int) {
        when (uiStatus) {
            // Error and empty page states retry the whole load chain; other states are ignored.
            BaseFragment.STATUS_ERROR, BaseFragment.STATUS_EMPTY -> {
                requestTask()
            }
        }
    }
}
