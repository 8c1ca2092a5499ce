/*
 * Lets a user pick a boarding and an alighting station of a bus line drawn on a map, then opens
 * the registration, ticket or payment screen that the line's fields select. Line data arrives
 * either as JSON in the arguments or, when a plate number argument is set, from a presenter whose
 * success callback calls refresh. refresh builds fresh overlays and map settings and, 800 ms
 * later, calls resetMapRequest, which clears the overlays and hands this fragment to
 * loadLineStation. The selections, the driving direction and the date index are fields shared by
 * the dialogs, the radio group and the button handlers. The overlays exist only after refresh has
 * run, so anything that reads them must run after it.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.LinePriceInfoRequest
import com.vellarex.customize.bus.http.bean.LinePriceInfoResponse
import com.vellarex.customize.bus.http.bean.PointLatLng
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ScanRequestTicket
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.line.LineBusPlateNumByLineInfoPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.LinePriceInfoPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.LineTracePointPresenter
import com.vellarex.ibd.base.domain.request.ShiftLineSellFirstDateReq
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustombusFramgnetSelectShiftBinding
import com.vellarex.ibd.smart.model.custom.bus.event.CloseLineStationEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.recruit.ApplyRecruitFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.BusLineStationPayFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.flow.FlowScheduleTicketFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.longterm.LongTermTicketFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftday.OneTermTicketFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftsection.ChangelessDateFragment
import com.vellarex.ibd.smart.model.custom.bus.util.getUpOrDownStationList
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @ClassName: SelectStationFragment
 */
