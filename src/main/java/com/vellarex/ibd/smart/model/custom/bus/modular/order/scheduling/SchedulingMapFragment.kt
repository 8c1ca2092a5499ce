/*
 * Shows a scheduling detail screen with a map, driver and vehicle labels and a station route.
 * initChildView reads a SchedulingListResponse from the "scheduling" argument, then either hides
 * the detail labels or fills them and places a car marker, depending on the "model" argument. It
 * then parses a route from the "track" asset and passes it to loadMap. loadMap waits for the map
 * to finish loading, then draws the route as a polyline and adds the stations through addStation.
 * initRootView must run before initChildView and the lifecycle overrides, because it assigns
 * mapView. The presenter callback can also feed loadMap.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.vellarex.customize.bus.http.bean.OrbitPreordainResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.SchedulingListResponse
import com.vellarex.customize.bus.http.presenter.custom.track.OrbitPreordainPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.util.getAssetsContent
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragemntSchedulingInfoBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Random

class SchedulingMapFragment : BaseFragment(),OrbitPreordainPresenter.OrbitPreordainCallback {

    /**
     * Assigned in initRootView from the binding; as a lateinit it throws if any lifecycle override
     * or initChildView touches it earlier.
     */
    private lateinit var mapView: MapView
    private lateinit var stationOverlay: StationOverlay
    private var mPolyline: Polyline? = null
    /**
     * Nullable because onDestroyView clears it; every later access goes through ?., so updates
     * after that point do nothing.
     */
    private var binding: CustomFragemntSchedulingInfoBinding? = null
    private lateinit var orbitPreordainPresenter:OrbitPreordainPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound here and unbound in onDestroy, so presenter callbacks reach this fragment only
        // between those two calls.
        orbitPreordainPresenter = OrbitPreordainPresenter()
        orbitPreordainPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragemntSchedulingInfoBinding.inflate(inflater!!,container,false)
        // The AMap privacy consent calls come before the MapView is created from the binding.
        MapsInitializer.updatePrivacyShow(context,true,true)
        MapsInitializer.updatePrivacyAgree(context,true)
        mapView = binding?.poiMap!!
        // The MapView needs the saved state forwarded before any map calls made later in
        // initChildView or loadMap.
        mapView.onCreate(savedInstanceState)
        return binding?.root!!
    }

    override fun initChildView() {

        // Throws if the fragment has no arguments; the "scheduling" value must be JSON matching
        // SchedulingListResponse.
        val mScheduling = arguments!!.getString("scheduling")
        val scheduling = BaseModelApplication.getGson().fromJson<SchedulingListResponse>(
            mScheduling,
            SchedulingListResponse::class.java
        )
        //用车预定型的话（model == 0） 详情不显示 发车时间/车牌号/司机姓名/司机电话/车辆状态五项
        if(arguments!!.getInt("model",0) == 0){
            binding?.tvReservationTime?.visibility = View.GONE
            binding?.tvCarNum?.visibility = View.GONE
            binding?.tvDriverName?.visibility = View.GONE
            binding?.tvDriverPhone?.visibility = View.GONE
            binding?.tvBusStatus?.visibility = View.GONE
        }else{
            // Any nonzero model reaches this branch; a missing "model" key defaults to 0 and hides
            // the labels instead.
            binding?.tvReservationTime?.text = "发车时间："+scheduling.reservationTime
            binding?.tvCarNum?.text = "车牌号："+scheduling.carNum
            binding?.tvDriverName?.text = "司机姓名："+scheduling.driverName
            // Unlike the labels above, the phone number is shown without a prefix.
            binding?.tvDriverPhone?.text = scheduling.driverPhone

            //汽车当前位置
            val markerOptions = MarkerOptions().position(LatLng(34.244873, 108.872052))
            // The icon is drawn from an inflated layout view; anchor 0.5/0.5 centres it on the
            // position, and zIndex 10 places it above overlays with a lower z.
            val options: MarkerOptions = markerOptions.icon(
                BitmapDescriptorFactory.fromView(
                    LayoutInflater.from(context!!)
                        .inflate(R.layout.view_map_car, null)
                )
            ).anchor(0.5f, 0.5f).zIndex(10f)
            mapView.map.addMarker(options)
        }

        //加载航线地图
        val fromJson = Gson().fromJson<ResultBean<ArrayList<OrbitPreordainResponse>>>(
            getAssetsContent(context!!, "track"),
            object : TypeToken<ResultBean<ArrayList<OrbitPreordainResponse>>>() {}.type
        )
        // data may be null here; loadMap then draws nothing.
        loadMap(fromJson.data)
    }

    /**
     * A null or empty list draws nothing. Drawing waits for the map-loaded callback, because
     * camera bounds and overlays are set once the map is ready.
     */
    private fun loadMap(goods:ArrayList<OrbitPreordainResponse>?) {
        mapView.map.uiSettings.isZoomControlsEnabled = false
        mapView.map.uiSettings.isTiltGesturesEnabled = false
        mapView.map.uiSettings.isCompassEnabled = true
        mapView.map.uiSettings.isScaleControlsEnabled = true
        mapView.map.uiSettings.isGestureScaleByMapCenter = true

        mapView.map.setOnMapLoadedListener {
            if (!goods.isNullOrEmpty()) {
                val mPoints: ArrayList<LatLng> = ArrayList()
                goods.forEach {
                    // One point missing lat or lng throws here, so none of the route or stations
                    // gets drawn.
                    mPoints.add(LatLng(it.lat!!.toDouble(), it.lng!!.toDouble()))
                }
                //加入航线
                addPolylineInPlayGround(mPoints)
                //添加站点
                addStation(goods)
            }
        }
    }
    /**
     * Draws all points as a single textured polyline, 18 pixels wide, with gradient enabled. The
     * result is kept in mPolyline.
     */
    private fun addPolylineInPlayGround(points: ArrayList<LatLng>) {
        var drawList: ArrayList<Int> = ArrayList()
        var bitmapDescriptorList: ArrayList<BitmapDescriptor> = ArrayList()
        val colorList = intArrayOf(
            Color.argb(255, 0, 255, 0),
            Color.argb(255, 255, 255, 0),
            Color.argb(255, 255, 0, 0)
        )
        var bitmapDescriptors: ArrayList<BitmapDescriptor> = ArrayList()
        bitmapDescriptors.add(
            BitmapDescriptorFactory.fromResource(R.mipmap.custtexture)
        )
        val indexList = ArrayList<Int>()
        indexList.add(0)
        indexList.add(1)
        indexList.add(2)
        val random = Random()
        for (i in points.indices) {
            drawList.add(colorList[random.nextInt(3)])
            bitmapDescriptorList.add(bitmapDescriptors[0])
        }
        mPolyline = mapView.map.addPolyline(
            PolylineOptions()
                .setCustomTexture(
                    BitmapDescriptorFactory.fromResource(R.mipmap.custtexture)
                )
                .addAll(points)
                .useGradient(true)
                .width(18f)
        )
        val boundsBuilder = LatLngBounds.Builder()
        boundsBuilder.include(points[0])
        boundsBuilder.include(points[points.size - 1])
    }

    /**
     * Collects every station into bounds, adds the stations through StationOverlay, then animates
     * the camera to fit them all.
     */
    private fun addStation(orbitList:ArrayList<OrbitPreordainResponse>) {
        //需要显示的站点
        val latLngList = LatLngBounds.builder()
        orbitList.forEach {
            latLngList.include(LatLng(it.lat!!.toDouble(),it.lng!!.toDouble()))
        }

        //站点
        stationOverlay = StationOverlay(mapView)
        stationOverlay.setData(orbitList)
        //显示站
        stationOverlay.addToMap()
        //修改显示范围，以显示所有点
        val cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(latLngList.build(),
            120,120, 150, 20)
        mapView.map.animateCamera(cameraUpdate)
    }

    /**
     * Sets continuous location updates every 2000 ms with a fully transparent accuracy circle,
     * then binds MapDotController to the view's lifecycle.
     */
    private fun setLocation() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)) //设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)) //设置定位蓝点精度圆圈的填充颜色

        myLocationStyle.myLocationType(5)

        mapView.map.setMyLocationStyle(myLocationStyle)
        mapView.map.setOnMyLocationChangeListener { //定位回调监听
        }
        MapDotController.bind(mapView, viewLifecycleOwner)
    }


    override fun onRequestBegin(presenter: Any?) {
    }

    /**
     * Only code 0 redraws the map through loadMap; any other code is ignored.
     */
    override fun orbitPreordainResponse(bean: ResultBean<ArrayList<OrbitPreordainResponse>>) {
        if (bean.code == 0){
            loadMap(bean.data)
        }
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onResume() {
        super.onResume()
        // MapView needs the host's resume and pause forwarded to start and stop rendering.
        mapView.onResume()
    }
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after onDestroyView has already cleared binding, but mapView still holds the
        // view reference, so it can be destroyed here.
        mapView.onDestroy()
        orbitPreordainPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
