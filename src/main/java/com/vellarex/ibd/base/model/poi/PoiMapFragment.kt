/*
 * Lets the user pick a location on an AMap map by dragging the map under a fixed on-screen marker,
 * then returns that point to the caller. Once the map loads, the camera moves to the cached user
 * location and a search runs there. Any polygons passed in the "lngLat" argument are also drawn at
 * that moment. Each drag that ends, and each tap on the location menu item, calls searchPoi, which
 * clears the current pick and asks the presenter to search; onSearchSuccess stores the result. The
 * commit button checks the pick against the polygons, may save it as a home or company quick
 * address, records history, posts a SearchPoiEvent and closes.
 */
package com.vellarex.ibd.base.model.poi

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.bean.QuickAddress
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.databinding.BaseFragmentAmapPoiBinding
import com.vellarex.ibd.base.model.poi.dao.PoiDao
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.getDistance
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

class PoiMapFragment : BaseMvpFragment<PoiMapPresenter.PoiMapCallback, PoiMapPresenter>(), PoiMapPresenter.PoiMapCallback {
    private lateinit var mapView: MapView
    private var isMapLoaded = false
    /**
     * Set by touch moves, so a lift after a plain tap with no drag in between starts no new
     * search.
     */
    private var isTouch = false
    /**
     * Last point sent to the presenter; onSearchSuccess compares each result against it, so it is
     * set before every search.
     */
    private var latLng: LatLng? = null
    /**
     * Current pick; it is null while a search is pending or after one fails, and then the commit
     * button only shows the not-found toast.
     */
    private var poiInfo: PoiInfo? = null
    private var binding: BaseFragmentAmapPoiBinding? = null
    /**
     * Polygons added to the map from the "lngLat" argument; when the list is non-empty, a pick
     * must fall inside at least one of them.
     */
    private val polygonOptionsList by lazy { ArrayList<Polygon>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not invoked and the location item never appears.
        setHasOptionsMenu(true)
    }

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BaseFragmentAmapPoiBinding.inflate(inflater, container, false)
        //必须在 MapView.onCreate()之前调用
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        with(binding!!) {
            mapView = poiMap
            // MapView needs its lifecycle forwarded by hand; this call pairs with the onResume,
            // onPause and onDestroy calls further down.
            mapView.onCreate(savedInstanceState)
            return root
        }
    }

    override fun initChildView() {
        super.initChildView()
        with(mapView) {
            with(map) {
                with(uiSettings) {
                    isZoomControlsEnabled = false
                    isTiltGesturesEnabled = false
                    isCompassEnabled = true
                    isScaleControlsEnabled = true
                    logoPosition = 2
                    isGestureScaleByMapCenter = true
                }
                // Initial view at zoom 12; once the map finishes loading, the listener zooms in to
                // 16 and searches.
                animateCamera(CameraUpdateFactory.newLatLngZoom(UserLocationCache.getLocationLatLng(), 12.0f))
            }
        }

    }

    override fun initListener() {
        with(mapView.map) {
            //地图加载完毕
            setOnMapLoadedListener {
                // Gates drag searches and the location menu item until the map has loaded.
                isMapLoaded = true
                latLng = UserLocationCache.getLocationLatLng()
                mapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f))
                searchPoi(latLng!!)
                if (!arguments?.getString("lngLat", "").isNullOrEmpty()) {
                    // The argument is JSON for a list of polygons, each a list of LatLng points,
                    // and each inner list becomes one drawn polygon. A missing or empty argument
                    // leaves the list empty, which turns off the boundary check on commit.
                    BaseModelApplication.getGson().fromJson<ArrayList<*>>(arguments?.getString("lngLat"), object : TypeToken<ArrayList<ArrayList<LatLng>>>() {}.type).forEach {
                        it as ArrayList<LatLng>
                        val polygonOptions = PolygonOptions()
                                .strokeWidth(8f)
                                .strokeColor(Color.argb(50, 1, 1, 1))
                                .fillColor(Color.argb(128, 100, 100, 100))
                        polygonOptions.addAll(it)
                        // 多边形对象
                        val polygon = mapView.map.addPolygon(polygonOptions)
                        polygonOptionsList.add(polygon)
                    }
                }
            }
            // 地图触摸回调
            setOnMapTouchListener {
                // A tap gives DOWN then UP with isTouch false and is ignored, while DOWN, MOVE and
                // UP searches the point now under the marker.
                when (it.action) {
                    //action down
                    MotionEvent.ACTION_DOWN -> isTouch = false
                    //action move
                    MotionEvent.ACTION_MOVE -> isTouch = true
                    //action up
                    MotionEvent.ACTION_UP -> {
                        if (isTouch) {
                            formScreenLatlng()
                        }
                    }
                }
            }
        }
        binding?.poiMapPoiInfoCommitTv?.setOnClickListener {
            if (poiInfo != null) {
                // With no polygons any pick is accepted; otherwise it must lie in any one of them.
                if (polygonOptionsList.size > 0) {
                    var isContain = false
                    for (polygon in polygonOptionsList) {
                        if (polygon.contains(LatLng(poiInfo!!.lat, poiInfo!!.lng))) {
                            isContain = true
                        }
                    }
                    if (!isContain) {
                        showLongToast("不能超过区域范围内")
                        return@setOnClickListener
                    }
                }
                val posMode = arguments?.getInt("posMode", 0) ?: 0
                // Only codes 103 and 104 save a quick address, under the home and company keys;
                // any other code just returns the pick.
                when (arguments?.getInt("addressCode", 0) ?: 0) {
                    103 -> {
                        //家
                        val quickAddress = QuickAddress(
                                "", poiInfo!!.name, poiInfo!!.lat, poiInfo!!.lng
                        )
                        UserLoginCache.setQuickAddress(quickAddress, "quick_address_home")
                    }
                    104 -> {
                        //公司
                        val quickAddress = QuickAddress(
                                "", poiInfo!!.name, poiInfo!!.lat, poiInfo!!.lng
                        )
                        UserLoginCache.setQuickAddress(quickAddress, "quick_address_company")

                    }
                }
                //记录PoiInfo
                PoiDao.savePoiHistory(poiInfo!!)
                // posMode from the arguments, 0 if absent, is sent along with the pick in the
                // event.
                EventBus.getDefault().post(SearchPoiEvent(posMode, poiInfo!!))
                finishThis()
            } else {
                showLongToast("未找到地点信息，请稍后再试！")
            }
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
        // The map is destroyed before the binding is dropped, since mapView is the view held by
        // that binding.
        mapView.onDestroy()
        binding = null
        super.onDestroyView()
    }


    override fun initPresenter(): PoiMapPresenter {
        return PoiMapPresenter()
    }

    /**
     * 获取屏幕十字架上点的经纬度
     */
    private fun formScreenLatlng() {
        // Drags made before the map has loaded are ignored.
        if (!isMapLoaded) return
        val marker = binding?.marker ?: return
        val point = Point()
        point.let {
            // The screen point is the marker's horizontal center at its bottom edge; for example
            // left 100, width 40, top 300 and height 60 give (120, 360).
            it.x = marker.left + marker.width / 2
            it.y = marker.top + marker.height
        }
        val latLng = mapView.map.projection.fromScreenLocation(point)
        searchPoi(latLng)
    }

    private fun searchPoi(latLng: LatLng) {
        binding?.poiMapPoiInfoNameTv?.text = "正在搜索"
        binding?.poiMapPoiInfoAddTv?.text = null
        // Clearing the pick first means a commit made during the search, or after a failed one, is
        // refused.
        poiInfo = null
        this.latLng = latLng
        presenter.search(latLng)
    }

    override fun onSearchSuccess(poiInfo: PoiInfo) {
        with(poiInfo) {
            // If the found POI lies more than 100 by getDistance from the searched point, its
            // coordinates are replaced with that point. The name and address still come from the
            // POI, but the position stays where the user aimed.
            if (getDistance(lat, lng, latLng!!.latitude, latLng!!.longitude) > 100) {
                lat = latLng!!.latitude
                lng = latLng!!.longitude
            }
            with(binding) {
                this?.poiMapPoiInfoNameTv?.text = name
                this?.poiMapPoiInfoAddTv?.text = adress
            }
            this@PoiMapFragment.poiInfo = this
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * A failure leaves the searching label and the null pick in place, and nothing else is shown.
     */
    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_location, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_location -> {
                // Before the map loads, the item does nothing but is still reported as handled by
                // returning true.
                if(isMapLoaded){
                    latLng = UserLocationCache.getLocationLatLng()
                    mapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f))
                    searchPoi(latLng!!)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun needLocation(): Boolean {
        return true
    }
}
