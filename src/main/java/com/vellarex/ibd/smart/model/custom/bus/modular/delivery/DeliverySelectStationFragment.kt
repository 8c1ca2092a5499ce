/*
 * Lets the user pick a boarding and an alighting station on the line given by the "lineUuid"
 * argument, over a map that shows the line's stations and route. Setup runs in order: initRootView
 * applies the privacy flags and creates the MapView, initChildView builds the overlays and starts
 * the first request, and initListener wires the taps. Once the station request returns,
 * showLineInfo preselects stations from stationOverlay's data, while the route points arrive
 * separately through the presenter callback. Confirming posts a DeliveryStation event on EventBus
 * and closes the page.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.PointLatLng
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.presenter.custom.line.LineTracePointPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDeliverySelectStationBinding
import com.vellarex.ibd.smart.model.custom.bus.event.DeliveryStation
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.LineOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.StationImageFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.StationOverlay
import com.vellarex.ibd.smart.model.custom.bus.util.getUpOrDownStationList
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 *  des:投递起始点站点选择页
 */
class DeliverySelectStationFragment : BaseFragment(), LineTracePointPresenter.LineTracePointCallback {
    /**
     * Cleared in onDestroyView while the fragment may live on, so listeners and showLineInfo reach
     * views only through safe calls.
     */
    private var binding: CustomFragmentDeliverySelectStationBinding? = null
    private lateinit var mapView: MapView

    /**
     * Both selections are set by the chooser dialog or preselected by showLineInfo, and both must
     * be non-null before confirming.
     */
    private var downCarStation: Station? = null
    private var upCarStation: Station? = null
    private lateinit var lineOverlay: LineOverlay
    lateinit var stationOverlay: StationOverlay

    lateinit var lineTracePointPresenter: LineTracePointPresenter

    var lineUuid: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound here and unbound in onDestroy, so it follows the fragment's lifetime rather than
        // its view's.
        lineTracePointPresenter = LineTracePointPresenter()
        lineTracePointPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        lineTracePointPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentDeliverySelectStationBinding.inflate(inflater, container, false)

        //保证SDK相关接口调用时 ，已经展示了地图合规弹窗 。 更新地图隐私合规状态,需要在展示隐私合规协议之后调用否则定位功能不可用
        MapsInitializer.updatePrivacyShow(getContext(), true, true)
        //保证SDK相关接口调用时 ，已经同意用户协议。更新地图隐私合规状态,需要在展示隐私合规协议且用户同意之后调用否则定位功能不可用
        MapsInitializer.updatePrivacyAgree(getContext(), true)

