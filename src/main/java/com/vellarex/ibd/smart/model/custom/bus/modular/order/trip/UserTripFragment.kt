/*
 * Shows one booked custom-bus ticket on a map with its line, stations, live bus position and trip
 * status. The ticket arrives as JSON in the fragment arguments and is parsed in initChildView,
 * which also builds the map overlays and starts three requests: line stations, the route trace
 * through the presenter callback, and a shift-status poll. The shift poll runs every 6 seconds,
 * fills the driver, plate and departure texts, and starts or stops a second 6-second poll for bus
 * position and arrival prediction depending on the shift status. The map view must be created in
 * initRootView before initChildView uses it, and its lifecycle is forwarded from the fragment
 * callbacks.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.trip

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.customize.bus.http.bean.BusPositionReq
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.PointLatLng
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.TicketInfoRequest
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.line.LineTracePointPresenter
import com.vellarex.ibd.base.domain.request.FixedLineBusTimePredictRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.launchPolling
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.getDateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentUserTripBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.LineOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.StationImageFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.StationOverlay
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope

class UserTripFragment : BaseFragment(), LineTracePointPresenter.LineTracePointCallback {
    /**
     * Null until initChildView parses the arguments; the polls read its ticket id, direction and
     * boarding date and time.
     */
    var ticketBean: UserTicketsResponse? = null

    private lateinit var mapView: MapView
    private var binding: CustomFragmentUserTripBinding? = null
    private lateinit var lineOverlay: LineOverlay
    private lateinit var busPositionOverlay: BusPositionOverlay
    /**
     * Nullable and public, unlike the other overlays, which are lateinit and only valid after
     * initChildView.
     */
    var stationOverlay: StationOverlay? = null
    private lateinit var lineTracePointPresenter: LineTracePointPresenter
    /**
     * The presenter is bound here and unbound in onDestroy, so the trace callback can only arrive
     * between those two calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lineTracePointPresenter = LineTracePointPresenter()
        lineTracePointPresenter.bindView(this)
    }

    /**
     * Holds the single running position poll so it can be cancelled before a new one starts, when
     * the shift status changes, or in onDestroy.
     */
    private var busPositionJob: Job? = null // 定位轮询任务

    // 轮询请求车辆位置和到站预测
    private fun requestBusPosition() {
        // Cancelling first keeps at most one position poll alive, even though the shift poll calls
        // this again on every 6-second tick while the status is "3".
        stopBusPositionUpdates() // 先确保任务被取消
        busPositionJob = launchPolling {
            while (isActive) { // 协程未被取消
                // Falls back to direction "1" when the ticket or its line info is missing, the
                // same default used for the line requests.
                val directionType = ticketBean?.lineTicketInfo?.directionType ?: "1"
                val req = BusPositionReq(
                    null,
                    directionType,
                    busPlateNumber,
                    busPlateNumber,
                    1,
                    null
                )
                val response = safeRequest { busPositionResponse(req) }
                // The bus marker moves only when the HTTP call succeeded, the body code is 0 and
                // the returned position has status "1"; otherwise the marker keeps its last
                // position.
                if (response.isSuccessful() && response.code == 0 && response.data?.status == "1") {
                    response.data?.let { bp ->
                        busPositionOverlay.setPosition(listOf(bp))
                    }
                }
                // An empty ticket id is sent when the ticket is null; the prediction message is
                // shown whether or not a position was drawn this round.
                val predictRequest = FixedLineBusTimePredictRequest(busPlateNumber, ticketBean?.ticketId ?: "")
                val respone = safeRequest { fixedLineBusTimePredictResponse(predictRequest) }//获取到站时间
                if (respone.isSuccessful()) {
                    binding?.msg?.text = respone.data?.msg
                }
                delay(6000) // 等待 6 秒再下一次请求
            }
        }
    }

    // 停止定位轮询
    private fun stopBusPositionUpdates() {
        busPositionJob?.cancel()
        busPositionJob = null
    }

    // 启动定位更新（根据运营状态调用）
    private fun startBusPositionUpdates() {
        requestBusPosition()
    }

    /**
     * Empty until the first successful shift response, so a position poll started before that
     * sends an empty plate number.
     */
    private var busPlateNumber = ""
    private fun requestShiftTask() {
        val req = TicketInfoRequest(ticketBean?.ticketId ?: "")
        // This poll's job is not stored, so stopBusPositionUpdates and onDestroy do not cancel it.
        launchPolling {
            while (isActive) { // 协程未被取消
                val response = safeRequest { shiftTaskResponse(req) }
                if (response.isSuccessful()) {
                    val data = response.data
                    //基本信息
                    busPlateNumber = data?.busPlateNumber ?: ""
                    binding?.tvDriverName?.text = "驾驶员：${data?.driverName}"
                    binding?.tvBusPlate?.text = "车牌号：${data?.busPlateNumber}"
                    //基本信息
                    val shiftDataTime = "${data?.shiftDate}"
                    val displayText = "发车时刻：$shiftDataTime ${data?.dispatchTime}" // 使用模板字符串生成最终显示内容
                    binding?.tvTicketShiftDisplay?.text = displayText // 将文本设置到 TextView

                    val shiftStatus = data?.shiftStatus
                    // Records whether the status matched one of the known codes; a null or unknown
                    // status falls through to the "other" branch below.
                    var b = false
                    shiftStatus?.let {

                        // Status "3" is the only code that starts position polling; every other
                        // code clears the prediction text and stops it.
                        if (it == "3") {
                            b = true
                            binding?.tvTicketShiftStatus?.text = "运营状态：运行中"
                            startBusPositionUpdates() // 启动实时定位更新
                        }
                        if (it == "5") {
                            b = true
                            binding?.tvTicketShiftStatus?.text = "运营状态：班次撤销"
                            binding?.msg?.text = ""
                            stopBusPositionUpdates() // 停止位置更新
                        }
                        if (it == "1") {
                            b = true
                            binding?.tvTicketShiftStatus?.text = "运营状态：待排班"
                            binding?.msg?.text = ""
                            stopBusPositionUpdates() // 停止位置更新
                        }
                        if (it == "2") {
                            b = true
                            binding?.tvTicketShiftStatus?.text = "运营状态：待发车"
                            binding?.msg?.text = ""
                            stopBusPositionUpdates() // 停止位置更新
                        }
                        // Status "4" also removes the bus marker, so a finished trip leaves no
                        // stale bus on the map.
                        if (it == "4") {
                            b = true
                            binding?.tvTicketShiftStatus?.text = "运营状态：已完成"
                            binding?.msg?.text = ""
                            stopBusPositionUpdates()
                            busPositionOverlay.removeBus() // 移除车辆标记
                        }
                    }
                    if (!b) {
                        binding?.tvTicketShiftStatus?.text = "运营状态：其他"
                        binding?.msg?.text = ""
                        stopBusPositionUpdates() // 停止位置更新
                    }
                } else {
                    // A failed shift request is treated as "no dispatch yet": polling stops, all
                    // shift texts are cleared and an estimated boarding time is shown instead.
                    stopBusPositionUpdates() // 停止位置更新
                    binding?.msg?.text = ""
                    binding?.tvTicketShiftStatus?.text = ""
                    // Throws if ticketBean is null; the parsed value is compared with the current
                    // time in milliseconds.
                    val useDate =
                        getTimeFromString("${ticketBean!!.useDate} ${ticketBean!!.useTime}", getDateFormatDateAndMinute())
                    val currentTimeMillis = System.currentTimeMillis()
                    // If the booked time has already passed, the estimate is now plus 600000 ms;
                    // for example, a ticket for 08:00 checked at 08:05 shows 08:15. Otherwise the
                    // booked date and time are shown unchanged.
                    if (useDate < currentTimeMillis) {
                        binding?.tvTicketShiftDisplay?.text =
                            "暂未发车信息，正在调度车辆，请稍候！预计乘车时刻：${getTimeToString(currentTimeMillis + 10 * 60 * 1000, getDateFormatDateAndMinute())} " // 使用模板字符串生成最终显示内容
                    } else {
                        binding?.tvTicketShiftDisplay?.text =
                            "暂未发车信息，正在调度车辆，请稍候！预计乘车时刻：${ticketBean!!.useDate} ${ticketBean!!.useTime}" // 使用模板字符串生成最终显示内容
                    }
                    binding?.tvDriverName?.text = ""
                    binding?.tvBusPlate?.text = ""
                    binding?.msg?.text = ""
                }
                delay(6000) // 等待 6 秒再下一次请求
            }
        }
    }

    /**
     * Only the position poll is cancelled here; the presenter is unbound so no trace callback
     * reaches a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        lineTracePointPresenter.unBindView()
        stopBusPositionUpdates() // 确保在 Fragment 销毁时关闭轮询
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
     * The map is destroyed before the view, and binding is nulled afterwards, so later poll ticks
     * update no views through the safe calls.
     */
    override fun onDestroyView() {
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Throws if the inflater is null; the binding is kept in a field because the pollers
        // update views long after this call.
        val binding = CustomFragmentUserTripBinding.inflate(inflater!!, container, false)
        this.binding = binding
        // The map privacy settings are applied before the MapView is created, as the AMap SDK
        // expects them before map use.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = binding.mapView
        // Forwarding savedInstanceState lets the MapView restore its own state; onResume, onPause
        // and onDestroyView forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        // All three overlays draw on the same map and must exist before the line, trace and shift
        // requests below can deliver data to them.
        lineOverlay = LineOverlay(mapView)
        stationOverlay = StationOverlay(mapView)
        busPositionOverlay = BusPositionOverlay(mapView)
        // The camera starts centred on the cached user location at zoom 12, inside the 10 to 19
        // range set below.
        val aMap = mapView.map
        // 以用户当前位置为地图中心点并设置缩放比例
        aMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.getLocationLatLng(), 12f
            )
        )
        val myLocationStyle = MyLocationStyle()
        // 连续定位，每 3 秒一次
        myLocationStyle.interval(3000)
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_locked))
        myLocationStyle.myLocationType(5)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.showMyLocation(true)
        aMap.apply {
            minZoomLevel = 10f
            maxZoomLevel = 19f
            val mUiSettings = uiSettings
            mUiSettings.isZoomControlsEnabled = false
            mUiSettings.isTiltGesturesEnabled = false
            mUiSettings.isCompassEnabled = true
            mUiSettings.isScaleControlsEnabled = true
            mUiSettings.logoPosition = 2
            mUiSettings.isGestureScaleByMapCenter = true
            mapType = 5
            // 绑定地图和生命周期
            MapDotController.bind(this, viewLifecycleOwner)
        }
        // 将定位蓝点的样式应用到地图上
        aMap.setMyLocationStyle(myLocationStyle)
        // requireArguments throws when the fragment has no arguments; a missing "object" string
        // makes Gson return null, so nothing below is requested.
        ticketBean = Gson().fromJson(
            requireArguments().getString("object"), UserTicketsResponse::class.java
        )

        ticketBean?.let {
            binding?.tvLineName?.setText(it.lineTicketInfo?.lineName)
            binding?.tvBaseLineFirstName?.setText("乘车站：" + it.lineTicketInfo?.upStationName)
            binding?.tvBaseLineLastName?.setText("下车站：" + it.lineTicketInfo?.downStationName)
            binding?.tvTicketShiftDisplay?.text = "发车时刻：${it.useDate} ${it.useTime}"
            // Stations and the route trace are fetched separately for the same line and direction:
            // stations in a coroutine, the trace through the presenter callback.
            requestLineStation(LineDirectionRequest(it.lineTicketInfo?.lineUuid ?: "", it.lineTicketInfo?.directionType ?: "1"))
            lineTracePointPresenter.getLineTracePoint(LineDirectionRequest(it.lineTicketInfo?.lineUuid ?: "", it.lineTicketInfo?.directionType ?: "1"))
            requestShiftTask()
        }
    }


    override fun initListener() {
        // Returning true consumes every marker click; only markers carrying a Station object open
        // anything.
        mapView.map.setOnMarkerClickListener { marker ->
            val obj = marker.getObject()
            if (obj != null && obj is Station) {
                openStationImage(obj)
            }
            true
        }

        binding?.btnNav?.setOnClickListener {
            // Opens a web page for the trip keyed by the ticket id, which becomes the text "null"
            // when no ticket was parsed.
            RouterForwardUtils.openWebPageAction(
                requireContext(), getFullPath("/file/activity/userTrip/index.html?orderDetailUuid=${ticketBean?.ticketId}"),
                "查看行程"
            )
        }
    }

    private fun requestLineStation(parameter: LineDirectionRequest) {
        // Runs on the main dispatcher and is tied to the fragment's lifecycle, so the station load
        // is cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            loadLineStation(parameter)
        }
    }

    private fun openStationImage(objectData: Station) {
        val photos = objectData.photos
        // A station without photos opens navigation from the user's cached location to the station
        // instead of the photo page.
        if (photos == null || photos.isEmpty()) {
            val currentLocation = UserLocationCache.getLocationLatLng()
            val start = doubleArrayOf(currentLocation.latitude, currentLocation.longitude)
            val end = doubleArrayOf(objectData.lat.toDouble(), objectData.lng.toDouble())
            NavigationPopupWindow(requireContext(), start, end, "2").show()
            return
        }
        // The photo list and the whole station as JSON are passed under the keys "object" and
        // "object2".
        val params = Bundle()
        params.putStringArray("object", photos.toTypedArray())
        params.putString("object2", Gson().toJson(objectData))
        val context = requireContext()
        // 防止快速重复点击
        if (BtnClickUtils.isFastDoubleClick()) {
            return
        }
        openFragment(
            context,
            StationImageFragment::class.java.name,
            "站点图片",
            params
        )
    }

    override fun onTracePointSuccess(data: ResultBean<ArrayList<PointLatLng>>) {
        // Only body code 0 draws the route line; other codes leave the line empty.
        if (data.code == 0) {
            lineOverlay.setData(data.data)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }


    /**
     * Failures are not reported to the user, so a failed trace request simply leaves no route line
     * on the map.
     */
    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }
}
