/*
 * Runs the booking screen for a dynamic custom-bus ride, covering both the carpool and private-car
 * variants. It shows the boarding and alighting stations on a map, lets the user pick a ride time
 * and passenger counts, prices the trip and submits the order. Data arrives in a chain of
 * callbacks. initChildView asks for dictionary entries and the shift list. The shift response then
 * triggers the ticket request, and the ticket response fills the price. choseDay, shiftArray,
 * lineTicketList and choseTicket are shared state that the picker, the price code and the buy
 * button all read.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.FlowScheduleLineTicketRequest
import com.vellarex.customize.bus.http.bean.OrderBuyRequest
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.ShiftsListRequest
import com.vellarex.customize.bus.http.bean.ShiftsListResponse
import com.vellarex.customize.bus.http.bean.ShiftsTime
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicOrderBuyPresenter
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicShiftsListPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.FlowScheduleLineTicketPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.bundleData
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getDateFormatMinute
import com.vellarex.ibd.base.model.util.getDateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.base.model.weidget.picker.PickerDialogs
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicPassengerBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean.buildNotRealNamePassengerArray
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.vellarex.ibd.smart.model.custom.bus.util.ShiftPickerData
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode

/**
 *   动态定制   选乘客页面
 */
class PassengerChoseFragment : BaseFragment(),
    DynamicOrderBuyPresenter.DynamicOrderBuyCallback,
    FlowScheduleLineTicketPresenter.FlowScheduleLineTicketCallback,
    DynamicShiftsListPresenter.DynamicShiftsListCallback,
    DataDictionaryPresenter.DataDictionaryCallback {
    /**
     * Tickets for the line across the search window, replaced on each successful ticket response
     * and searched by date in getChoseSellTicket.
     */
    private val lineTicketList = ArrayList<ShiftTicketInfo>()
    private val passengerList = ArrayList<PassengerInfoResponse>() //乘客信息

    private lateinit var lineDetails: DynamicCarLinesResponse  //线路信息
    private val dataDictionaryPresenter: DataDictionaryPresenter by lazy { DataDictionaryPresenter() }
    private lateinit var mapView: MapView
    private var binding: CustomFragmentDynamicPassengerBinding? = null
    private lateinit var upStation: Station
    private lateinit var downStation: Station
    private lateinit var dynamicOrderBuyPresenter: DynamicOrderBuyPresenter
    private lateinit var ticketPresenter: FlowScheduleLineTicketPresenter
    private lateinit var shiftTimePresenter: DynamicShiftsListPresenter
    /**
     * Shift groups from the last successful shift response; filterTime narrows it for the time
     * picker and for the fallback time when ordering.
     */
    private val shiftArray = ArrayList<ShiftsListResponse>()
    /**
     * Null until shifts load. It then holds today's date, or the date of the group the user
     * picked, and setPriceInfo does nothing while it is null.
     */
    private var choseDay: String? = null//选择的乘车日期
    private var shiftInfo: ShiftsTime? = null //选择的班次时间
    /**
     * Assigned only in setPriceInfo. The buy button refuses to order while it is null, so an order
     * needs a matching ticket to have been priced first.
     */
    private var choseTicket: ShiftTicketInfo? = null
    /**
     * Starts at one adult; the passenger dialog overwrites it.
     */
    private var numberOfAdults = 1 //成人数量
    private var numberOfChildTickets = 0  //童票数量
    /**
     * Mirrors the dictionary default for the agreement checkbox. The buy button reads the checkbox
     * itself, not this field.
     */
    private var whetherTheProtocolIsSelected = false //是否选择协议
    private var showChildrenOrNot = false //是否显示儿童


    private var flexiableChildPassagerDes: String = "" //儿童票规则说明
    private var busType: String = "1" //    “1” 拼车; “2” 专车
    private var flexibleSpecialDes: String = "" //专车描述
    private var flexiblePoolDes: String = "" //拼车描述


    /**
     * Each presenter is created and bound here so its callbacks reach this fragment. onDestroy
     * unbinds the same four.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dynamicOrderBuyPresenter = DynamicOrderBuyPresenter()
        dynamicOrderBuyPresenter.bindView(this)
        ticketPresenter = FlowScheduleLineTicketPresenter()
        ticketPresenter.bindView(this)
        shiftTimePresenter = DynamicShiftsListPresenter()
        shiftTimePresenter.bindView(this)
        dataDictionaryPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        shiftTimePresenter.unBindView()
        dynamicOrderBuyPresenter.unBindView()
        ticketPresenter.unBindView()
        dataDictionaryPresenter.unBindView()
    }


    /**
     * The binding is created here before initChildView runs, and initChildView depends on both
     * binding and mapView already being set.
     */
    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentDynamicPassengerBinding.inflate(inflater!!, container, false)
        // Privacy consent flags are set before the MapView's onCreate, since the AMap SDK expects
        // them before the map is used.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)


        mapView = binding!!.root.findViewById(R.id.mapView)
        // Forwards the fragment lifecycle to the MapView. It is paired with onResume, onPause and
        // onDestroyView below.
        mapView.onCreate(savedInstanceState)


        return binding!!.root
    }

    /**
     * Both dictionary lookups and the shift request are asynchronous. Pricing only happens later,
     * in the callbacks.
     */
    override fun initChildView() {
        super.initChildView()
        val gson = Gson()

        //获取字典信息
        dataDictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("PCBSAM"))
        dataDictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("YDDV"))


        //接受参数
        lineDetails = gson.fromJson(arguments?.getString("LineBaseInfo"), DynamicCarLinesResponse::class.java)  //线路信息
        // Any value other than "2", including the default "1", is handled as carpool by busType().
        busType = bundleData("type", "1")  //车辆类型
        busType()
        // Child tickets are only offered when the line reports "1". This flag gates the dialog,
        // the rider text and the child price.
        if (lineDetails.enableChildTicket == "1") {
            //线路支持儿童票
            showChildrenOrNot = true
        }


        // requireArguments throws if the fragment was opened without arguments.
        upStation = gson.fromJson(requireArguments().getString("upStation"), Station::class.java)
        downStation = gson.fromJson(requireArguments().getString("downStation"), Station::class.java)


        // Despite the name, this requests the shift list. The ticket request follows once shifts
        // arrive.
        getTicket()  //获取班次信息


        val aMap = mapView.map
        val setting = aMap.uiSettings
        //隐藏缩放按钮
        setting.isZoomControlsEnabled = false
        //禁用倾斜手势
        setting.isTiltGesturesEnabled = false
        //显示指南针
        setting.isCompassEnabled = true
        //显示比例尺控件
        setting.isScaleControlsEnabled = true

        // Pinch zoom scales around the map centre instead of the gesture point.
        setting.isGestureScaleByMapCenter = true

        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(6)
        // 设置定位的精度圆的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        // 设置定位的精度圆的填充颜色的方法
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        // Binds MapDotController to the map for the view lifecycle.
        MapDotController.bind(aMap, viewLifecycleOwner)
        aMap.setMyLocationStyle(myLocationStyle)

        // Hands the boarding and alighting stations to the marker overlay drawn on this map.
        val busMarkerOverlay = ChoseStationMarkerOverlay(mapView)
        busMarkerOverlay.setStation(upStation, downStation)

        // The logo margin is applied once the map has finished loading.
        mapView.map.setOnMapLoadedListener {
            mapView.map.uiSettings.apply {
                this.setLogoBottomMargin(requireContext().dp2px(24f).toInt())
            }


        }

    }

    /**
     * Private car ("2") lets the user open the time picker and hides the passenger-count row.
     * Carpool fixes the time label to "立即出发" and disables the picker, so carpool orders always go
     * through the immediate-departure path in the buy button.
     */
    private fun busType() {
        if (busType == "2") {
            binding?.llNoAuthPassenger?.visibility = View.GONE
            binding?.tvDepartureArrow?.visibility = View.VISIBLE
            binding?.tvCarpool?.text = "专车"
            binding?.edDepartureTime?.setEnabled(true)
        } else {
            binding?.edDepartureTime?.text = "立即出发"
            binding?.llNoAuthPassenger?.visibility = View.VISIBLE
            binding?.tvDepartureArrow?.visibility = View.GONE
            binding?.tvCarpool?.text = "拼车"
            binding?.edDepartureTime?.setEnabled(false)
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
        // The map is destroyed while the view still exists. binding is cleared afterwards so later
        // presenter callbacks, which use binding?., become no-ops.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }


    override fun initListener() {
        super.initListener()
        //协议
        binding?.tvAgreement?.setOnClickListener {
            // The protocol page opens only when the line has a URL, and a fast second tap is
            // dropped.
            if (lineDetails.ticketAgreement.isNotEmpty()) {
                val url = lineDetails.ticketAgreement.getFullPath()
                val bundle = Bundle()
                bundle.putString("url", url)
                val context = requireContext()
                if (BtnClickUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                context.openFragment(WebViewFragment::class.java.name, "购票协议", bundle)
            }

        }
        //点击人数添加按钮
        binding?.llNoAuthPassenger?.setOnClickListener {
            showPassengerChooseDialog()
        }

        //选择乘车时间
        binding?.edDepartureTime?.setOnClickListener {
            // An empty filtered list means no time is left to choose, so the picker is not shown.
            val list = shiftTimePresenter.filterTime(shiftArray)
            if (list.isEmpty()) {
                showLongToast("已过运营时间")
                return@setOnClickListener
            }
            val nowMinute = getTimeToString(format = getDateFormatMinute())
            val options = ShiftPickerData.build(list, nowMinute)
            PickerDialogs.showGroupedSingleChoice(
                this, "请选择乘车时间", options.groups, options.initialSelection
            ) { groupIndex, itemIndex ->
                val shifts = list[groupIndex]
                // A null resolution means the chosen entry maps to no shift, and the selection is
                // ignored.
                val time = ShiftPickerData.resolve(options, list, groupIndex, itemIndex, nowMinute)
                    ?: return@showGroupedSingleChoice
                choseDay = shifts.shiftDate
                shiftInfo = time
                // The "今日" group label becomes today's formatted date, so the label shows a real
                // date and getChoseSellTicket can match it against ticket dates.
                if (choseDay == "今日") {
                    choseDay = getTimeToString(format = getDateFormatDate())
                }
                binding?.edDepartureTime?.text = "$choseDay ${time.shiftTime}"
                setPriceInfo()
            }
        }


        //下单
        binding?.tvBuyTickets?.setOnClickListener {
            val departureText = binding?.edDepartureTime?.text
            if (departureText.toString().trim().isEmpty()) {
                showLongToast("请选择时间")
                return@setOnClickListener
            }
            val protocol = binding?.cbAgreement?.isChecked
            if (protocol != true) {
                showLongToast("请阅读并同意购票协议")
                return@setOnClickListener
            }
            if (!UserLoginCache.isLogin()) {
                showLongToast("请先登录")
                UserLoginCache.openLogin(context)
                return@setOnClickListener
            }

            if (choseTicket == null) {
                showLongToast("暂无车票信息")
                return@setOnClickListener
            }

            // Adults are built with the default passenger type. Children are added with type "2"
            // only when the line allows them and the count is positive.
            val passengerArray = buildNotRealNamePassengerArray(numberOfAdults)

            if (showChildrenOrNot && numberOfChildTickets > 0) { //线路支持儿童票  且儿童票不为0
                val childPassenger = buildNotRealNamePassengerArray(numberOfChildTickets, "2")
                passengerArray.addAll(childPassenger)
            }

            val upTime = departureText.toString()
            val departureTime: String
            // This literal must match the label set in busType() and dynamicShiftsSuccess. It
            // stands for the current date and minute.
            if (upTime == "立即出发") { //   传当前时间
                departureTime = getTimeToString(format = getDateFormatDateAndMinute())
            } else {
                departureTime = upTime
            }

            // The parsed time is at the start of its minute. "立即出发", turned into now at minute
            // precision, therefore almost always counts as past and falls back to today's first
            // available shift. For example, a current time of 14:30 with a first filtered shift at
            // 15:00 gives an appointed time of 15:00 today.
            val appointedTime = if (departureTime.getTimeFromString(getDateFormatDateAndMinute()) < System.currentTimeMillis()) {
                //已过该时间  取今日第一个可用班次时间
                val todayDate = getTimeToString(format = getDateFormatDate())
                // With no groups or no times in the first group, the order is not placed.
                val morningString = shiftTimePresenter.filterTime(shiftArray).firstOrNull()?.shiftTimeList?.firstOrNull()?.shiftTime
                if (morningString == null) {
                    showLongToast("已过运营时间")
                    return@setOnClickListener
                }
                "$todayDate $morningString"
            } else {
                departureTime
            }


            // Arguments are positional and must follow the OrderBuyRequest constructor order. The
            // amount is the text currently shown in tvMoneySum, which setPriceInfo wrote when
            // choseTicket was set. departureTime keeps the user's or current time, while
            // appointedTime may be the fallback shift.
            val orderBuyRequest = OrderBuyRequest(
                appointedTime,
                "",
                downStation.stationName!!, //结束站点
                downStation.stationUuid, //结束站点id
                "",
                "",
                binding?.tvMoneySum?.text.toString(), //价格
                lineDetails.lineUuid, //线路id
                passengerArray,
                "1",
                choseTicket!!.ticketId, //线路total_day的id
                upStation.stationName!!,  //起始站点
                upStation.stationUuid,  //起始站点id
                departureTime,
                "1",
                upStation.dispatchAreaUuid ?: "",
                downStation.dispatchAreaUuid ?: "",
                upStation.lat, //纬度
                upStation.lng, //经度
                downStation.lat, //纬度
                downStation.lng, //经度
                busType = busType
            )

            dynamicOrderBuyPresenter.dynamicOrderBuy(orderBuyRequest)
        }
    }


    /**
     * The dialog cannot be cancelled by tapping outside; only its close or confirm actions dismiss
     * it. Confirming stores both counts and reprices. Exceptions are printed, and the counts are
     * left unchanged.
     */
    private fun showPassengerChooseDialog() {
        try {
            val passengerChooseDialogView = PassengerChoseDialogView(
                requireContext(),
                numberOfAdults, numberOfChildTickets,
                showChildrenOrNot, flexiableChildPassagerDes, lineDetails.allowSingleMaxNum
            )
            val dialog = AlertDialog.Builder(requireContext()).setView(passengerChooseDialogView).setCancelable(false).create()
            //选择人数取消
            passengerChooseDialogView.setOnCloseClick {
                dialog.dismiss()
            }
            //选择人数确定
            passengerChooseDialogView.setOnAffirmClick { adultsT, childrenT ->
                numberOfAdults = adultsT.toInt()
                numberOfChildTickets = childrenT.toInt()
                dialog.dismiss()
                setPriceInfo()
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * The child count is shown only when the line supports child tickets.
     */
    private fun updateTvRiderText(adultsT: Int, childrenT: Int) {
        if (showChildrenOrNot) {
            binding?.tvRider?.text = "成人x$adultsT 儿童x$childrenT"
        } else {
            binding?.tvRider?.text = "成人x$adultsT"
        }

    }


    private fun getTicket() {
        val lineUuid = lineDetails.lineUuid
        val currentDate = getTimeToString(format = getDateFormatDate())
        // The range runs from today to the date allowSearchMaxDays ahead, as returned by
        // getNewData. The ticket request in dynamicShiftsSuccess uses the same range.
        val futureDate = getNewData(lineDetails.allowSearchMaxDays)
        shiftTimePresenter.dynamicShiftsList(ShiftsListRequest("1", lineUuid, currentDate, futureDate))
    }

    /**
     * Nothing changes until a day is chosen and a ticket for that date exists. Without a match,
     * choseTicket becomes null and the displayed price keeps its old text.
     */
    private fun setPriceInfo() {
        if (choseDay != null) {
            choseTicket = getChoseSellTicket()
            if (choseTicket != null) {
                try {
                    binding?.tvMoneySum?.text = calculateTicketPrice(choseTicket!!)
                    updateTvRiderText(numberOfAdults, numberOfChildTickets)
                } catch (e: Exception) {
                    showLongToast("计算票价时发生错误")
                }
            }
        }
    }

    /**
     * Amounts are in hundredths and are divided by 100 at the end. The adult fare is multiplied by
     * the head count, and each child pays half. For example, a fare of 1501 with 1 adult and 1
     * child gives 1501 + 750.5 = 2251.5, and 22.515 rounds HALF_UP to "22.52".
     */
    private fun calculateTicketPrice(choseTicket: ShiftTicketInfo): String {
        // When real names are required and passengers have been added the count is
        // passengerList.size, otherwise numberOfAdults.
        val count = calculatePassengerNumber()//成人数量
        var price: Int
        if (busType == "2") {
            // A private car uses the line's base amount; a carpool uses the ticket's discounted
            // price.
            price = lineDetails.baseAmount.toIntSafely()

        } else {
            price = choseTicket.discountPrice
        }

        val adultPrice = BigDecimal(price).multiply(BigDecimal(count))

        val childPriceCent = if (showChildrenOrNot) price.toDouble() / 2 * numberOfChildTickets else 0.00

        // A zero fare returns "0.00" directly. The child share would be zero as well.
        return if (price == 0) {
            "0.00"
        } else {
            adultPrice.add(BigDecimal(childPriceCent)).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString()
        }
    }

    private fun calculatePassengerNumber(): Int {
        // 是否需要实名制
        return if (lineDetails.isNeedRealName == 1 && passengerList.isNotEmpty()) {
            passengerList.size
        } else {
            numberOfAdults
        }
    }

    private fun getChoseSellTicket(): ShiftTicketInfo? {
        // This is an exact string match, so choseDay must use the same format as the ticket's date
        // field. The first match wins.
        return lineTicketList.find { it.date == choseDay }
    }

    /**
     * Only code 0 is acted on. The existing arguments bundle is reused with the order id and open
     * type added, handed to the order detail screen, and then this screen is closed.
     */
    override fun dynamicOrderBuySuccess(data: ResultBean<OrderByResponse>) {
        if (data.code == 0) {
            arguments?.apply {
                this.putString("orderUuid", data.data.orderId)
                this.putString("openType", "1")
                val orderDetailGo = requireContext()
                if (!BtnClickUtils.isFastDoubleClick()) {
                    orderDetailGo.openFragment(OrderDetailManagerFragment::class.java.name, "详情", this)
                }
                finishThis()
            } ?: showLongToast("信息错误")


        }

    }

    /**
     * Tickets replace the previous list and are priced immediately. A non-zero code shows a dialog
     * whose confirm button closes the screen.
     */
    override fun onLineTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        if (data.code == 0) {
            lineTicketList.clear()
            lineTicketList.addAll(data.data)
            setPriceInfo()
        } else {
            //无车票
            showAlertDialog(message = "暂无车票信息", positive = "确认" to { _: Int ->
                finishThis()
            })
        }
    }

    /**
     * choseDay defaults to today as soon as any shifts exist. "立即出发" and the first pricing attempt
     * happen only if filterTime leaves something. That attempt usually finds no ticket yet,
     * because the ticket request below has not returned.
     */
    override fun dynamicShiftsSuccess(data: ResultBean<List<ShiftsListResponse>>) {
        if (data.code == 0) {
            shiftArray.clear()
            shiftArray.addAll(data.data)

            if (shiftArray.isNotEmpty()) {
                val currentDate = getDateFormatDate()
                choseDay = getTimeToString(format = currentDate)


                if (shiftTimePresenter.filterTime(shiftArray).isNotEmpty()) {
                    binding?.edDepartureTime?.text = "立即出发"
                    setPriceInfo()
                }


                // When ridingMode is "1", stations are identified by their tag, which must be
                // present. Otherwise their uuid is used.
                val startSiteCode = if (lineDetails.ridingMode == "1") {
                    upStation.tag!!
                } else {
                    upStation.stationUuid
                }
                val endSiteCode = if (lineDetails.ridingMode == "1") {
                    downStation.tag!!
                } else {
                    downStation.stationUuid
                }


                val lineUuid = lineDetails.lineUuid
                val currentDate1 = getTimeToString(format = getDateFormatDate())
                val futureDate = getNewData(lineDetails.allowSearchMaxDays)
                ticketPresenter.getLineTicket(
                    FlowScheduleLineTicketRequest(
                        lineUuid, "1", startSiteCode, endSiteCode, currentDate1, futureDate
                    )
                )
            }


        } else {
            //无发车班次
            showAlertDialog(message = "暂无发车班次", positive = "确认" to { _: Int ->
                finishThis()
            })
        }
    }

    /**
     * Both dictionary requests land here. Each response is searched for every known key, and keys
     * that are absent leave the defaults in place.
     */
    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if (data.code == 0) {
            val ticketProtocol = data.data.find { it.value == "4" }
            if (ticketProtocol != null) {
                // 配置购票协议是否默认选中，remark 为 "0" 时不选中
                whetherTheProtocolIsSelected = ticketProtocol.remark != "0"
                binding?.cbAgreement?.isChecked = whetherTheProtocolIsSelected
            }

            val ticketRulesDesc = data.data.find { it.value == "flexiableChildPassagerDes" }
            if (ticketRulesDesc != null) {
                //儿童票规则说明
                flexiableChildPassagerDes = ticketRulesDesc.remark
            }
            // busType chooses which description key fills tvDesc.
            if (busType == "2") {
                val specialDesc = data.data.find { it.value == "FlexibleSpecialDes" }
                if (specialDesc != null) {
                    //专车描述
                    binding?.tvDesc?.text = specialDesc.remark
                }
            } else {
                val poolDesc = data.data.find { it.value == "FlexiblePoolDes" }
                if (poolDesc != null) {
                    //拼车描述
                    binding?.tvDesc?.text = poolDesc.remark
                }
            }

        }
    }

    /**
     * Failures and request start or finish are not acted on, so the screen keeps its current
     * state.
     */
    override fun onFail(presenter: Any?, msg: String?) {

    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

}
