/*
 * Renders the V2 flexible-bus map from the parent fragment's DynamicLineV2ViewModel. It first
 * centres on the cached user location, then, if the page data has loaded, draws each
 * operating-area polygon and one marker per boarding station. Each marker stores its Station, so a
 * tap sets that station as current, and StationCollector reacts to current-station changes. Map
 * lifecycle calls are forwarded from the fragment callbacks.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicLineStationMarkerV2Binding
import java.text.DecimalFormat
import kotlinx.coroutines.launch

/**
 * 灵活公交页的地图：运营区域、上车站点，当前乘车站的卡片
 */
class DynamicLineStationMarkerV2Fragment : BaseFragment() {

    lateinit var binding: CustomFragmentDynamicLineStationMarkerV2Binding

    private val viewModel by viewModels<DynamicLineV2ViewModel>({ requireParentFragment() })

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is asserted non-null here; the map view comes from the layout and must
        // receive onCreate before its map is used.
        binding = CustomFragmentDynamicLineStationMarkerV2Binding.inflate(inflater!!, container, false)
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        binding.mapView.onCreate(savedInstanceState)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        binding.mapView.map.uiSettings.isZoomControlsEnabled = false
        // This runs before the data check, so the map shows the user's area at zoom 15 even when
        // the page data has not loaded yet.
        binding.mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(UserLocationCache.getLocationLatLng(), 15f))
        // Returns early unless loading succeeded; in that case no polygons, markers, click
        // handling or station collection are set up.
        val data = (viewModel.loadingStatus.value as? RequestState.Success)?.data ?: return
        data.areaList.forEach {
            binding.mapView.map.addPolygon(
                PolygonOptions().addAll(it).strokeWidth(6f).strokeColor(Color.parseColor("#52C2EA"))
                    .fillColor(Color.argb(0x20, 0x52, 0xC2, 0xEA))
            )
        }
        // The Station is attached as the marker's object, and the click listener below reads it
        // back with a safe cast.
        data.upStation.forEach {
            binding.mapView.map.addMarker(
                MarkerOptions().position(it.getLatLng()).icon(BitmapDescriptorFactory.fromResource(R.drawable.custom_dynamic_map_station))
            ).`object` = it
        }
        // 点选站点即为乘车站
        binding.mapView.map.setOnMarkerClickListener {
            (it.`object` as? Station)?.let { station -> viewModel.updateCurrentStation(station) }
            // Returning true consumes the tap.
            true
        }
        // Collection starts within the view lifecycle before the default station is picked below,
        // and the collector is given this fragment.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.currentStation.collect(StationCollector(this@DynamicLineStationMarkerV2Fragment)) }
        // 默认取离用户最近的上车站
        viewModel.updateCurrentStation()
    }

    /**
     * Formats to at most one decimal place with trailing zeros dropped: 2.46 gives "2.5" and 3.0
     * gives "3".
     */
    fun formatDistance(distance: Double): String = DecimalFormat("#.#").format(distance)

    fun moveCamera(latLng: LatLng, zoom: Float) {
        // Animated, unlike the instant moveCamera calls used during setup.
        binding.mapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }
}