        mapView = binding!!.mapView
        // 必须要写
        mapView.onCreate(savedInstanceState)
        return binding!!.root
    }

    override fun initChildView() {
        // A missing key reads as empty; an empty id closes the page with a toast and returns
        // before the overlays and first request are set up.
        lineUuid = arguments?.getString("lineUuid", "")!!
        if (lineUuid.isEmpty()) {
            finishThis()
            showLongToast("线路信息错误")
            return
        }

        lineOverlay = LineOverlay(mapView)
        stationOverlay = StationOverlay(mapView)

        // Centers on the cached user location at zoom 12, inside the 10 to 19 bounds set below.
        mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.getLocationLatLng(),
                12f
            )
        )

        mapView.map.apply {
            //地图放大级别
            minZoomLevel = 10f
            maxZoomLevel = 19f

            uiSettings.apply {
                isZoomControlsEnabled = false //缩放组件
                isTiltGesturesEnabled = false//倾斜手势
                isCompassEnabled = true//指南针
                isScaleControlsEnabled = true//比例尺
                logoPosition = 2//地图Logo的位置
                isGestureScaleByMapCenter = true//手势以地图中心进行缩放
            }
        }

        resetMapRequest()
    }

    override fun initListener() {
        // Only markers whose attached object is a Station open anything, and returning true marks
        // every marker click as handled.
        mapView.map.setOnMarkerClickListener {
            (it.`object` as? Station)?.let { station ->
                openStationImage(station)
            }
            return@setOnMarkerClickListener true
        }

        binding?.button?.setOnClickListener {
            if (upCarStation == null) {
                showLongToast("请选择上车点")
                return@setOnClickListener
            }
            if (downCarStation == null) {
                showLongToast("请选择下车点")
                return@setOnClickListener
            }
            // Both seq values go through toIntSafely, so order is numeric: with boarding seq 3,
            // alighting seq 3 or 2 is rejected and 4 passes.
            if (toIntSafely(downCarStation!!.seq) <= toIntSafely(upCarStation!!.seq)) {
                showLongToast("下车站点必须在上车站点之后")
                return@setOnClickListener
            }

            // Hands the selection to any DeliveryStation subscriber, then finishes the page.
            EventBus.getDefault().post(
                DeliveryStation(
                    upCarStation!!,
                    downCarStation!!,
                    lineUuid
                )
            )

            finishThis()

        }

        binding?.tvLineSearchStartLocation?.setOnClickListener {
            showStationChose(1)
        }
        binding?.tvLineSearchEndLocation?.setOnClickListener {
            showStationChose(2)
        }
    }

    /**
     * model 1 gives the boarding title and list, any other value the alighting ones; the list is
     * taken from the stations currently held by stationOverlay, and an empty list shows no dialog.
     */
    private fun showStationChose(model: Int) {
        val title = if (model == 1) "选择上车点" else "选择下车点"
        val upOrDownStationList = getUpOrDownStationList(model, stationOverlay.data)
        if (upOrDownStationList.isNotEmpty()) {
            // Rows read "seq.stationName". Row 0 appears checked, but nothing is stored until a
            // row is tapped; the tap stores that station, updates the matching text view and
            // dismisses.
            val alertDialog = AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setSingleChoiceItems(
                    upOrDownStationList.map {
                        "${it.seq}.${it.stationName}"
                    }.toTypedArray()
                    , 0
                ) { it, index ->
                    if (model == 1) {
                        upCarStation = upOrDownStationList[index]
                        binding?.tvLineSearchStartLocation?.let { tv ->
                            tv.text = "${upCarStation!!.seq}.${upCarStation!!.stationName}"
                        }
                    } else {
                        downCarStation = upOrDownStationList[index]
                        binding?.tvLineSearchEndLocation?.let { tv ->
                            tv.text = "${downCarStation!!.seq}.${downCarStation!!.stationName}"
                        }
                    }
                    it?.dismiss()
                }
                .create()
            // With no buttons and no cancel, the dialog only closes through a row tap.
            alertDialog.setCancelable(false)
            alertDialog.show()
        }

    }


    /**
     * A side is preselected only when its candidate list has exactly one entry, otherwise it is
     * cleared so earlier choices drop out; preselected labels show the name without the seq
     * prefix.
     */
    fun showLineInfo() {
        val stationList = stationOverlay.data
        if (stationList.isNotEmpty()) {
            val firstStationList = getUpOrDownStationList(1, stationList)
            if (firstStationList.isNotEmpty() && firstStationList.let { it.size == 1 }) {
                upCarStation = firstStationList.first()
                binding?.tvLineSearchStartLocation?.let { tv ->
                    tv.text = upCarStation!!.stationName
                }
            } else {
                upCarStation = null
                binding?.tvLineSearchStartLocation?.text = null
            }

            val lastStationList = getUpOrDownStationList(2, stationList)
            if (lastStationList.isNotEmpty() && lastStationList.let { it.size == 1 }) {
                downCarStation = lastStationList.last()
                binding?.tvLineSearchEndLocation?.let { tv ->
                    tv.text = downCarStation!!.stationName
                }
            } else {
                downCarStation = null
                binding?.tvLineSearchEndLocation?.text = null
            }
        } else {
            upCarStation = null
            binding?.tvLineSearchStartLocation?.text = null
            downCarStation = null
            binding?.tvLineSearchEndLocation?.text = null
        }
    }

    /**
     * Acts only for stations with at least one photo, passing the photos under "object" and the
     * station as Gson JSON under "object2"; taps rejected by BtnClickUtils open nothing.
     */
    private fun openStationImage(station: Station) {
        station.photos?.let { photos ->
            if (photos.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putStringArray("object", photos.toTypedArray())
                bundle.putString("object2", Gson().toJson(station))
                val context = requireContext()
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(context,
                        StationImageFragment::class.java.name,
                        "站点图片",
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Route points are drawn only for result code 0; other codes leave the overlay as it was.
     */
    override fun onTracePointSuccess(data: ResultBean<ArrayList<PointLatLng>>) {
        if (data.code == 0) {
            lineOverlay.setData(data.data)
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * Clears both overlays first so markers and route from an earlier load do not linger, then
     * requests direction "1" only.
     */
    private fun resetMapRequest() {
        stationOverlay.removeAllMarkers()
        lineOverlay.removeAllMarkers()

        requestLineStation(LineDirectionRequest(lineUuid, "1"))
    }

    private fun requestLineStation(parameter: LineDirectionRequest) {
        // Runs on the main thread within lifecycleScope, so it is cancelled with the fragment, and
        // showLineInfo reads the station data only after fetchLineStations returns.
        lifecycleScope.launch(Dispatchers.Main) {
            fetchLineStations(parameter, this@DeliverySelectStationFragment)
            showLineInfo()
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
        // Destroyed before binding is cleared, pairing with the mapView.onCreate call in
        // initRootView.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }
}
