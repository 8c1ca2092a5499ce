/*
 * Shows the live state of a dynamic bus order on a map: the order arrives as JSON in the fragment
 * arguments and is parsed in initChildView, and once the map has loaded the fragment loads the
 * order details, starts a status polling loop, fetches the customer service phone and checks for a
 * refund notice. The details request places the boarding and alighting station markers, fits the
 * camera to both stations and draws a curved arc between them. Each poll rewrites the driver info,
 * the enabled state of the buttons, the smoothly moving bus marker and the boarding countdown,
 * until the driver status leaves the set of active values. The phone number comes back through the
 * data dictionary presenter's callbacks into serviceTel. initRootView must run before
 * initChildView and initListener because it assigns the lateinit mapView and countdownManager, and
 * order must be parsed before any request reads orderUuid.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.ArcOptions
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.services.route.RouteSearch
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DynamicOrderDetails
import com.vellarex.customize.bus.http.bean.OrderInfoRequest
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.bean.PointLatLng
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.DriverPosition
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.bean.getLatLngPoint
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.base.model.util.getAppName
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.mToKm
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentTripDynamicV2Binding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.ChoseStationMarkerOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.LineOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.StationImageFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.trip.BusPositionOverlay
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Also acts as the data dictionary callback: the presenter is bound in onCreate and unbound in
 * onDestroy, so its results can arrive at any point in between, including while no view exists,
 * which is why the callbacks only touch views through the nullable binding.
 */
class DynamicTripV2Fragment : BaseFragment(), DataDictionaryPresenter.DataDictionaryCallback {

    /**
     * 参数对象
     */
    lateinit var order: OrderInfoResponse

    /**
     * 布局对象
     */
    private var binding: CustomFragmentTripDynamicV2Binding? = null

    /**
     * 地图
     */
    private lateinit var mapView: MapView

    /**
     * 路线遮挡
     */
    private lateinit var lineOverlay: LineOverlay

    /**
     * 标记站点遮挡
     */
    private lateinit var stationOverlay: ChoseStationMarkerOverlay

    /**
     * 车辆位置Marker
     */
    private lateinit var busPositionOverlay: BusPositionOverlay

    /**
     * 倒计时控制器
     */
    private lateinit var countdownManager: CountdownManager

