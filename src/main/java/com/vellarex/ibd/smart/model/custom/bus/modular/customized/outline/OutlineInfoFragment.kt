/*
 * Shows a customized bus line as a map with a draggable bottom sheet of stations, and keeps both
 * views in step with live bus positions. Setup parses the line passed in the arguments as JSON,
 * then requests the stations for the current direction. showLineCharts fills the station view and
 * picks the stop nearest the user, and onTracePointSuccess turns the returned trace points into
 * the map route. Either of them starts a six-second polling loop that fetches bus positions, drops
 * out-of-range ones, decodes their fields and hands the same list to both views. The station and
 * map views report the selected station to each other through listeners, and the reverse button
 * flips direction and requests the stations again.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import com.vellarex.customize.bus.http.bean.BusStation
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.LineBasicInfoReq
import com.vellarex.customize.bus.http.bean.LineDetailsInfoBean
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.PointLatLng
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.Trace
import com.vellarex.customize.bus.http.bean.getBusStation
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.bean.getTrace
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.realTimeBusService
import com.vellarex.customize.bus.http.presenter.custom.line.LineTracePointPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.launchPolling
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.getDistance
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOutlineBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.StationChangedListener
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart.LineChartView
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.map.LineInfoMapView
import com.vellarex.ibd.smart.model.custom.bus.util.DeCoder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Implements the trace-point callback so the presenter bound in onCreate can deliver route points
 * to onTracePointSuccess.
 */
