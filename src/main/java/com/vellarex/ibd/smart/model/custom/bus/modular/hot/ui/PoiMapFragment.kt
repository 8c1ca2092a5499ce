/*
 * Shows POI search results as markers on a map and opens a route plan to the marker the user taps.
 * onCreate creates the presenter and binds this fragment as its callback. initChildView starts the
 * map view and, once the map has loaded, searches nearby for the keyword stored under "arg1".
 * onPoiSearched turns each result into a marker view, and addMarkersToMap adds them in one batch,
 * fits the camera around them and routes marker taps to openLine. The map view's lifecycle is
 * forwarded from onResume, onPause and onDestroyView, where the binding is cleared and the
 * presenter unbound.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.poi.PoiSearchPresenter
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentPoiMapBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.PlanManagerFragment
import com.google.gson.Gson

/**
 * 实现[PoiSearchPresenter.PoiSearchCallback]接口对POI搜索进行实现
 */
class PoiMapFragment : BaseFragment(), PoiSearchPresenter.PoiSearchCallback {

    /**
     * Non-null only between initRootView and onDestroyView, so every reader uses safe calls and
     * returns early when it is null, as when a search result arrives after the view is gone.
     */
    private var binding: CustomFragmentPoiMapBinding? = null
    /**
     * Kept from onCreate because the map view's own onCreate runs later, in initChildView, which
     * gets no bundle parameter.
     */
    private var savedInstanceState : Bundle?=null

    private lateinit var poiSearchPresenter : PoiSearchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        //实例化并绑定实现的接口
        poiSearchPresenter = PoiSearchPresenter()
        poiSearchPresenter.bindView(this)
    }


    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentPoiMapBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        binding?.mapView?.onCreate(savedInstanceState)
        // The search starts only after the map reports it has loaded, and a missing "arg1"
        // argument gives an empty keyword.
        binding?.mapView?.map?.setOnMapLoadedListener {
            val keyword = arguments?.getString("arg1", "") ?: ""
            //根据keyword发起查询请求
            poiSearchPresenter.nearbySearchPoi(keyword)
        }
    }

    /**
     *添加多个Marker的同时把该Marker所展示的点LatLng保存到latList中，以便设置聚焦完全显示时作为参数传递
     */
    private fun addMarkersToMap(mapMarker:ArrayList<MapMarker>) {
        val map = binding?.mapView?.map?:return
        val markerList = ArrayList<MarkerOptions>()
        val latList = ArrayList<LatLng>()
        for (i in 0 until  mapMarker.size){
            val marker = mapMarker[i]
            //跟据传递过来的View来生成点的图标，这样自定义Marker更容易
            val it = BitmapDescriptorFactory.fromView(marker.view)
            //组装MarkerOptions
            markerList.add(
                MarkerOptions()
                    .icon(it)
                    .position(marker.latLng)
                    .title(marker.only)
                    .draggable(false) //是否能拖动此Marker
                    .setFlat(true) //设置平贴地图
                    .zIndex(8f)
                    .anchor(marker.offsetX, marker.offsetY)
            )
            //记录当前Marker指代的点坐标，用于后面设置Marker聚焦
            latList.add(mapMarker[i].latLng)
        }
        //批量添加Marker，不移动到中心点
        map.addMarkers(markerList, false)

        //Marker添加完，重新设置显示坐标点聚焦
        if (latList.isNotEmpty()) {
            // The camera moves only when there is at least one point; 300 is the padding around
            // the bounds, and with one result the bounds shrink to that single point.
            map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    getLatLngBounds(
                        latList
                    ), 300
                )
            )
        }

        // Each call replaces the earlier listener. The title was filled from MapMarker.only, which
        // holds the POI name, so the route end gets that name, an empty address and the marker's
        // position. Returning true marks the tap as handled.
        map.setOnMarkerClickListener {
            val latLng = it.position
            val name = it.title
            openLine(PoiInfo(name,"",latLng.latitude,latLng.longitude))
            true
        }

    }

    /**
     * Here endPoiInfo holds the user's cached location and becomes the start point. Both ends are
     * turned into JSON with Gson under "start" and "end" for PlanManagerFragment.
     */
    private fun openLine(poiInfo : PoiInfo){
        val bundle = Bundle()
        //起点为用户当前位置
        val endPoiInfo = UserLocationCache.getLocationPoiInfo()
        bundle.putString(
            "start",
            Gson().toJson(
                PoiInfo(
                "我的位置",
                "我的位置",
                endPoiInfo.lat,
                endPoiInfo.lng
            )
            ))
        bundle.putString(
            "end",
            Gson().toJson(PoiInfo(poiInfo.name,"",poiInfo.lat,poiInfo.lng))
        )
        val context = requireContext()
        //防止快速重复点击
        if (BtnClickUtils.isFastDoubleClick()) {
            return
        }
        openFragment(
            context,
            PlanManagerFragment::class.java.name,
            "线路详情",
            bundle
        )
    }

    /**
     * Each point widens the box. For example, (30, 120) and (31, 121) give a south-west corner of
     * (30, 120) and a north-east corner of (31, 121).
     */
    private fun getLatLngBounds(pointList: List<LatLng>): LatLngBounds {
        val boundsBuilder = LatLngBounds.builder()
        for (i in pointList.indices) {
            boundsBuilder.include(pointList[i])
        }
        return boundsBuilder.build()
    }

    /**
     * only becomes the marker title and is read back as the POI name on tap. The offsets are
     * anchor fractions of the icon, and 0.5, 0.5 centres it on its point.
     */
    data class MapMarker(
        val view : View? = null,
        val latLng: LatLng,
        val only: String,
        val offsetX : Float = 0.5f,
        val offsetY : Float = 0.5f
    )

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun needLocation(): Boolean {
        return true
    }

    override fun onPoiSearched(result: List<PoiInfo>, queryString: String) {
        val mapView = binding?.mapView ?: return
        val array = ArrayList<MapMarker>()
        //把所有搜索结果转换为MapMarker需要的数据
        for(item in result){
            //自定义覆盖物
            //在这里提前把View生成出来，方便外面切换图片、显示文字
            val view = LayoutInflater.from(mapView.context).inflate(R.layout.charge_view_station_map_marker, null)
            // The tv_price text view shows the POI name, not a price.
            view.findViewById<TextView>(R.id.tv_price).text = item.name
            //组装
            val latLng = LatLng(item.lat,item.lng)
            array.add(MapMarker(view,latLng,item.name))
        }
        addMarkersToMap(array)
    }

    /**
     * A failed search leaves the map without markers, because nothing is drawn here.
     */
    override fun onFail(presenter: Any?, msg: String?) {

    }

    override fun onResume() {
        super.onResume()
        binding?.mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding?.mapView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map view is destroyed before the binding is cleared, since it cannot be reached
        // afterwards.
        binding?.mapView?.onDestroy()
        binding = null
        poiSearchPresenter.unBindView()
    }


    companion object {
        /**
         * The type is stored under "arg1", and initChildView reads it back as the search keyword.
         */
        @JvmStatic
        fun newInstance(type: String) =
            PoiMapFragment().apply {
                arguments = Bundle().apply {
                    putString("arg1", type)
                }
            }
    }
}