class SelectStationFragment : BaseFragment(),
    LineTracePointPresenter.LineTracePointCallback,
    LineBusPlateNumByLineInfoPresenter.LineBusPlateNumByLineInfoCallback,
    LinePriceInfoPresenter.LinePriceInfoCallback {

    /**
     * Assigned in initRootView; onResume, onPause and onDestroyView forward the fragment lifecycle
     * to it.
     */
    private lateinit var mapView: MapView
    /**
     * Last position from the my-location listener installed in refresh; null until the first fix,
     * and showCurrentStation then falls back to the cached user location.
     */
    private var mLatLng: LatLng? = null

    /**
     * Recreated on every refresh; its data is the station list that the pickers and showLineInfo
     * read.
     */
    lateinit var stationOverlay: StationOverlay
    /**
     * Recreated on every refresh; filled with the route polyline points in onTracePointSuccess.
     */
    private lateinit var lineOverlay: LineOverlay
    lateinit var lineTracePointPresenter: LineTracePointPresenter
    private lateinit var plateNumberByLineInfoPresenter: LineBusPlateNumByLineInfoPresenter
    private lateinit var mLinePriceInfoPresenter: LinePriceInfoPresenter

    /**
     * Set in initRootView and cleared in onDestroyView, so every view access goes through ?. and
     * becomes a no-op once the view is gone, including in coroutine results.
     */
    private var binding: CustombusFramgnetSelectShiftBinding? = null

    //线路信息
    var lineInfo: DynamicCarLinesResponse? = null

    //上车点
    private var upCarStation: Station? = null

    //下车点
    private var downCarStation: Station? = null

    //行驶方向
    var lineDrivingDirection: Int = 1

    /**
     * Index into the date list built in getShiftLineSellFirstDate, changed from the popup menu;
     * ticket screens receive current + 1, so index 0 is sent as 1.
     */
    var current: Int = 0

    /**
     * Registers for CloseLineStationEvent and binds the three presenters so their callbacks reach
     * this fragment; initChildView can call the plate presenter because this runs first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        lineTracePointPresenter = LineTracePointPresenter()
        lineTracePointPresenter.bindView(this)
        plateNumberByLineInfoPresenter = LineBusPlateNumByLineInfoPresenter()
        plateNumberByLineInfoPresenter.bindView(this)
        mLinePriceInfoPresenter = LinePriceInfoPresenter()
        mLinePriceInfoPresenter.bindView(this)
    }

    /**
     * Undoes onCreate: EventBus registration and presenter bindings end together, so no callback
     * or event reaches the fragment after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        lineTracePointPresenter.unBindView()
        plateNumberByLineInfoPresenter.unBindView()
        mLinePriceInfoPresenter.unBindView()
    }

    /**
     * Inflates the layout and stores the binding before mapView is read from it.
     */
    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CustombusFramgnetSelectShiftBinding.inflate(inflater, container, false)
        this.binding = binding
        // Both privacy flags are set before the MapView gets onCreate, because the map SDK needs
        // consent to be set before a map is created.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = binding.mapView
        // Passes the saved state on so the map can restore itself.
        mapView.onCreate(savedInstanceState)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }


    /**
     * The map is destroyed while the binding still exists; the binding is cleared last.
     */
    override fun onDestroyView() {
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }


    override fun initListener() {
        // The left button selects direction 1 and any other button selects 2; the stations are
        // then reloaded for that direction.
        binding?.radioGroup?.setOnCheckedChangeListener { _, i ->
            lineDrivingDirection = if (i == R.id.left_rb) {
                1
            } else {
                2
            }
            resetMapRequest()
        }
        // Only markers carrying a Station object react; returning true marks every marker click as
        // handled.
        mapView.map.setOnMarkerClickListener {
            val station = it.getObject() as? Station
            if (null != station) {
                openStationImage(station)
            }
            true
        }

        // Validates both stops before navigating: each must be chosen and the alighting seq must
        // be greater than the boarding seq. Example: boarding seq 3 with alighting seq 3 is
        // rejected, and alighting seq 5 passes.
        binding?.btnBuyTicketNext?.setOnClickListener {
            if (null == upCarStation) {
                showLongToast("请选择上车点")
                return@setOnClickListener
            }
            if (null == downCarStation) {
                showLongToast("请选择下车点")
                return@setOnClickListener
            }
            if (downCarStation!!.seq.toIntSafely() <= upCarStation!!.seq.toIntSafely()) {
                showLongToast("下车站点必须在上车站点之后")
                return@setOnClickListener
            }
            // Uses the fragment's own arguments bundle when there is one, so the keys added here
            // are also stored in this fragment's arguments and the incoming LineBaseInfo travels
            // on with them.
            val b = arguments ?: Bundle()
            b.putString(
                "UpStation",
                BaseModelApplication.getGson().toJson(upCarStation)
            )

            b.putString(
                "DownStation",
                BaseModelApplication.getGson().toJson(downCarStation)
            )
            // The direction is passed as the string "1" or "2".
            b.putString("LineDrivingDirection", lineDrivingDirection.toString())
            // For lineClass "8" the flow waits for the price request; navigation continues in
            // onPriceInfoSuccess, which builds its own bundle, and the branches below are skipped.
            if (lineInfo?.lineClass == "8") {
                //如果是微公交，跳转下单
                mLinePriceInfoPresenter.getLinePriceInfo(
                    LinePriceInfoRequest(
                        downCarStation?.stationUuid ?: "",
                        lineDrivingDirection, lineInfo?.lineUuid ?: "",
                        upCarStation?.stationUuid ?: ""
                    )
                )

                return@setOnClickListener
            }
            // lineInfo must be set here, because the !! throws on null; lineType "1100" opens the
            // registration screen with the station ids and a per-order limit that defaults to 1.
            if (lineInfo!!.lineType == "1100") {
                b.putString("upStationId", upCarStation?.stationUuid ?: "")
                b.putString("downStationId", downCarStation?.stationUuid ?: "")
                b.putString("lineUuid", lineInfo?.lineUuid ?: "")
                b.putInt("allowSingleMaxNum", lineInfo?.allowSingleMaxNum ?: 1)
                val context = requireContext()
                // isFastDoubleClick stops a quick second tap from opening the screen twice; the
                // same guard wraps every openFragment call below.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    context.openFragment(
                        ApplyRecruitFragment::class.java.name,
                        "线路报名",
                        b
                    )
                }
            } else {
                // Every line that is not "1100" opens a ticket screen chosen by dispatchType;
                // values other than "2" and "3" fall back to a choice based on allowBuyMaxDays.
                when (lineInfo!!.dispatchType) {
                    "2" -> {
                        val context = requireContext()
                        if (!BtnClickUtils.isFastDoubleClick()) {
                            context.openFragment(
                                FlowScheduleTicketFragment::class.java.name,
                                "购票",
                                b
                            )
                        }
                    }
                    //长期票
                    "3" -> {
                        val context = requireContext()
                        if (!BtnClickUtils.isFastDoubleClick()) {
                            context.openFragment(
                                LongTermTicketFragment::class.java.name,
                                "购票",
                                b
                            )
                        }
                    }
                    else -> {
                        // Only a line with allowBuyMaxDays of exactly 1 gets the chosen date
                        // index, shifted by one; every other value opens the date-range screen
                        // without it.
                        if (lineInfo!!.allowBuyMaxDays == 1) {
                            b.putInt("current", current + 1)
                            val context = requireContext()
                            if (!BtnClickUtils.isFastDoubleClick()) {
                                context.openFragment(
                                    OneTermTicketFragment::class.java.name,
                                    "购票",
                                    b
                                )
                            }
                        } else {
                            val context = requireContext()
                            if (!BtnClickUtils.isFastDoubleClick()) {
                                context.openFragment(
                                    ChangelessDateFragment::class.java.name,
                                    "购票",
                                    b
                                )
                            }
                        }
                    }
                }


            }

        }

        // The boarding field opens the picker in mode 1, and the alighting field below uses mode
        // 2.
        binding?.edUpBus?.setOnClickListener {
            val model = 1
            showStationChose(model)
        }
        binding?.edUpBusStation?.setOnClickListener {
            val model = 2
            showStationChose(model)
        }
    }

    /**
     * 选择站点对话框
     */
    private fun showStationChose(model: Int) {
        // Mode 1 picks the boarding stop and any other mode picks the alighting stop, for both the
        // title and where the choice is stored.
        val title = if (model == 1) "选择上车点" else "选择下车点"
        var items = getUpOrDownStationList(model, stationOverlay.data)
        // For lineClass "8", mode 1 recomputes the same list, while mode 2 keeps only stations
        // after the one nearest the user. Example: nearest seq 4 and candidate seqs 2, 4, 5, 7
        // leave 5 and 7.
        if (lineInfo?.lineClass == "8") {//微公交特殊处理
            if (model == 1) {//执行平台站点集合逻辑
                items = getUpOrDownStationList(model, stationOverlay.data)
            } else {
                //下车点，取序号大于最近站点的站点集合
                items =
                    items.filter { it.seq.toIntSafely() > showCurrentStation(stationOverlay.data).seq.toIntSafely() } as ArrayList<Station>
            }
        }
        // With no candidates, no dialog appears and the current selection is left unchanged.
        if (items.isNotEmpty()) {
            // Labels have the form " seq.name", with a leading space; the same label is written
            // into the field when an item is tapped.
            val itemsName =
                items.map { station -> " ${station.seq}.${station.stationName}" }
                    .toTypedArray<CharSequence?>()

            // Item 0 is shown as checked, but nothing is stored until the user taps an item; which
            // indexes items and itemsName alike because both keep the same order.
            val alertDialog = AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setSingleChoiceItems(itemsName, 0) { dialog, which ->
                    if (1 == model) {
                        upCarStation = items[which]
                        binding?.edUpBus?.setText(itemsName[which])
                    } else {
                        downCarStation = items[which]
                        binding?.edUpBusStation?.setText(itemsName[which])
                    }
                    dialog?.dismiss()
                }.create()
            //轻点空白区域和点击手机虚拟按键返回 都能取消对话框。
            alertDialog.setCancelable(true)
            alertDialog.show()
        }
    }

    /**
     * Picks the line source: a non-empty busPlateNumber triggers a lookup that ends in
     * onPlateByLineInfoSuccess, and otherwise the line is parsed from LineBaseInfo.
     */
    override fun initChildView() {
        val verifyCode = arguments?.getString("busPlateNumber")
        if (!verifyCode.isNullOrEmpty()) {
            plateNumberByLineInfoPresenter.getPlateByLineInfo(ScanRequestTicket(verifyCode))
        } else {
            // LineBaseInfo must hold line JSON; Gson returns null for a missing string, and the !!
            // on the next check would then throw.
            lineInfo = Gson().fromJson(
                arguments?.getString("LineBaseInfo"),
                DynamicCarLinesResponse::class.java
            )
            // The date label appears only when allowBuyMaxDays is 1, directionType is "1" and
            // ticketType is "1"; in every other case it is hidden.
            if (lineInfo!!.allowBuyMaxDays == 1
                && lineInfo!!.directionType == "1"
            ) {
                if (lineInfo!!.ticketType == "1") {
                    getShiftLineSellFirstDate()
                } else {
                    binding?.tvDate?.visibility = View.GONE
                }
            } else {
                binding?.tvDate?.visibility = View.GONE
            }
            // The round-trip button uses the same three conditions as the date label, and every
            // branch ends with refresh.
            if (lineInfo!!.directionType == "1"
                && lineInfo!!.allowBuyMaxDays == 1
            ) {
                if (lineInfo!!.ticketType == "1") {
                    binding?.btnRoundTripTicket?.visibility = View.VISIBLE
                    binding?.divider23?.visibility = View.VISIBLE
                    // Applies the same checks as the next button, then adds the date index,
                    // shifted by one, and the direction before opening the shift list.
                    binding?.btnRoundTripTicket?.setOnClickListener {//往返票
                        if (null == upCarStation) {
                            showLongToast("请选择上车点")
                            return@setOnClickListener
                        }
                        if (null == downCarStation) {
                            showLongToast("请选择下车点")
                            return@setOnClickListener
                        }
                        if (downCarStation!!.seq.toIntSafely() <= upCarStation!!.seq.toIntSafely()) {
                            showLongToast("下车站点必须在上车站点之后")
                            return@setOnClickListener
                        }
                        val b = arguments ?: Bundle()
                        b.putString("UpStation", BaseModelApplication.getGson().toJson(upCarStation))
                        b.putString(
                            "DownStation",
                            BaseModelApplication.getGson().toJson(downCarStation)
                        )
                        b.putInt("current", current + 1)
                        b.putString("LineDrivingDirection", lineDrivingDirection.toString())
                        val context = requireContext()
                        // Unlike the other handlers, this one returns early on a fast double tap,
                        // after the bundle has already been written.
                        if (BtnClickUtils.isFastDoubleClick()) {
                            return@setOnClickListener
                        }
                        val title = "班次列表"
                        val clzName = RoundTripTicketFragment::class.java.name
                        context.openFragment(clzName, title, b)
                    }
                    refresh(lineInfo)

                } else {
                    binding?.btnRoundTripTicket?.visibility = View.GONE
                    binding?.divider23?.visibility = View.GONE
                    refresh(lineInfo)
                }
            } else {
                binding?.btnRoundTripTicket?.visibility = View.GONE
                binding?.divider23?.visibility = View.GONE
                refresh(lineInfo)
            }

        }
    }

    /**
     * Loads the first sellable date in lifecycleScope, then fills the label and the popup from
     * generateDateList, using allowSearchMaxDays as the limit.
     */
    private fun getShiftLineSellFirstDate() {
        lifecycleScope.launch {
            safeRequest<String> {
                shiftLineSellFirstDateResponse(
                    ShiftLineSellFirstDateReq(
                        lineInfo?.lineUuid ?: "",
                        lineDrivingDirection.toString()
                    )
                )
            }.let {
                // The label becomes visible once the request returns, and it shows the entry at
                // index current, which is 0 on first load.
                binding?.tvDate?.visibility = View.VISIBLE
                val date = it.data ?: ""
                val data = generateDateList(date, lineInfo!!.allowSearchMaxDays)
                binding?.tvDate?.text = data[current]
                binding?.tvDate?.let { tvDate ->
                    createPopupMenu(
                        context = requireContext(),
                        anchorView = tvDate,
                        data = data,
                        onItemSelected = { position ->
                            current = position
                            binding?.tvDate?.text = data[position]
                        }
                    )
                }
            }
        }
    }

    /**
     * Rebuilds both overlays and all map settings on each call, so it serves both the argument
     * path and the plate lookup path.
     */
    fun refresh(lineInfo: DynamicCarLinesResponse?) {
        lineOverlay = LineOverlay(mapView)
        stationOverlay = StationOverlay(mapView)
        //更新视角实现地图画面移动
        mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.getLocationLatLng(),
                12f
            )
        )
        val myLocationStyle = MyLocationStyle()
        // Location updates are requested every 3000 ms, and the alpha-0 stroke and fill hide the
        // accuracy circle.
        myLocationStyle.interval(3000)
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(
                R.drawable.ic_map_locked
            )
        )
        myLocationStyle.myLocationType(5)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.showMyLocation(true)
        // Zoom is clamped to the range 10 to 19; tilt is off and pinch zoom centres on the map
        // centre.
        mapView.map.apply {
            //设置最小缩放等级
            minZoomLevel = 10f
            //设置最大缩放等级
            maxZoomLevel = 19f
            uiSettings.apply {
                isZoomControlsEnabled = false
                isTiltGesturesEnabled = false
                isCompassEnabled = true
                isScaleControlsEnabled = true
                logoPosition = 2
                isGestureScaleByMapCenter = true // 设置以地图中心为缩放中心
            }
            mapType = 5
            MapDotController.bind(this, viewLifecycleOwner)
            setMyLocationStyle(myLocationStyle)
            // Each call adds another listener; every listener stores the newest fix in mLatLng.
            addOnMyLocationChangeListener {
                mLatLng = LatLng(it.latitude, it.longitude)
            }
        }
        // The null check comes after the map setup, so the map is configured even when the page
        // closes right away.
        if (null == lineInfo) {
            showLongToast("线路信息错误")
            finishThis()
            return
        }
        // Both branches reset the direction to 1; the radio group is shown only when directionType
        // is "1".
        if (lineInfo.directionType == "1") {
            binding?.radioGroup?.visibility = View.VISIBLE
            lineDrivingDirection = 1
        } else {
            binding?.radioGroup?.visibility = View.GONE
            lineDrivingDirection = 1
        }
        // The button text follows lineType and then ticketType, and lineClass "8" overrides the
        // text in the non-registration branch.
        if (lineInfo.lineType == "1100") {
            binding?.btnBuyTicketNext?.text = "我要报名"
        } else {
            if (lineInfo.ticketType == "1") {//是否是单程
                binding?.btnBuyTicketNext?.text = "单程购票"
            } else {
                binding?.btnBuyTicketNext?.text = "订票"
            }
            if (lineInfo.lineClass == "8") {
                binding?.btnBuyTicketNext?.text = "购票"
            }
        }

        //延迟加载站点数据
        postDelayed({
            resetMapRequest()
        }, 800)
    }

    /**
     * Failures, request start and request finish are ignored for all three presenters, so a failed
     * request shows nothing.
     */
    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun needLocation(): Boolean = true


    /**
     * A closing pay page also closes this page.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }

    /**
     * Delivered on the main thread; any CloseLineStationEvent posted between onCreate and
     * onDestroy closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeStationPageEvent(event: CloseLineStationEvent) {
        finishThis()
    }

    //展示上下车点信息
    fun showLineInfo() {
        val lineInfoList = stationOverlay.data
        //展示上车点
        if (lineInfoList.isNotEmpty()) {
            val ups = getUpOrDownStationList(1, lineInfoList)
            if (ups.isNotEmpty() && ups.size == 1) {
                upCarStation = ups.first()
                binding?.edUpBus?.setText(upCarStation?.stationName)
            } else {
                upCarStation = null
                binding?.edUpBus?.setText(null)
            }

            val downs = getUpOrDownStationList(2, lineInfoList)
            if (downs.isNotEmpty() && downs.size == 1) {
                // With exactly one candidate, first and last give the same station.
                downCarStation = downs.last()
                binding?.edUpBusStation?.setText(downCarStation?.stationName)
            } else {
                downCarStation = null
                binding?.edUpBusStation?.setText(null)
            }
        } else {
            upCarStation = null
            binding?.edUpBus?.setText(null)
            downCarStation = null
            binding?.edUpBusStation?.setText(null)
        }

    }

    /**
     * A station with photos opens the photo screen with the photo array and the station JSON;
     * otherwise a navigation popup opens from the cached user location, not mLatLng, to the
     * station.
     */
    private fun openStationImage(station: Station) {
        if (!station.photos.isNullOrEmpty()) {
            val b = Bundle()
            b.putStringArray("object", station.photos!!.toTypedArray<String>())
            b.putString("object2", Gson().toJson(station))
            val context = requireContext()
            if (!BtnClickUtils.isFastDoubleClick()) {
                context.openFragment(
                    StationImageFragment::class.java.name,
                    "站点图片",
                    b
                )
            }
        } else {
            val mapLatLng = UserLocationCache.getLocationLatLng()
            val noPhotoStartLocation =
                doubleArrayOf(mapLatLng.latitude, mapLatLng.longitude)
            val noPhotoEndLocation =
                doubleArrayOf(station.lat.toDouble(), station.lng.toDouble())
            NavigationPopupWindow(
                requireNotNull(requireContext()),
                noPhotoStartLocation,
                noPhotoEndLocation, "2"
            ).show()
        }
    }

    /**
     * Only code 0 draws the route; any other code leaves the line overlay empty.
     */
    override fun onTracePointSuccess(data: ResultBean<ArrayList<PointLatLng>>) {
        if (data.code == 0) {
            lineOverlay.setData(data.data)
        }
    }

    //返回最近的站点
    fun showCurrentStation(arr: List<Station>): Station {
        // Needs a non-empty list, because arr[0] seeds the search. Distances are measured from
        // mLatLng, the last location fix, or the cached user location before the first fix. The
        // strict > keeps the earliest station on ties. Besides
        // being returned, the result becomes upCarStation and fills the boarding field.
        val from = mLatLng ?: UserLocationCache.getLocationLatLng()
        var current = arr[0] //把第一个数defaul为当前的数组中最小值
        var minDistance = AMapUtils.calculateLineDistance(//列表中第一个站点距离我当前位置的距离
            from,
            LatLng(current.lat.toDouble(), current.lng.toDouble())
        )
        // The loop measures arr[0] again but cannot replace it with itself. Example: distances of
        // 300 m, 120 m and 450 m leave the second station.
        for (i in arr) {
            val distance = AMapUtils.calculateLineDistance(//当前站点距离我当前位置的距离
                from,
                LatLng(i.lat.toDouble(), i.lng.toDouble())
            )
            if (minDistance > distance) { //count 站点距离我当前位置的距离 < 最近位置的距离，就替换
                minDistance = distance
                current = i
            }
        }
        binding?.edUpBus?.setText(current.stationName)
        upCarStation = current
        return current
    }

    /**
     * Code 0 stores the line and calls refresh; this path does not set up the date label or the
     * round-trip button that initChildView handles.
     */
    override fun onPlateByLineInfoSuccess(data: ResultBean<DynamicCarLinesResponse>) {
        if (data.code == 0) {
            lineInfo = data.data
            refresh(lineInfo)
        } else {
            showLongToast("线路信息错误")
            finishThis()
        }
    }

    /**
     * Sends the first price entry with the line and station data; "lineType" carries the driving
     * direction, and the station keys start with a lowercase letter, unlike those sent to the
     * ticket screens.
     */
    override fun onPriceInfoSuccess(data: ResultBean<ArrayList<LinePriceInfoResponse>>) {
        if (data.code == 0) {
            val b = Bundle()
            b.putString("LINE_PRICE_INFO", Gson().toJson(data.data[0]))
            b.putString("lineBusPlate", arguments?.getString("busPlateNumber") ?: "")
            b.putString("lineName", lineInfo?.lineName)
            b.putString("lineType", lineDrivingDirection.toString())
            b.putString("lineUuid", lineInfo?.lineUuid)
            b.putString("upStation", Gson().toJson(upCarStation))
            b.putString("downStation", Gson().toJson(downCarStation))
            val context = requireContext()
            if (!BtnClickUtils.isFastDoubleClick()) {
                context.openFragment(
                    BusLineStationPayFragment::class.java.name,
                    "购票",
                    b
                )
            }
        } else {
            // A non-zero code shows the server message and leaves the user on this page.
            showShortToast(data.message)
        }
    }

    /**
     * 重新加载站点数据，切换上下行之后更新视图
     */
    private fun resetMapRequest() {
        stationOverlay.removeAllMarkers()
        lineOverlay.removeAllMarkers()
        // 执行网络请求,加载该线路的站点列表
        val parameter =
            LineDirectionRequest(
                lineUuid = lineInfo?.lineUuid ?: "",
                type = lineDrivingDirection.toString()
            )
        requestLineStation(parameter)
    }

    /**
     * Runs loadLineStation on the main dispatcher, passing this fragment as the target.
     */
    private fun requestLineStation(parameter: LineDirectionRequest) {
        lifecycleScope.launch(Dispatchers.Main) {
            this@SelectStationFragment
                .loadLineStation(
                    bundInfo = parameter,
                    target = this@SelectStationFragment
                )
        }
    }

    /**
     * 创建并绑定 PopupMenu
     */
    private fun <T> createPopupMenu(
        context: Context,
        anchorView: TextView,
        data: List<T>,
        onItemSelected: (position: Int) -> Unit
    ): PopupMenu {
        if (data.isEmpty()) {
            anchorView.text = "暂无数据"
            anchorView.setOnClickListener(null)
            return PopupMenu(context, anchorView)
        }

        return PopupMenu(context, anchorView).apply {
            data.forEachIndexed { index, item ->
                menu.add(
                    Menu.NONE,
                    index,
                    Menu.NONE,
                    item.toString()
                )
            }

            anchorView.setOnClickListener { show() }
            setOnMenuItemClickListener {
                onItemSelected(it.itemId)
                true
            }
        }
    }

}
