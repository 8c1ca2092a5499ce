/*
 * Shows a fixed-height AMap view with the operating-area polygons and station markers held by the
 * parent fragment's DynamicLineHomeViewModel, fits the camera to all of them, and recenters on
 * whichever station the view model marks as current. Markers carry their Station as the marker
 * object, so a tap hands that station straight back to the view model. The map's lifecycle is
 * driven by hand: it is created in initRootView, then resumed, paused and destroyed from the
 * matching fragment callbacks.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLngBounds
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicPolygonOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicStationMarkerOverlay
import kotlinx.coroutines.launch

/**
 * 灵活公交区域首页的地图：运营区域与站点，点站点即设为上车站；页面数据到达后以离用户最近的站为上车站
 */
class DynamicLineStationMarkerFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment so this map shares state with its siblings;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel by viewModels<DynamicLineHomeViewModel>({ requireParentFragment() })
    private lateinit var mapView: MapView

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The privacy flags are set before the MapView is constructed, as the AMap SDK expects
        // before any map instance is created.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = MapView(requireContext())
        // The height is 240 dp converted to pixels: at density 3.0 that is 720 px.
        mapView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (resources.displayMetrics.density * 240).toInt())
        mapView.onCreate(savedInstanceState)
        return mapView
    }

    override fun initChildView() {
        val stations = DynamicStationMarkerOverlay(mapView)
        mapView.map.setOnMarkerClickListener {
            (it?.`object` as? Station)?.let { station -> viewModel.updateCurrentStation(station) }
            // Returning true consumes the tap, so the SDK's default marker handling does not run.
            true
        }
        // Without a successful load the method stops here: the click listener is already set, but
        // no overlays, camera fit or station tracking happen.
        val data = (viewModel.loadingStatus.value as? RequestState.Success)?.data ?: return
        data.areaList.forEach { DynamicPolygonOverlay(mapView).setData(it) }
        stations.setStation(data.station)
        // Every polygon vertex and every station position feeds the bounds, so the fit covers
        // both.
        val points = data.areaList.flatten() + data.station.map { it.getLatLng() }
        if (points.isNotEmpty()) {
            val bounds = LatLngBounds.builder().apply { points.forEach { include(it) } }.build()
            // 40 is the padding in pixels around the bounds.
            mapView.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 40))
        }
        viewModel.updateCurrentStation()
        viewLifecycleOwner.lifecycleScope.launch {
            // Recenters without changing zoom; collection is tied to the view lifecycle and ends
            // when the view is destroyed.
            viewModel.currentStation.collect { mapView.map.moveCamera(CameraUpdateFactory.newLatLng(it.getLatLng())) }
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
        mapView.onDestroy()
        super.onDestroyView()
    }
}
