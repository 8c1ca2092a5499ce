/*
 * Shows a passenger's dynamic bus trip on an AMap map and keeps it updated while the view exists.
 * initChildView reads the order from the arguments and prepares the map and overlays. When the map
 * finishes loading, loadData draws the boarding and alighting stations and requests a driving
 * route, which onDriveRouteSearched draws. It then polls the driver's position every 3 seconds,
 * updating labels, buttons and the bus marker by driver status. The customer service number
 * arrives through DataDictionaryPresenter callbacks, which also enable and disable the call
 * button.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.trip

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.services.core.AMapException
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.DriverPosition
import com.vellarex.customize.bus.http.bean.DynamicOrderDetails
import com.vellarex.customize.bus.http.bean.OrderInfoRequest
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.bean.PointLatLng
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.bean.getLatLngPoint
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.getCustomBusApiService
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.mToKm
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentUserTripDynamicBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.ChoseStationMarkerOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.LineOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.StationImageFragment
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also acts as the listener for its own RouteSearch and as the data dictionary presenter's view,
 * so route and dictionary results come back through the override methods below.
 */
class UserDynamicTripFragment : BaseFragment(), RouteSearch.OnRouteSearchListener,
    DataDictionaryPresenter.DataDictionaryCallback {
    /**
     * Nullable because it is cleared in onDestroyView; code that may run after that, such as
     * coroutine results and dialog callbacks, goes through binding?. so it does nothing once the
     * view is gone.
     */
    private var binding: CustomFragmentUserTripDynamicBinding? = null
    private lateinit var mapView: MapView
    /**
     * Created lazily by moveBus on the first reported bus position and dropped in onDestroyView,
     * so a recreated view starts a fresh overlay on the new map.
     */
    private var smoothMarker: MovingPointOverlay? = null

    private lateinit var stationOverlay: ChoseStationMarkerOverlay
    private lateinit var lineOverlay: LineOverlay
    private lateinit var busPositionOverlay: BusPositionOverlay
    private val dataDictionaryPresenter by lazy { DataDictionaryPresenter() }
    //地图线路:是否驾车线路(用于控制是否绘制驾车线路)
    private var isPlotCircuit = true
    /**
     * Assigned in initChildView; every request below reads orderUuid with !!, so they all assume
     * the order carries a uuid.
     */
    private lateinit var order: OrderInfoResponse
    private lateinit var orderDetails: DynamicOrderDetails
    //地图
    private lateinit var routeSearch: RouteSearch
    /**
     * Empty until onDataDictionarySuccess fills it; the call button uses emptiness to decide
     * whether to fetch the number or dial.
     */
    private var serviceTel: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound for the whole fragment lifetime, not just the view's, and released in onDestroy.
        dataDictionaryPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dataDictionaryPresenter.unBindView()
    }

    //生命周期管理，此方法必须重写
    override fun onResume() {
        super.onResume()
        // mapView is lateinit and assigned in initRootView, so these forwards rely on the view
        // having been built first.
        mapView.onResume()
    }

    //生命周期管理，此方法必须重写
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    //生命周期管理，此方法必须重写
    override fun onDestroyView() {
        //销毁地图
        smoothMarker?.removeMarker()
        smoothMarker = null
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses !! on the inflater because the base class passes it as nullable.
        binding = CustomFragmentUserTripDynamicBinding.inflate(inflater!!, container, false)
        // The privacy flags are set before the map view is created, because the AMap SDK requires
        // privacy consent to be recorded before map use.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = binding!!.mapView
        mapView.onCreate(savedInstanceState)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        order =
            Gson().fromJson(requireArguments().getString("object"), OrderInfoResponse::class.java)

        lineOverlay = LineOverlay(mapView)
        stationOverlay = ChoseStationMarkerOverlay(mapView, true)
        busPositionOverlay = BusPositionOverlay(mapView)
        val myLocationStyle = MyLocationStyle()
        // Location updates are requested every 3000 ms.
        myLocationStyle.interval(3000)
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_locked))
        myLocationStyle.myLocationType(5)
        // Both colours are fully transparent, so the accuracy circle around the location icon is
        // invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.showMyLocation(true)
        val map = mapView.map
        // The 12.0 zoom used when the map loads lies inside this 10 to 19 range.
        map.minZoomLevel = 10f
        map.maxZoomLevel = 19f//设置地图缩放的最大级别
        val settings = map.uiSettings
        settings.isZoomControlsEnabled = false//设置是否显示缩放控件
        settings.isTiltGesturesEnabled = false//设置地图手势倾斜是否可用
        settings.isCompassEnabled = true//设置指南针是否显示
        settings.isScaleControlsEnabled = true//设置比例尺是否显示
        settings.logoPosition = 0//设置 LOGO 的位置
        settings.isGestureScaleByMapCenter = true//设置掌上地图缩放中心点是否使用地图中心
        map.mapType = 5
        MapDotController.bind(map, viewLifecycleOwner)
        // Loading waits for this callback, so the camera move to the cached user location and all
        // overlays are applied to a ready map, and the order and phone requests start only then.
        map.setOnMapLoadedListener {
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    UserLocationCache.getLocationLatLng(),
                    12.0f
                )
            )
            loadData()
            requestServiceTel()
        }
        map.myLocationStyle = myLocationStyle
        // routeSearch must be assigned before loadData reaches addLine, which is only reached
        // through the map-loaded callback registered above.
        routeSearch = RouteSearch(requireContext())
        routeSearch.setRouteSearchListener(this)
    }

    /**
     * 根据两点坐标绘制路线
     * @param start
     * @param end
     */
    private fun addLine(start: Station, end: Station) {
        // Turns each Station into the point type RouteSearch.FromAndTo needs.
        val startPoint = getLatLng(start).getLatLngPoint()
        val endPoint = getLatLng(end).getLatLngPoint()
        val fromAndTo = RouteSearch.FromAndTo(startPoint, endPoint)
        val mode: Int = 1
        // No waypoints, no avoid areas and an empty avoid-road value, so the route depends only on
        // the two stations and the mode.
        val query = RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "")

        // 异步路线规划驾车模式查询
        routeSearch.calculateDriveRouteAsyn(query)
    }

    override fun initListener() {
        super.initListener()
        // Only markers carrying a Station object react; returning true consumes every marker
        // click, so the map's default marker handling never runs.
        mapView.map.setOnMarkerClickListener { marker ->
            (marker.`object` as? Station)?.let { openStationImage(it) }
            true
        }

        binding?.cancelOrder?.setOnClickListener {
            // Taps are ignored when the order has no uuid.
            if (!order.orderUuid.isNullOrEmpty()) {
                dynamicBusRefund()
            }
        }

        binding?.callCusPhone?.setOnClickListener {
            // With no number yet, the first tap only fetches it; the dialog appears on a later tap
            // once onDataDictionarySuccess has stored it.
            if (serviceTel.isEmpty()){
                requestServiceTel()
            }else{
                AlertDialog.Builder(requireContext())
                    .setMessage("是否拨打客服电话?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("拨打") { _, _ ->
                        callPhone(requireContext(), serviceTel)
                    }
                    .show()
            }
        }
    }

    private fun requestServiceTel() {
        // The response lands in onDataDictionarySuccess, with onRequestBegin, onRequestFinish and
        // onFail toggling the button around it.
        dataDictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("PCBSCSN"))
    }

    private fun loadData(){
        // Uses the view lifecycle scope, so polling stops when the view is destroyed; order
        // details load fully before polling starts.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            loadOrderDetails()
            getDriverPosition()
        }
    }

    private suspend fun getDriverPosition(){
        // Calls itself after a delay, so every poll is a new request that runs on the same
        // coroutine.
        val res = safeRequest {
            getCustomBusApiService().getDriverPosition(OrderInfoRequest(order.orderUuid!!))
        }
        val position = res.data
        // Only code 0 updates the screen, but the loop below still runs for other codes.
        if (res.code == 0 ) {
            position?.let {
                //司机姓名
                if (it.driverName.length > 1) {
                    binding?.carDriverName?.text = "${it.driverName.substring(0,1)}**"
                } else {
                    binding?.carDriverName?.text = ""
                }
                //车号
                binding?.carDriverCarNo?.text = it.busNumber
                //线路
                setBusStatus(it)
                //点击拨打电话
                binding?.callDriverPhone?.setOnClickListener { _ ->
                    AlertDialog.Builder(requireContext())
                        .setMessage("是否确认拨打司机电话?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("拨打") { _, _ ->
                            callPhone(requireContext(), it.driverPhone)
                        }
                        .show()
                }
            }
        }
        //循环请求，是进行中的， 都进行循环请求
        if (position != null && position.driverStatus != "0" && position.driverStatus != "1" && position.driverStatus != "2"){
            return
        }
        delay(3000)
        getDriverPosition()
    }

    private fun createMarker(position: LatLng, busNumber: String?) : Marker{
        // The marker icon is inflated from a layout; its zIndex of 8 keeps it above the route
        // polyline drawn at zIndex 2, and the 0.5 anchor centers it on the position.
        val descriptor = BitmapDescriptorFactory.fromView(
            LayoutInflater.from(mapView.context)
            .inflate(R.layout.view_custom_dynamic_bus_marker, null))
        val mOption = MarkerOptions().position(position).icon(descriptor)
            .zIndex(8f).anchor(0.5f,0.5f)
        return mapView.map.addMarker(mOption)
    }

    private fun setBusStatus(position: DriverPosition) {
        when(position.driverStatus){
            //等待接单
            "0" -> {
                // Integer division by 60, so a runTime of "150" shows 2 and anything under "60"
                // shows 0.
                binding?.tvLineName?.text = "正在为您匹配车辆 预计需要${(position.runTime.toIntSafely()/60)}分钟"
                binding?.tvBaseLineFirstName?.text = "若行程有变，可在行程开始之前免费取消"
                binding?.callDriverPhone?.isEnabled = false
                binding?.cancelOrder?.isEnabled = true
            }
            //已接单: 司机到达上车站点
            "1" -> {
                binding?.tvLineName?.text = "当前班次${position.shiftTime} 已经为您成功匹配车辆"
                binding?.tvBaseLineFirstName?.text = "车辆距您${position.distance.mToKm()} 大约需要${(position.runTime.toIntSafely()/60)}分钟, 请耐心等待"
                binding?.callDriverPhone?.isEnabled = true
                binding?.cancelOrder?.isEnabled = true
                moveBus(position.lat,position.lng, position.busNumber)
            }
            //已接单: 等待上车
            "2" -> {
                // Only ticketStatus "12" disables both buttons here; any other ticket status keeps
                // them enabled.
                if (position.ticketStatus == "12"){
                    binding?.tvLineName?.text = "当前班次${position.shiftTime} 车辆行驶中"
                    binding?.tvBaseLineFirstName?.text = "车辆行驶中，请注意坐好扶稳"
                    binding?.callDriverPhone?.isEnabled = false
                    binding?.cancelOrder?.isEnabled = false
                }else{
                    binding?.tvLineName?.text = "当前班次${position.shiftTime} 车辆已到站"
                    binding?.tvBaseLineFirstName?.text = "车辆已到站，请验票上车"
                    binding?.callDriverPhone?.isEnabled = true
                    binding?.cancelOrder?.isEnabled = true
                }
                moveBus(position.lat,position.lng, position.busNumber)
            }
            //行程完成
            "3" -> {
                binding?.tvLineName?.text = "当前班次${position.shiftTime} 已到达下车站"
                binding?.tvBaseLineFirstName?.text = "行程已结束，欢迎下次再来"
                binding?.callDriverPhone?.isEnabled = false
                binding?.cancelOrder?.isEnabled = false
                // Because status "3" ends polling, the track is requested once, from this final
                // poll.
                getDynamicBusOrderTrack()
            }
            //有异常
            "4" -> {
                binding?.tvLineName?.text = position.reason
                binding?.tvBaseLineFirstName?.text = ""
                getDynamicBusOrderTrack()
                binding?.callDriverPhone?.isEnabled = false
                binding?.cancelOrder?.isEnabled = false
            }
            //异常
            else -> {
                binding?.tvLineName?.text = "正在获取数据..."
                binding?.tvBaseLineFirstName?.text = ""
                binding?.callDriverPhone?.isEnabled = false
                binding?.cancelOrder?.isEnabled = false
            }
        }
    }

    /**
     * 车辆轨迹移动
     */
    private fun moveBus(lat: String,lng: String,busNumber: String?){
        // The first position only places the marker, with no animation; each later position
        // animates from the marker's current spot to the new one.
        if (smoothMarker == null){
            val latLng = createMarker(LatLng(lat.toDoubleSafely(), lng.toDoubleSafely()), busNumber)
            smoothMarker = MovingPointOverlay(mapView.map,latLng)
            // The duration is in seconds, so each move takes 2 seconds, inside the 3-second poll
            // gap.
            smoothMarker!!.setTotalDuration(2)
        }else{
            val current = smoothMarker!!.position
            val list = arrayListOf<LatLng>()
            val future = LatLng(lat.toDoubleSafely(), lng.toDoubleSafely())
            list.add(current)
            list.add(future)
            smoothMarker!!.setPoints(list)
            smoothMarker!!.startSmoothMove()
        }
    }

    //轨迹
    private fun getDynamicBusOrderTrack() {
        lifecycleScope.launch(Dispatchers.Main) {
            val res = safeRequest {
                getCustomBusApiService().getDynamicBusOrderTrack(OrderInfoRequest(order.orderUuid!!))
            }
            if (res.code == 0) {
                if (!res.data.isNullOrEmpty()) {
                    // The track is a string like "120.1,30.2;120.3,30.4", split into points, each
                    // with longitude first; the latitude part is passed to PointLatLng first.
                    val list = res.data!!.split(";")
                    val points: ArrayList<PointLatLng> = ArrayList()
                    list.forEach {
                        val temp = it.split(",") //0: lng, 1: lat
                        val point = PointLatLng(temp[1], temp[0])
                        points.add(point)
                    }
                    lineOverlay.setData(points)
                }
            }
        }
    }

    //网络请求:退款
    private fun dynamicBusRefund() {
        // Refund is two requests: the first fetches the rule message for the confirm dialog, and
        // only confirming sends the real refund, whose message is shown as a toast.
        lifecycleScope.launch(Dispatchers.Main) {
            val res = safeRequest {
                getCustomBusApiService().dynamicBusRefundQuery(OrderInfoRequest(order.orderUuid!!))
            }
            if (res.code == 0) {
                AlertDialog.Builder(requireContext())
                    .setTitle("是否确认退款")
                    .setMessage("${res.data?.ruleMessage}")
                    .setNegativeButton("不取消", null)
                    .setPositiveButton("取消订单") { _, _ ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            val result = safeRequest {
                                getCustomBusApiService().dynamicBusRefund(OrderInfoRequest(order.orderUuid!!))
                            }
                            showLongToast(result.message)
                        }
                    }.show()
            } else {
                // A failed query shows its message and no dialog.
                showLongToast(res.message)
            }
        }
    }

    private suspend fun loadOrderDetails() {
        val res = safeRequest {
            getCustomBusApiService().getUserDynamicOrderDetails(OrderInfoRequest(order.orderUuid!!))
        }
        if (res.code == 0) {
            // A code of 0 is assumed to always come with data.
            setOrderInfo(res.data!!)
        }
    }

    private fun setOrderInfo(orderDetails: DynamicOrderDetails) {
        this.orderDetails = orderDetails
        // An empty string is mapped to an empty list because "".split(",") yields a list holding
        // one empty string, which would count as a photo.
        val upPhotos = if (this.orderDetails.upStationPic.isEmpty()) {
            emptyList()
        } else {
            this.orderDetails.upStationPic.split(",")
        }
        val up = Station(
            this.orderDetails.upStationUuid,
            this.orderDetails.upStationLat,
            this.orderDetails.upStationLng,
            upPhotos, "", "1", this.orderDetails.upStationName, "1", ""
        )
        val downPhotos = if (this.orderDetails.downStationPic.isEmpty()) {
            emptyList()
        } else {
            this.orderDetails.downStationPic.split(",")
        }
        val down = Station(
            this.orderDetails.downStationUuid,
            this.orderDetails.downStationLat,
            this.orderDetails.downStationLng,
            downPhotos, "", "1", this.orderDetails.downStationName, "1", ""
        )
        // Station markers are placed first; the route between them is drawn later, when the drive
        // search returns.
        stationOverlay.setStation(up, down)
        addLine(up, down)
    }

    private fun openStationImage(data: Station) {
        // With no photos, a navigation popup runs from the cached user location to the station;
        // otherwise the station image page opens.
        if (data.photos.isNullOrEmpty()) {
            val nowLoc = UserLocationCache.getLocationLatLng()
            NavigationPopupWindow(
                requireContext(), doubleArrayOf(nowLoc.latitude, nowLoc.longitude),
                doubleArrayOf(data.lat.toDouble(), data.lng.toDouble()), "2"
            ).show()
        } else {
            val bundle = Bundle()
            bundle.putString("object2", Gson().toJson(data))
            bundle.putStringArray("object", data.photos!!.toTypedArray())
            // Rapid repeat taps are dropped here, so the image page opens only once.
            if (BtnClickUtils.isFastDoubleClick()) {
                return
            }
            openFragment(requireContext(),StationImageFragment::class.java.name,"站点图片",bundle)
        }
    }

    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {

    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {
        // Any other result code leaves the map without a route line.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            try {
                val path = arrayListOf<LatLng>()
                if (result != null) {
                    // Only the first proposed path is used; its steps' polylines are joined in
                    // order into one point list.
                    val drivePath = result.paths.first()
                    path.clear()
                    for (step in drivePath.steps) {
                        for (point in step.polyline) {
                            path.add(LatLng(point.latitude, point.longitude))
                        }
                    }
                    if (path.isNotEmpty()) {
                        isPlotCircuit = false
                        //绘制驾车线路
                        val sportDrivePolyLine: PolylineOptions = PolylineOptions().addAll(path)
                            .width(dp2px(mapView.context, 6f)).geodesic(false)
                            .color(mapView.context.resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary)).zIndex(2f)
                        mapView.map.addPolyline(sportDrivePolyLine)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {

    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {

    }

    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if (data.code == 0) {
            // Picks the dictionary entry whose value is "4" and stores its remark as the number;
            // with no such entry, serviceTel keeps its earlier value.
            data.data.find { it.value == "4" }?.let { serviceTel = it.remark }
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // The button stays disabled while a dictionary request runs, so taps cannot start
        // overlapping requests.
        binding?.callCusPhone?.isEnabled = false
    }

    override fun onRequestFinish(presenter: Any?) {
        binding?.callCusPhone?.isEnabled = true
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // Failure re-enables the button so the user can tap again and retry.
        binding?.callCusPhone?.isEnabled = true
    }
}
