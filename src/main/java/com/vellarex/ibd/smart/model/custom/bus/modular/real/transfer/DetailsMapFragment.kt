/*
 * Shows a route on a map: a JSON list of coordinates passed in the fragment arguments is drawn as
 * a polyline with start and end markers, and the camera is fitted to it. initRootView creates the
 * MapView, so it must run before initChildView and the lifecycle overrides, which all read the
 * lateinit field. The lifecycle overrides pass resume, pause, state saving and destroy on to the
 * MapView. If both path arguments are empty, a toast is shown and the fragment closes itself.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.setBaseSetting
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.dp2px
import com.google.gson.reflect.TypeToken

class DetailsMapFragment : BaseFragment() {
    private lateinit var mapView: MapView

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The privacy flags are set before the MapView is constructed below.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = MapView(context)
        // The saved state is passed on so the map can restore itself, and the later lifecycle
        // calls depend on this onCreate having run.
        mapView.onCreate(savedInstanceState)
        return mapView
    }

    override fun initChildView() {
        super.initChildView()
        mapView.setBaseSetting()
        MapDotController.bind(mapView, viewLifecycleOwner)
        // The cached user location at zoom 12 is the starting view; when a walk path is present,
        // the route-bounds animation below replaces it.
        mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.locationLatLng, 12f
            )
        )
        // A missing key yields the "" default, so the checks below treat absent and empty
        // arguments the same way.
        val walkPath = requireArguments().getString("walkLatLng", "")
        val busPath = requireArguments().getString("busLatLng", "")
        if (walkPath.isEmpty() && busPath.isEmpty()) {
            showLongToast("线路信息错误！请重新再试")
            finishThis()
        } else if (walkPath.isNotEmpty()) {
            val routeBoundsBuilder = LatLngBounds.Builder()
            // The decoded list must hold at least one point, because first() and last() throw on
            // an empty list.
            val paths = BaseModelApplication.gson.fromJson<List<LatLng>>(
                walkPath, object : TypeToken<List<LatLng>>() {}.type
            )
            // Every point goes into the bounds, so the camera fit below covers the whole route.
            paths.forEach(routeBoundsBuilder::include)
            mapView.map.addPolyline(
                PolylineOptions()
                    .addAll(paths)
                    .width(dp2px(mapView.context, 4f))
                    .color(mapView.context.resources.getColor(R.color.colorPrimary))
                    .zIndex(18f)
            )
            // A single-point path puts the start and end markers on the same spot.
            setStartEnd(paths.first(), paths.last())
            // The 50 is the padding, in pixels, kept between the route bounds and the map edges.
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(routeBoundsBuilder.build(), 50)
            )
        } else if (busPath.isNotEmpty()) {

        }
        mapView.map.setOnMyLocationChangeListener {

        }
    }

    /**
     * Decodes the start and end icons from mipmap resources on each call. Both markers get zIndex
     * 4, and passing false to addMarkers leaves the camera where the route-bounds animation put
     * it.
     */
    private fun setStartEnd(start: LatLng, end: LatLng) {
        //起点
        val startMarkerOptions = MarkerOptions()
            .position(start)
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        com.vellarex.ibd.smart.model.custom.bus.R.mipmap.icon_transfer_start
                    )
                )
            )
            .zIndex(4f)
        val endMarkerOptions = MarkerOptions()
            .position(end)
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        com.vellarex.ibd.smart.model.custom.bus.R.mipmap.icon_transfer_end
                    )
                )
            )
            .zIndex(4f)
        mapView.map.addMarkers(arrayListOf(startMarkerOptions, endMarkerOptions), false)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, while the view still exists.
        mapView.onDestroy()
        super.onDestroyView()
    }
}
