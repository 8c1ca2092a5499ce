/*
 * Shows a line's dispatch areas on a map. initRootView creates the MapView and a
 * DynamicPolygonOverlay. initChildView binds this fragment to DispatchAreaPresenter and requests
 * the areas for currentLineId, and onDispatchAreaSuccess draws them and fits the camera to them. A
 * non-zero response code and onFail are both shown as toasts. onDestroyView unbinds the presenter
 * before destroying the MapView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLngBounds
import com.vellarex.customize.bus.http.bean.DispatchArea
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DispatchAreaPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicPolygonOverlay

/**
 * 运营调度区：在地图上画出当前线路（currentLineId）的调度区域
 */
class OperationAreaFragment : BaseFragment(), DispatchAreaPresenter.DispatchAreaCallback {

    private lateinit var mapView: MapView
    private lateinit var polygonOverlay: DynamicPolygonOverlay
    private val presenter = DispatchAreaPresenter()

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mapView = MapView(requireContext())
        // The MapView must receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState)
        polygonOverlay = DynamicPolygonOverlay(mapView)
        return mapView
    }

    override fun initChildView() {
        presenter.bindView(this)
        presenter.getLineDetails(LineUuidRequest(requireArguments().getString("currentLineId", "")))
    }

    override fun onDispatchAreaSuccess(data: ResultBean<List<DispatchArea>>) {
        if (data.code != 0) {
            showLongToast(data.message)
            return
        }
        // Each area becomes one polygon. The overlay's data then holds every drawn vertex, with
        // each ring closed on its first point.
        polygonOverlay.setData(data.data)
        val points = polygonOverlay.data
        if (points.isNotEmpty()) {
            val bounds = LatLngBounds.builder().apply { points.forEach { include(it) } }.build()
            // The camera fits all vertices with 60 pixels of padding. When no polygon was drawn,
            // the camera stays where it was.
            mapView.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60))
        }
    }

    override fun onRequestBegin(presenter: Any?) {}

    override fun onRequestFinish(presenter: Any?) {}

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onDestroyView() {
        presenter.unBindView()
        mapView.onDestroy()
        super.onDestroyView()
    }
}