class OutlineInfoFragment : BaseFragment(), LineTracePointPresenter.LineTracePointCallback {
    private var binding: CustomFragmentOutlineBinding? = null
    var lineInfo: DynamicCarLinesResponse? = null
    lateinit var lineTracePointPresenter: LineTracePointPresenter
    /**
     * Kept because the map view's onCreate runs later, in initChildView, and needs the state that
     * was passed here.
     */
    private var savedInstanceState: Bundle? = null
    /**
     * Holds 1 or 2; the reverse button toggles it, and both the station request and each
     * bus-position request send it as a string.
     */
    var lineDrivingDirection = 1
    /** 定时获取车辆实时位置任务 */
    private var busPositionJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lineTracePointPresenter = LineTracePointPresenter()
        // Bound here and unbound in onDestroy, so the presenter lives as long as the fragment, not
        // its view.
        lineTracePointPresenter.bindView(this)
        this.savedInstanceState = savedInstanceState
    }

    override fun onDestroy() {
        super.onDestroy()
        lineTracePointPresenter.unBindView()
    }

    override fun onDestroyView() {
        // The map view is destroyed before binding is set to null, while the reference still
        // exists.
        binding?.lineMapView?.onDestroyView()
        super.onDestroyView()
        binding = null
    }

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Requires a non-null inflater.
        binding = CustomFragmentOutlineBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        binding?.lineMapView?.bindMyLocation(viewLifecycleOwner)
        // Uses the state saved in onCreate.
        binding?.lineMapView?.onCreate(savedInstanceState)

        binding?.lineDetailsRoot?.let {
            val behavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // An offset of exactly 0 hides the station list; any other offset shows it,
                    // and the early return skips setting a visibility it already has.
                    if (slideOffset == 0.0f) {
                        if (binding?.lineStationView?.visibility == View.VISIBLE) {
                            binding?.lineStationView?.visibility = View.INVISIBLE
                        }
                    } else {
                        if (binding?.lineStationView?.visibility == View.VISIBLE) {
                            return
                        }
                        binding?.lineStationView?.visibility = View.VISIBLE
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Expanded passes 2 to the map and shows group; collapsed passes 0 and
                    // half-expanded passes 1, and both of those hide group and show the drop-down
                    // view.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        binding?.lineMapView?.onMapShowStatusChanged(2)
                        binding?.viewDropDown?.visibility = View.INVISIBLE
                        binding?.group?.visibility = View.VISIBLE
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        binding?.lineMapView?.onMapShowStatusChanged(0)
                        binding?.group?.visibility = View.INVISIBLE
                        binding?.viewDropDown?.visibility = View.VISIBLE
                    } else if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        binding?.lineMapView?.onMapShowStatusChanged(1)
                        binding?.group?.visibility = View.INVISIBLE
                        binding?.viewDropDown?.visibility = View.VISIBLE
                    }
                }
            })
            // If the "LineBaseInfo" argument is missing, Gson returns null for a null string,
            // which leads to the error branch below.
            lineInfo = Gson().fromJson(
                arguments?.getString("LineBaseInfo"), DynamicCarLinesResponse::class.java
            )
            binding?.tvLineName?.text = lineInfo?.lineName
            binding?.tvExplain?.text = lineInfo?.upTicketExplain   //票价信息
            // The texts are set before this check, so a null lineInfo only leaves them empty
            // before the toast and finish; the station request is skipped.
            if (lineInfo == null) {
                showLongToast("线路信息错误")
                finishThis()
                return@let
            } else {
                // directionType "1" only decides whether the reverse button is shown; both
                // branches start in direction 1.
                if (lineInfo?.directionType == "1") {//可以调头
                    binding?.btnReversing?.visibility = View.VISIBLE
                    lineDrivingDirection = 1
                } else {
                    binding?.btnReversing?.visibility = View.GONE
                    lineDrivingDirection = 1
                }
            }
            // lineInfo is non-null here because the null case returned above.
            requestLineStation(LineDirectionRequest(lineInfo!!.lineUuid, lineDrivingDirection.toString()))
        }
    }

    override fun initListener() {
        binding?.btnReversing?.setOnClickListener {
            // Toggles between 1 and 2; for example 1 becomes 2, which shows downTicketExplain.
            lineDrivingDirection = if (lineDrivingDirection == 1) 2 else 1
            if (lineDrivingDirection == 1) {
                binding?.tvExplain?.text = lineInfo?.upTicketExplain
            } else {
                binding?.tvExplain?.text = lineInfo?.downTicketExplain
            }
            // The polling loop needs no restart, because getLineReq reads lineDrivingDirection on
            // every tick and so picks up the new direction on the next request.
            requestLineStation(
                LineDirectionRequest(
                    lineInfo!!.lineUuid, lineDrivingDirection.toString()
                )
            )
        }
        // Cross-wires the two views so a station picked in either one becomes the current station
        // in the other.
        binding?.lineStationView?.setStationChangedListener(object : StationChangedListener {
            override fun onStationChanged(currentStation: BusStation?) {
                binding?.lineMapView?.setCurrentStation(currentStation)
            }
        })
        binding?.lineMapView?.setStationChangedListener(object : StationChangedListener {
            override fun onStationChanged(currentStation: BusStation?) {
                binding?.lineStationView?.setCurrentStation(currentStation)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        binding?.lineMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding?.lineMapView?.onPause()
    }

    override fun onRequestBegin(presenter: Any?) {

    }
    private fun requestLineStation(parameter: LineDirectionRequest) {
        // Runs lineStationRequest on the main dispatcher within the fragment's lifecycleScope,
        // passing this fragment along.
        lifecycleScope.launch(Dispatchers.Main) {
            lineStationRequest(parameter, this@OutlineInfoFragment)
        }
    }

    /**
     * 获取请求实时车辆请求对象
     */
    private fun getLineReq(lineCode: String): LineBasicInfoReq {
        // The direction is read at call time, so each poll sends the current value.
        return LineBasicInfoReq(
            "2",
            "$lineDrivingDirection",
            lineCode,
            "1",
        )
    }

    /**
     * 加载车辆位置信息。
     * 通过轮询的方式获取
     */
    private fun loadBusPositions(lineCode: String) {
        // Both showLineCharts and onTracePointSuccess call this; cancelling first keeps only one
        // loop started here running.
        busPositionJob?.cancel()
        busPositionJob = launchPolling {
            // One request every 6000 ms; cancelling the job ends the loop at the isActive check or
            // at the delay.
            while (this.isActive) {
                loadBusPosition(lineCode)
                delay(6000)
            }
        }

    }

    private suspend fun loadBusPosition(lineCode: String) {
        val response = safeRequest {
            realTimeBusService.getBusPosition(getLineReq(lineCode))
        }
        // A non-zero code skips this tick, so both views keep their last positions and polling
        // continues.
        if (response.code != 0) {
            return
        }
        val positions = response.data?.mapNotNull {
            val decodeBusSeq = DeCoder.decodeBusSeq(it.seq)
            // Keeps only decoded seq values from 1 to lastSeq-1; with a last seq of 10, 9 is kept
            // while 10 and 0 are dropped. If the station view is gone, the bound is 0 and every
            // entry is dropped.
            if (decodeBusSeq >= (binding?.lineStationView?.getLastStationSeq() ?: 0)) return@mapNotNull null
            if (decodeBusSeq < 1) {
                return@mapNotNull null
            }
            // An empty busNum is left as it is.
            if (it.busNum.isNotEmpty()) {
                it.busNum = DeCoder.decodeBusNum(it.busNum)
            }

            // Each item is overwritten in place with its decoded values stored as strings.
            it.seq = decodeBusSeq.toString()
            it.latitude = DeCoder.decodeLatLng(it.latitude.toDoubleSafely()).toString()
            it.longitude = DeCoder.decodeLatLng(it.longitude.toDoubleSafely()).toString()
            it
        }
        LogUtil.i("LineDetails", "请求车辆位置刷新")
        // positions is null only when response.data is null; an empty list still clears both
        // views' input.
        if (positions != null) {
            binding?.lineStationView?.setBusPosition(positions)
            binding?.lineMapView?.setBusPosition(positions)
        }
    }

    override fun onTracePointSuccess(data: ResultBean<ArrayList<PointLatLng>>) {
        if (data.code == 0) {
            // The route is attached to the station view's existing details object, so trace points
            // that arrive before stations are loaded are dropped.
            val lineDetailsInfo: LineDetailsInfoBean? = binding?.lineStationView?.lineDetailsInfo
            //路段
            if (lineDetailsInfo != null) {
                val arrayList = ArrayList<Trace>()
                data.data.forEach {
                    arrayList.add(getTrace(it))
                }
                lineDetailsInfo.lineMapList = arrayList
                binding?.lineMapView?.setLineDetailsInfo(lineDetailsInfo)
                // A null lineGpsId is sent as an empty string.
                loadBusPositions(lineInfo?.lineGpsId ?: "")
                // Aligns the map with the station the station view currently marks.
                binding?.lineMapView?.setCurrentStation(binding?.lineStationView?.getCurrentStation())
            }
        }
    }

    override fun onRequestFinish(presenter: Any?) {


    }

    override fun onFail(presenter: Any?, msg: String?) {

    }

    fun showLineCharts(stationList: List<Station>) {
        // With an empty list, minSeq stays 1.
        var minDistance = Double.MAX_VALUE
        var minSeq = 1
        val currentLocation = UserLocationCache.locationLatLng
        // Converts each station and finds the nearest one in a single pass; for distances 300, 120
        // and 500 the second station's seq wins.
        stationList.map {
            val busStation = getBusStation(it)
            val distance = currentLocation!!.getDistance(getLatLng(it))
            if (distance < minDistance) {
                minDistance = distance
                // The strict less-than keeps the earlier station when two distances tie.
                minSeq = it.seq.toInt()
            }
            busStation
        }.apply {
            val lineDetailsInfo = LineDetailsInfoBean()
            lineDetailsInfo.stationMapList = this
            // The nearest station's seq is passed along with the station list.
            binding?.lineStationView?.setLineDetailsInfo(lineDetailsInfo, minSeq)
            loadBusPositions(lineInfo?.lineGpsId ?: "")
        }
    }
}