    /**
     * 订单数据
     */
    private lateinit var orderDetails: DynamicOrderDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound here rather than with the view, so dictionary requests made from the map-loaded
        // callback always have a bound view to report to.
        dataDictionaryPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dataDictionaryPresenter.unBindView()
    }

    override fun onResume() {
        super.onResume()
        // The MapView does not follow the fragment lifecycle by itself, so resume and pause are
        // forwarded to it.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed before smoothMarker is cleared, so the next view's first moveBus
        // call creates a fresh marker on its own map instead of moving one that belongs to the
        // destroyed map.
        mapView.onDestroy()
        smoothMarker = null
        super.onDestroyView()
        // Cleared after super so that anything running during teardown can still reach the views.
        binding = null
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class passes a nullable inflater; !! makes inflation fail at once if it is
        // null.
        val inflatedBinding = CustomFragmentTripDynamicV2Binding.inflate(inflater!!, container, false)
        binding = inflatedBinding
        val rootView = inflatedBinding.root
        // The privacy status is reported to the map SDK before the MapView is looked up and
        // created, because the SDK expects consent to be reported before a map is used.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = rootView.findViewById(R.id.mapView)
        // Receiving savedInstanceState lets the MapView restore its own state.
        mapView.onCreate(savedInstanceState)
        // Bound to the fragment scope rather than the view scope, so a running countdown outlives
        // a destroyed view.
        countdownManager = CountdownManager(lifecycleScope)
        return rootView
    }

    override fun initChildView() {
        super.initChildView()
        //提取数据
        val jsonString = requireArguments().getString("object")
        order = Gson().fromJson(jsonString, OrderInfoResponse::class.java)
        //初始化遮盖物
        lineOverlay = LineOverlay(mapView)
        stationOverlay = ChoseStationMarkerOverlay(mapView, true)
        busPositionOverlay = BusPositionOverlay(mapView)
        //配置地图
        val myLocationStyle = MyLocationStyle()
        // The location dot refreshes every 3 s; alpha 0 in both colours hides the accuracy circle
        // so only the icon shows.
        myLocationStyle.interval(3 * 1000L)
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_locked))
        myLocationStyle.myLocationType(5)
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.showMyLocation(true)
        val mAMap: AMap = mapView.map
        val uiSettings = mAMap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isCompassEnabled = true
        uiSettings.isScaleControlsEnabled = true
        uiSettings.logoPosition = 0
        uiSettings.isGestureScaleByMapCenter = true
        mAMap.mapType = 5
        MapDotController.bind(mAMap, viewLifecycleOwner)
        // Loading waits until the map is ready, so camera moves and overlays act on a usable map.
        // The callback centres on the cached user location at zoom 12 and then fires three
        // independent loads; a missing orderUuid is sent to the refund check as an empty string.
        mAMap.setOnMapLoadedListener {
            mapView.map
                .animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        UserLocationCache.getLocationLatLng(),
                        12f
                    )
                )
            loadData()
            requestServiceTel()
            getUserOrderRefund(order.orderUuid ?: "")
        }
        mAMap.setMyLocationStyle(myLocationStyle)
        // A value of 0 immediately restarts a new countdown of 5 * 60 = 300 s, so once started it
        // keeps cycling until a poll cancels it. Any other value shows tvTime as minutes and
        // seconds, e.g. 125 becomes "02:05". A null value would throw at the !!.
        countdownManager.countdownState.observe(this) { remainingTime ->
            if (remainingTime == 0) {
                countdownManager.cancelCountdown()
                countdownManager.startCountdown(5 * 60)
            } else {
                if (binding?.tvTime?.visibility != View.VISIBLE) {
                    binding?.tvTime?.visibility = View.VISIBLE
                }
                binding?.tvTime?.text = formatSecondsToMS(remainingTime!!)
            }
        }
        // Only when the host app's name equals this exact string does the fragment use the
        // alternative header image and load the animated GIF, with corners rounded to 4 dp, into
        // ivGif; every other app gets the default bus icon and never loads the GIF.
        if (getAppName(requireContext()) == "com.vellarex.haikou.intelligence.travel") {
            binding?.imageView22?.setImageResource(R.mipmap.custom_0001)
            val size = dp2px(requireContext(), 4f).toInt()
            val requestOptions = RequestOptions()
                .apply(RequestOptions.bitmapTransform(RoundedCorners(size))) // 设置圆角大小
            binding?.ivGif?.let {
                Glide.with(requireContext())
                    .asGif()
                    .load(R.drawable.ic_dynamics_bus)
                    .apply(requestOptions)
                    .into(it)
            }
        } else {
            binding?.imageView22?.setImageResource(R.mipmap.custom_icon_bus_trip)
        }
    }


    /**
     * Applies the requested visibility only for the app that loaded the GIF in initChildView;
     * every other app always gets GONE, because its ivGif has nothing loaded.
     */
    private fun showGif(visibility: Int) {
        if (getAppName(requireContext()) == "com.vellarex.haikou.intelligence.travel") {
            binding?.ivGif?.visibility = visibility
        } else {
            binding?.ivGif?.visibility = View.GONE
        }

    }

    /**
     * 构建规划所需参数对象
     * @param start 开始
     * @param end 结束
     */
    private fun addLine(start: Station, end: Station) {
        val latLngStart = getLatLng(start)
        val startLngPoint = getLatLngPoint(latLngStart)
        val latLngEnd = getLatLng(end)
        val endLngPoint = getLatLngPoint(latLngEnd)
        //规划路线
        val fromAndTo = RouteSearch.FromAndTo(startLngPoint, endLngPoint)
        RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "")
    }

    override fun initListener() {
        super.initListener()
        // Only markers carrying a Station as their object open station photos or navigation;
        // returning true consumes every marker click, so the map's default click handling never
        // runs.
        mapView.map.setOnMarkerClickListener {
            (it.`object` as? Station)?.let { station -> openStationImage(station) }
            true
        }
        binding?.cancelOrder?.setOnClickListener {
            // dynamicBusRefund forces orderUuid non-null, so the button does nothing while it is
            // null or empty.
            if (!order.orderUuid.isNullOrEmpty()) {
                dynamicBusRefund()
            }
        }
        binding?.callCusPhone?.setOnClickListener {
            // While the number has not arrived yet, a tap only re-requests it and shows no dialog,
            // so the user has to tap again after onDataDictionarySuccess has filled it in.
            if (serviceTel.isEmpty()) {
                requestServiceTel()
            } else {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage("是否拨打客服电话?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("拨打") { _, _ ->
                        callPhone(requireContext(), serviceTel)
                    }
                    .show()
            }

        }
    }


    /**
     * Stays empty until onDataDictionarySuccess finds a matching dictionary entry.
     */
    private var serviceTel = ""
    private fun requestServiceTel() {
        // The reply is delivered asynchronously to onDataDictionarySuccess, with onRequestBegin
        // and onRequestFinish or onFail around it.
        val dataDictionaryRequest = DataDictionaryRequest("PCBSCSN")
        dataDictionaryPresenter.getDictionaryInfo(dataDictionaryRequest)
    }

    /**
     * Lazy so that the first access in onCreate creates it, and every later call uses the same
     * instance.
     */
    private val dataDictionaryPresenter: DataDictionaryPresenter by lazy {
        DataDictionaryPresenter()
    }

    private var isPlotCircuit = true

    /**
     * 加载数据
     */
    private fun loadData() {
        // Runs in the view's scope on the main thread. Because both calls suspend, the order
        // details request finishes before polling starts, and polling never starts a second loop
        // inside the same view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            loadOrderDetails()
            getDriverPositionV2()
        }
    }

    private fun getUserOrderRefund(orderUuid: String) {
        // Uses the fragment scope, so the check can finish after the view is gone. The notice
        // appears only when the request succeeds with code 0 and isCreateByAdmin is the string
        // "true"; confirming it does nothing more.
        lifecycleScope.launch(Dispatchers.Main) {
            val shiftOrderStatus = safeRequest {
                customBusApiService.getUserOrderRefund(OrderInfoRequest(orderUuid))
            }
            if (shiftOrderStatus.code == 0) {
                val data = shiftOrderStatus.data
                if (data?.isCreateByAdmin == "true") {
                    this@DynamicTripV2Fragment.showAlertDialog(
                        "提示", data?.message.toString(),
                        Pair("确认", { _: Int ->
                        })
                    )
                }
            }
        }
    }

    /**
     * 加载车辆实时数据，状态未结束时每3秒轮询一次
     */
    private suspend fun getDriverPositionV2() {

        // Each pass makes one status request; only a code 0 reply with data updates the UI, and
        // the exit test below decides whether to poll again.
        while (true) {
            val shiftOrderStatus = safeRequest {
                customBusApiService.getShiftOrderStatus(OrderInfoRequest(order.orderUuid!!))
            }
            if (shiftOrderStatus.code == 0) {
                val driverPositionResponse = shiftOrderStatus.data
                driverPositionResponse?.let {
                    binding?.tvLineName?.text = it.title
                    binding?.tvBaseLineFirstName?.text = it.subTitle
                    // Masks the driver's name, keeping only the first character: "Zhang" becomes
                    // "Z**". A name of zero or one characters shows as empty text.
                    if (it.driverName.length > 1) {
                        binding?.carDriverName?.text = it.driverName.substring(0, 1) + "**"
                    } else {
                        binding?.carDriverName?.text = ""
                    }
                    if (it.driverPhone.isNotEmpty()) {
                        // Rebound on every poll so the dialog always dials the number from the
                        // latest reply; an empty phone leaves any earlier listener in place.
                        binding?.callDriverPhone?.setOnClickListener { _ ->
                            val builder = AlertDialog.Builder(requireContext())
                            builder.setMessage("是否确认拨打司机电话?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("拨打") { _, _ ->
                                    callPhone(requireContext(), it.driverPhone)
                                }
                                .show()
                        }
                    }
                    // Only "1" and "2" move the bus marker. "6" starts the countdown and is the
                    // only branch that leaves tvTime visible. "-1" never touches the countdown and
                    // enables cancelling only when ticketStatus is "5", otherwise keeping the
                    // cancel button as it was. Any unlisted status shows a loading title.
                    when (it.driverStatus) {
                        "0" -> {  //未开始
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = false
                            binding?.cancelOrder?.isEnabled = true
                            binding?.carDriverCarNo?.text = ""
                            showGif(View.VISIBLE)
                            countdownManager.cancelCountdown()
                            binding?.tvTime?.visibility = View.GONE
                        }

                        "1" -> { //待上车
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = true
                            binding?.cancelOrder?.isEnabled = true
                            binding?.carDriverCarNo?.text = it.busNumber
                            moveBus(it.lat, it.lng, it.busNumber)
                            showGif(View.GONE)
                            countdownManager.cancelCountdown()
                            binding?.tvTime?.visibility = View.GONE
                        }

                        "2" -> { //已上车
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = false
                            binding?.cancelOrder?.isEnabled = false
                            binding?.carDriverCarNo?.text = it.busNumber
                            moveBus(it.lat, it.lng, it.busNumber)
                            showGif(View.GONE)
                            countdownManager.cancelCountdown()
                            binding?.tvTime?.visibility = View.GONE
                        }

                        "3" -> { //已下车
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = false
                            binding?.cancelOrder?.isEnabled = false
                            binding?.carDriverCarNo?.text = it.busNumber
                            showGif(View.GONE)
                            countdownManager.cancelCountdown()
                            binding?.tvTime?.visibility = View.GONE
                        }

                        "4" -> { //驾驶舱取消
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = false
                            binding?.cancelOrder?.isEnabled = false
                            binding?.carDriverCarNo?.text = ""
                            showGif(View.GONE)
                            countdownManager.cancelCountdown()
                            binding?.tvTime?.visibility = View.GONE
                        }

                        "5" -> {
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = false
                            binding?.cancelOrder?.isEnabled = false
                            binding?.carDriverCarNo?.text = ""
                            showGif(View.VISIBLE)
                            countdownManager.cancelCountdown()
                            binding?.tvTime?.visibility = View.GONE
                        }

                        "6" -> { // 开始倒计时
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = false
                            binding?.cancelOrder?.isEnabled = true
                            binding?.carDriverCarNo?.text = ""
                            // Called again on every poll for as long as the status stays "6".
                            countdownManager.startCountdown(5 * 60)
                            showGif(View.VISIBLE)
                        }

                        "-1" -> {//异常流程
                            if (it.ticketStatus == "5") {
                                binding?.cancelOrder?.isEnabled = true
                            }
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = false
                            binding?.carDriverCarNo?.text = ""
                            showGif(View.VISIBLE)
                        }

                        else -> {  //异常流程
                            binding?.tvLineName?.text = "正在获取数据..."
                            binding?.callCusPhone?.isEnabled = true
                            binding?.callDriverPhone?.isEnabled = false
                            binding?.cancelOrder?.isEnabled = true
                            showGif(View.VISIBLE)
                            countdownManager.cancelCountdown()
                            binding?.tvTime?.visibility = View.GONE
                        }
                    }
                }
            }
            // Polling stops only when a reply with data carries a status outside this list, e.g.
            // "3" or "4" after one final UI update; failed requests and replies without data keep
            // the loop running.
            val statusData = shiftOrderStatus.data
            if (statusData != null && statusData.driverStatus !in listOf(
                    "-1",
                    "0",
                    "1",
                    "2",
                    "6",
                    "5"
                )
            ) {
                break
            }
            // Polls every 3 s. The loop runs in the view's lifecycleScope, so it stops when the
            // view is destroyed and starts again once the map of a new view has loaded.
            delay(3000)
        }
    }

    /**
     * Drops whole hours and keeps minutes and seconds: 3725 s gives (3725 % 3600) / 60 = 2 and
     * 3725 % 60 = 5, so "02:05"; 300 s gives "05:00".
     */
    private fun formatSecondsToMS(seconds: Int): String {
        val minutes = (seconds % 3600) / 60 // 获取分钟数
        val remainingSeconds = seconds % 60  // 获取剩余的秒数
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    /**
     * Null until the first moveBus call, and cleared in onDestroyView so that a new view starts
     * with a fresh marker.
     */
    private var smoothMarker: MovingPointOverlay? = null

    /**
     * 创建Marker
     * @param latLng LatLng
     * @param busNumber String
     * @return Marker
     */
    private fun createMarker(latLng: LatLng, busNumber: String): Marker {
        // Inflated with no parent because it is only turned into a bitmap icon and never attached
        // to a view tree. The marker is centred on the position and placed on z-index 8.
        @SuppressLint("InflateParams") val busDesView: View =
            LayoutInflater.from(mapView.context)
                .inflate(R.layout.view_custom_dynamic_bus_marker, null)
        //自定义View转成Bitmap用于Mark的图表
        val bitmapDes: BitmapDescriptor = BitmapDescriptorFactory.fromView(busDesView)
        val zIndex = 8f
        var markerOptions = MarkerOptions()
            .position(latLng)
            .icon(bitmapDes)
            .zIndex(zIndex)
            .anchor(0.5f, 0.5f)
        return mapView.map.addMarker(markerOptions)
    }

    private fun setBusStatus(driverPositionResponse: DriverPosition) {
        when (driverPositionResponse.driverStatus) {
            //待发车
            "0" -> {
                binding?.tvLineName?.text =
                    "正在为您匹配车辆 预计需要${
                        driverPositionResponse.runTime.toIntSafely() / 60
                    }分钟"
                binding?.tvBaseLineFirstName?.text = "若行程有变，可在行程开始之前免费取消"
                binding?.callDriverPhone?.isEnabled = false
                binding?.cancelOrder?.isEnabled = true
            }

            //待上车
            "1" -> {
                binding?.tvLineName?.text =
                    "当前班次${driverPositionResponse.shiftTime} 已经为您成功匹配车辆"
                binding?.tvBaseLineFirstName?.text =
                    "车辆距您${mToKm(driverPositionResponse.distance)} 大约需要${
                        driverPositionResponse.runTime.toIntSafely() / 60
                    }分钟, 请耐心等待"
                binding?.callDriverPhone?.isEnabled = true
                binding?.cancelOrder?.isEnabled = true
                moveBus(
                    driverPositionResponse.lat,
                    driverPositionResponse.lng,
                    driverPositionResponse.busNumber
                )
            }

            //行驶中
            "2" -> {
                if (driverPositionResponse.ticketStatus == "12") {
                    binding?.tvLineName?.text = "当前班次${driverPositionResponse.shiftTime} 车辆行驶中"
                    binding?.tvBaseLineFirstName?.text = "车辆行驶中，请注意坐好扶稳"
                    binding?.callDriverPhone?.isEnabled = false
                    binding?.cancelOrder?.isEnabled = false
                } else {
                    binding?.tvLineName?.text = "当前班次${driverPositionResponse.shiftTime} 车辆已到站"
                    binding?.tvBaseLineFirstName?.text = "车辆已到站，请验票上车"
                    binding?.callDriverPhone?.isEnabled = true
                    binding?.cancelOrder?.isEnabled = true
                }
                moveBus(
                    driverPositionResponse.lat,
                    driverPositionResponse.lng,
                    driverPositionResponse.busNumber
                )
            }

            //已结束
            "3" -> {
                binding?.tvLineName?.text =
                    "当前班次${driverPositionResponse.shiftTime} 已到达下车站"
                binding?.tvBaseLineFirstName?.text = "行程已结束，欢迎下次再来"
                binding?.callDriverPhone?.isEnabled = false
                binding?.cancelOrder?.isEnabled = false
                getDynamicBusOrderTrack()
            }

            //驾驶舱取消
            "4" -> {
                binding?.tvLineName?.text = driverPositionResponse.reason
                binding?.tvBaseLineFirstName?.text = ""
                getDynamicBusOrderTrack()
                binding?.callDriverPhone?.isEnabled = false
                binding?.cancelOrder?.isEnabled = false
            }

            else -> { //异常流程
                binding?.tvLineName?.text = "正在获取数据..."
                binding?.tvBaseLineFirstName?.text = ""
                binding?.callDriverPhone?.isEnabled = false
                binding?.cancelOrder?.isEnabled = false
            }
        }
    }

    /**
     * 移动车辆位置Marker，平滑的方式
     * @param lat String
     * @param lng String
     * @param busNumber String
     */
    private fun moveBus(lat: String, lng: String, busNumber: String) {
        // The first call only places the marker at the reported position, without animation, and
        // wraps it in a MovingPointOverlay with a total duration of 2 s. Each later call animates
        // along a two-point path from the marker's current position to the new one.
        if (smoothMarker == null) {
            val marker: Marker = createMarker(
                LatLng(
                    lat.toDoubleSafely(),
                    lng.toDoubleSafely()
                ), busNumber
            )
            smoothMarker =
                marker.let {
                    MovingPointOverlay(
                        mapView.map, it
                    )
                }
            smoothMarker?.setTotalDuration(2)
        } else {
            // Starts from the overlay's current position rather than the previous report, so a
            // move interrupted mid-animation continues from where the marker is drawn.
            val startPosition: LatLng = smoothMarker!!.getPosition()
            val points: MutableList<LatLng> = ArrayList()
            val endPosition = LatLng(lat.toDoubleSafely(), lng.toDoubleSafely())
            points.add(startPosition)
            points.add(endPosition)
            smoothMarker!!.setPoints(points)
            smoothMarker!!.startSmoothMove()
        }
    }

    /**
     * 动态行程线路
     */
    private fun getDynamicBusOrderTrack() {
        lifecycleScope.launch(Dispatchers.Main) {
            val shiftOrderStatus = safeRequest {
                customBusApiService.getDynamicBusOrderTrack(OrderInfoRequest(order.orderUuid!!))
            }
            if (shiftOrderStatus.code == 0) {
                val data = shiftOrderStatus.data
                if (!data.isNullOrEmpty()) {
                    val latLngList = data.split(";")
                        .map { coord ->
                            val (lng, lat) = coord.split(",")
                            PointLatLng(lat, lng)
                        }
                    lineOverlay.setData(latLngList)
                }
            }
        }
    }


    /**
     * 取消行程
     */
    private fun dynamicBusRefund() {
        // Refunding takes two requests: the first fetches the refund rules shown in the
        // confirmation dialog, and only confirming sends the refund itself. Each outcome is shown
        // only as a toast, and no view state is changed here.
        lifecycleScope.launch(Dispatchers.Main) {
            val shiftOrderStatus = safeRequest {
                customBusApiService.dynamicBusRefundQuery(OrderInfoRequest(order.orderUuid!!))
            }
            if (shiftOrderStatus.code == 0) {
                val data = shiftOrderStatus.data
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("是否确认退款?")
                    .setMessage(data?.ruleMessage.toString())
                    .setNegativeButton("不取消", null)
                    .setPositiveButton("取消订单") { _, _ ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            val refundResponse = safeRequest {
                                customBusApiService.dynamicBusRefund(OrderInfoRequest(order.orderUuid!!))
                            }
                            showLongToast(refundResponse.message)
                        }
                    }
                    .show()
            } else {
                showLongToast(shiftOrderStatus.message)
            }
        }
    }

    /**
     * 加载订单详情
     */
    private suspend fun loadOrderDetails() {
        // On code 0 the data is forced non-null; any other result leaves the stations and arc
        // undrawn and is not retried, and loadData starts polling either way.
        val shiftOrderStatus = safeRequest {
            customBusApiService.getUserDynamicOrderDetails(OrderInfoRequest(order.orderUuid!!))
        }
        if (shiftOrderStatus.code == 0) {
            val driverPositionResponse = shiftOrderStatus.data!!
            setOrderInfo(driverPositionResponse)
        }
    }

    /**
     * 设置Marker
     * @param orderInfoResponse DynamicOrderDetails
     */
    private fun setOrderInfo(orderInfoResponse: DynamicOrderDetails) {
        // Boarding and alighting stations are built from the flat order fields, with photos taken
        // from a comma-separated string: "a.jpg,b.jpg" gives two entries. The emptiness check
        // matters because splitting "" would give a list with one empty string, and
        // openStationImage would then open the image page instead of navigation.
        orderDetails = orderInfoResponse
        val upStationPics = if (orderDetails.upStationPic.isEmpty()) {
            emptyList()
        } else {
            orderDetails.upStationPic.split(",").toList()
        }
        val startStation = Station(
            orderDetails.upStationUuid,
            orderDetails.upStationLat,
            orderDetails.upStationLng,
            upStationPics,
            "",
            "1",
            orderDetails.upStationName,
            "1",
            "",
            null,
            null,
            null,
            "",
            ""
        )
        val downStationPics = if (orderInfoResponse.downStationPic.isEmpty()) {
            emptyList()
        } else {
            orderInfoResponse.downStationPic.split(",").toList()
        }
        val endStation = Station(
            orderDetails.downStationUuid,
            orderDetails.downStationLat,
            orderDetails.downStationLng,
            downStationPics,
            "",
            "1",
            orderDetails.downStationName,
            "1",
            "",
            null,
            null,
            null,
            ""
        )
        // Both stations are handed to the station overlay, which is also the source of the Station
        // objects that the marker click handler in initListener reads.
        stationOverlay.setStation(startStation, endStation)

        val p1 = LatLng(startStation.lat.toDoubleSafely(), startStation.lng.toDoubleSafely())
        val p2 = LatLng(endStation.lat.toDoubleSafely(), endStation.lng.toDoubleSafely())

        LogUtil.d("DynamicTripV2Fragment", "setOrderInfo: $p1   $p2")

        // After a 500 ms delay, the camera fits both stations with 20 px padding and the arc
        // between them is drawn. This runs in the fragment scope, so it is not cancelled together
        // with the view.
        lifecycleScope.launch {
            delay(500)
            mapView.map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds(p1, p2),
                    20
                )
            )
            drawRadian(p1, p2)
        }
    }

    /**
     * 查看站点图片，无图片时弹出导航
     * @param station Station
     */
    private fun openStationImage(station: Station) {
        // A station without photos opens the navigation popup from the cached user location to the
        // station. Otherwise the photos travel under "object" and the station JSON under "object2"
        // to StationImageFragment, and a fast double tap is dropped before anything opens.
        val photos: List<String>? = station.photos
        if (photos.isNullOrEmpty()) {
            val latLng = UserLocationCache.getLocationLatLng()
            val userData = doubleArrayOf(latLng.latitude, latLng.longitude)
            val stationData = doubleArrayOf(station.lat.toDouble(), station.lng.toDouble())
            NavigationPopupWindow(requireContext(), userData, stationData, "2").show()
        } else {
            val bundle = Bundle()
            bundle.putStringArray("object", photos.toTypedArray())
            bundle.putString("object2", Gson().toJson(station))
            if (BtnClickUtils.isFastDoubleClick()) {
                return
            }
            openFragment(
                requireContext(),
                StationImageFragment::class.java.name,
                title = "站点图片",
                bundle
            )
        }
    }

    /**
     * 创建一条弧线
     */
    private fun drawRadian(start: LatLng, end: LatLng) {
        // Curves the arc by pushing its middle point away from the straight midpoint, at right
        // angles to the start-to-end bearing: adding 90 degrees turns east (90) into south (180),
        // so the curve bulges to the right of the direction of travel.
        val arcOptions = ArcOptions()
        val controlPoint = LatLng(
            (start.latitude + end.latitude) / 2,
            (start.longitude + end.longitude) / 2
        )
        val bearing = calculateBearing(
            start.latitude, start.longitude, end.latitude, end.longitude
        )
        val direction: Double = (bearing + 90) % 360
        // The offset is a quarter of the straight-line distance in metres, but any result below
        // 1000 m is replaced by 200 m: stations 2 km apart give 500 m, which becomes 200 m, while
        // stations 8 km apart give 2000 m. The value is divided by 1000 because
        // calculateOffsetCoordinates works in kilometres.
        var distance = AMapUtils.calculateLineDistance(start, end) * 0.25 // 调整比例以生成合适的圆角效果
        distance = if (distance < 1000) {
            200.0
        } else {
            distance
        }
        val intermediateControlPoint =
            calculateOffsetCoordinates(
                controlPoint.latitude,
                controlPoint.longitude,
                direction,
                distance / 1000.0
            )

        arcOptions.point(
            start,
            LatLng(intermediateControlPoint.first, intermediateControlPoint.second),
            end
        )
        // The stroke is 6 dp wide and coloured with colorPrimary from the base module's resources.
        arcOptions.strokeWidth(dp2px(mapView.context, 6f))
        arcOptions.visible(true)
        arcOptions.strokeColor(mapView.context.resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
        isPlotCircuit = false
        mapView.map.addArc(arcOptions)
    }

    /**
     * 计算两点之间的方向角
     * @param lat1 Double
     * @param lon1 Double
     * @param lat2 Double
     * @param lon2 Double
     * @return Double
     */
    private fun calculateBearing(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Gives the initial great-circle bearing from point 1 to point 2 in degrees clockwise from
        // north. atan2 returns -180 to 180, and adding 360 before % 360 maps that to 0 up to (but
        // not including) 360. Moving due east along the equator gives y = sin(deltaLon) and x = 0,
        // so the bearing is 90.
        val deltaLon = Math.toRadians(lon2 - lon1)
        val rad1 = Math.toRadians(lat1)
        val rad2 = Math.toRadians(lat2)
        val y = sin(deltaLon) * cos(rad2)
        val x = cos(rad1) * sin(rad2) - sin(rad1) * cos(rad2) * cos(deltaLon)
        val initialBearing = atan2(y, x)
        return (Math.toDegrees(initialBearing) + 360) % 360
    }

    /**
     * 计算偏移后的坐标
     * @param lat Double
     * @param lon Double
     * @param bearing Double
     * @param distance Double
     * @return Pair<Double, Double>
     */
    private fun calculateOffsetCoordinates(
        lat: Double, lon: Double, bearing: Double, distance: Double
    ): Pair<Double, Double> {
        // Finds the point reached by travelling a distance in km along a bearing on a sphere of
        // radius 6371 km, where distance / earthRadius is the angular distance in radians. From
        // the equator, bearing 0 and 111.19 km give about 0.01745 rad, so the new latitude is
        // about 1 degree. The longitude is not wrapped back into -180 to 180.
        val earthRadius = 6371.0 // 地球半径，单位公里
        val bearingRad = Math.toRadians(bearing)
        val latRad = Math.toRadians(lat)
        val lonRad = Math.toRadians(lon)
        val newLat = asin(
            sin(latRad) * cos(distance / earthRadius) +
                    cos(latRad) * sin(distance / earthRadius) * cos(bearingRad)
        )
        val newLon = lonRad + atan2(
            sin(bearingRad) * sin(distance / earthRadius) * cos(latRad),
            cos(distance / earthRadius) - sin(latRad) * sin(newLat)
        )
        return Pair(Math.toDegrees(newLat), Math.toDegrees(newLon))
    }

    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if (data.code == 0) {
            // The phone is the remark of the first entry whose value is "4"; without such an
            // entry, or with a non-zero code, serviceTel keeps its previous value.
            val serviceInfo = data.data.firstOrNull { it.value == "4" }
            serviceInfo?.let {
                serviceTel = it.remark
            }
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // The customer service button is disabled while a dictionary request is in flight and
        // enabled again on finish or failure, so taps cannot queue duplicate requests.
        binding?.callCusPhone?.isEnabled = false
    }

    override fun onRequestFinish(presenter: Any?) {
        binding?.callCusPhone?.isEnabled = true
    }

    override fun onFail(presenter: Any?, msg: String?) {
        binding?.callCusPhone?.isEnabled = true
    }
}
