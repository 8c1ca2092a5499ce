/*
 * Shows the live buses on one route relative to a station the user picks, and asks the bus
 * position service again about six seconds after each reply. initChildView loads the route from
 * RealBusLineCache and the first bus list and station index from the arguments. It then starts the
 * polling loop and draws the chosen station. Each poll decodes the returned positions, replaces
 * busPositionList and calls refreshBusInfo, which filters by the chosen tab and pairs each bus
 * with the output of countStatusInfo. Station picks and tab changes only change currentPosition or
 * choseModel and redraw from the same list.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.bus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.BusPositionBean
import com.vellarex.customize.bus.http.bean.LineBasicInfoReq
import com.vellarex.customize.bus.http.bean.LineDetailsInfoBean
import com.vellarex.customize.bus.http.bean.LineTrafficBean
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.realTimeBusService
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.dao.RealBusLineCache
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentRealBusDetailsBinding
import com.vellarex.ibd.smart.model.custom.bus.event.BusLineDiffInfo
import com.vellarex.ibd.smart.model.custom.bus.event.BusPositionOnLineInfo
import com.vellarex.ibd.smart.model.custom.bus.util.DeCoder
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kevin.delegationadapter.DelegationAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

class BusDetailsFragment : BaseFragment(), BaseCallback {

    /**
     * Set while the view exists and cleared in onDestroyView, so all later uses go through safe
     * calls.
     */
    private var binding: CustomFragmentRealBusDetailsBinding? = null
    private val delegationAdapter = DelegationAdapter()
    /**
     * Starts with the argument list as given. After each successful poll it holds only the
     * filtered entries, whose seq, busNum, latitude and longitude have been replaced with decoded
     * values.
     */
    private val busPositionList = arrayListOf<BusPositionBean>()
    private lateinit var lineDetails: LineDetailsInfoBean
    /**
     * Zero-based index into lineDetails.lineStationList; the matching one-based station seq is
     * currentPosition + 1.
     */
    private var currentPosition = 0

    /**
     * Selected tab of the bottom radio group (0, 1 or 2), used to filter the bus list.
     */
    private var choseModel = 0
    private var trafficList: ArrayList<LineTrafficBean>? = null
    /**
     * Only one polling loop should run, so loadBusPositions cancels this job before starting a new
     * one.
     */
    private var busPositionJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflater must be non-null here, or the !! throws.
        binding = CustomFragmentRealBusDetailsBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {


        lineDetails = Gson().fromJson(
            RealBusLineCache.getLineInfo(arguments?.getString("lineKey") ?: ""),
            LineDetailsInfoBean::class.java
        )
        trafficList = Gson().fromJson(
            arguments?.getString("traffic") ?: "",
            object : TypeToken<ArrayList<LineTrafficBean>>() {}.type
        )
        busPositionList.addAll(
            Gson().fromJson<ArrayList<BusPositionBean>>(
                arguments?.getString("busPosition") ?: "",
                object : TypeToken<ArrayList<BusPositionBean>>() {}.type
            )
        )
        // Bundle.getInt returns 0 when the key is missing, so the first station is the default.
        currentPosition = arguments?.getInt("currentPosition") ?: 0

        binding?.tvLineName?.text = lineDetails.lineName
        binding?.tvLineDirection?.text = "开往 ${lineDetails.lastStationName}"

        delegationAdapter.addDelegate(BusInfoAdapter())
        binding?.rvBusInfo?.adapter = delegationAdapter
        binding?.rvBusInfo?.layoutManager = LinearLayoutManager(context)

        loadBusPositions()

        setCurrentStation()

    }


    override fun initListener() {
        binding?.tvStationName?.setOnClickListener {
            val ss = lineDetails.lineStationList.map {
                " ${it.seq}.${it.stationName}"
            }.toTypedArray()
            // The choices are built from lineStationList in its own order, so the index passed in
            // and the index chosen stay valid values for currentPosition.
            val currentAlterDialog = AlertDialog.Builder(context!!)
                .setTitle("请选择候车站")
                .setSingleChoiceItems(ss, currentPosition) { dialog, which ->
                    currentPosition = which
                    setCurrentStation()
                    dialog?.dismiss()
                }.create()
            currentAlterDialog.setCancelable(true)
            currentAlterDialog.show()
        }
        // An id other than the three buttons leaves choseModel as it was but still redraws.
        binding?.rgBottom?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb1 -> choseModel = 0
                R.id.rb2 -> choseModel = 1
                R.id.rb3 -> choseModel = 2
            }
            refreshBusInfo()
        }
    }

    private fun loadBusPositions() {
        busPositionJob?.cancel()
        // The loop runs on the main thread inside the fragment's lifecycleScope, so it stops when
        // that scope is cancelled. Each turn waits on the request and then on the delay in
        // loadBusPosition.
        busPositionJob = lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) {
                loadBusPosition()
            }
        }

    }

    private suspend fun loadBusPosition() {

        val busPosition = safeRequest {
            realTimeBusService.getBusPosition(
                LineBasicInfoReq(
                    lineDetails.businessType,
                    lineDetails.dirctionType,
                    lineDetails.lineCode,
                    lineDetails.lineType
                )
            )
        }
        // On a non-zero code the list from the last good poll is kept, and the delay still runs
        // before the next try.
        if (busPosition.code == 0) {
            LogUtil.i(busPosition.data)
            // Decode the encoded fields and drop buses whose position lies beyond the line
            val busPositionBeans = busPosition.data?.mapNotNull {
                // Buses whose decoded seq exceeds the station count are dropped, so later
                // station lookups by seq - 1 stay in range.
                val seq = DeCoder.decodeBusSeq(it.seq)
                if (seq > lineDetails.lineStationList.size) {
                    null
                } else {
                    if (it.busNum.isNotEmpty()) {
                        it.busNum = DeCoder.decodeBusNum(it.busNum)
                    }
                    // The decoded number goes back as a plain string so refreshBusInfo and
                    // countStatusInfo can read it with toIntSafely.
                    it.seq = "$seq"
                    it.latitude = "${DeCoder.decodeLatLng(it.latitude.toDoubleSafely())}"
                    it.longitude = "${DeCoder.decodeLatLng(it.longitude.toDoubleSafely())}"
                    it
                }
            }
            // The list is replaced as a whole, so a successful reply with null data empties the
            // display.
            busPositionList.clear()
            busPositionBeans?.let {
                busPositionList.addAll(it)
            }
            refreshBusInfo()
        }
        // Suspends six seconds before returning; each call makes one request.
        delay(1000 * 6)
    }

    /**
     * setCurrentStation and refreshBusInfo share currentPosition; it must be a valid index into
     * lineStationList.
     */
    private fun setCurrentStation() {
        binding?.tvStationName?.text =
            lineDetails.lineStationList[currentPosition].stationName

        refreshBusInfo()
    }

    private fun refreshBusInfo() {
        val selectedList = arrayListOf<BusPositionOnLineInfo>()
        // Example: currentPosition 4 gives selectedSeq 5. Tab 0 shows buses with seq 1 to 4, plus
        // buses at seq 5 whose status is "1". Tab 1 shows buses at seq 5 with status "2" and all
        // buses with seq 6 or higher.
        val selectedSeq = currentPosition + 1
        busPositionList.forEach { busInfo ->
            val seq = busInfo.seq.toIntSafely()
            when (choseModel) {
                0 -> {
                    if (seq < selectedSeq) {
                        selectedList.add(loadBusInfo(busInfo))
                    } else if (seq == selectedSeq && busInfo.status == "1") {
                        selectedList.add(loadBusInfo(busInfo))
                    }
                }
                1 -> {
                    if (seq == selectedSeq && busInfo.status == "2") {
                        selectedList.add(loadBusInfo(busInfo))
                    } else if (seq > selectedSeq) {
                        selectedList.add(loadBusInfo(busInfo))
                    }
                }
                2 -> selectedList.add(loadBusInfo(busInfo))
                else ->
                    return@forEach
            }
        }
        // Tabs 1 and 2 pass a reversed view of the same list, so their order is the opposite of
        // the order the poll returned.
        if (choseModel == 0) {
            delegationAdapter.setDataItems(
                selectedList
            )
        } else {
            delegationAdapter.setDataItems(
                selectedList.asReversed()
            )
        }
    }

    private fun loadBusInfo(busPositionBean: BusPositionBean): BusPositionOnLineInfo {

        val statusInfo = countStatusInfo(busPositionBean)

        return BusPositionOnLineInfo(
            busPositionBean,
            statusInfo
        )
    }

    private fun countStatusInfo(busPositionBean: BusPositionBean): BusLineDiffInfo {
        val seq = busPositionBean.seq.toIntSafely()
        // Example with selected seq 5: a bus at seq 3 gives rankDiff 2 and down 0. Seq 5 with
        // status "1" gives 0 and 1. Seq 5 with status "2" gives 1 and 2. Seq 7 gives -2, then
        // abs(-2) + 1 = 3, with down 2.
        var rankDiff = currentPosition + 1 - seq
        // 0: bus before the selected station, 1: at the selected station, 2: past it
        var down = 0
        if (rankDiff <= 0) {
            if (rankDiff == 0) {
                if (busPositionBean.status == "1") {
                    down = 1
                } else {
                    rankDiff += 1
                    down = 2
                }
            } else {
                rankDiff = abs(rankDiff) + 1
                down = 2
            }
        }

        // Status "1" names the bus's own station at index seq - 1. Any other status names the
        // station at index seq. When seq is the last station there is no such station, so the
        // label is empty.
        val statusStr = if (busPositionBean.status == "1") {
            "到达 ${lineDetails.lineStationList[seq - 1].stationName}"
        } else if (seq >= lineDetails.lineStationList.size) {
            ""
        } else {
            "下一站 ${lineDetails.lineStationList[seq].stationName}"
        }
        // startToThisDistance is read as a running total from the first station. The gap between
        // two stations is the absolute difference of their totals, so it works on either side.
        val stationDistance =
            abs(lineDetails.lineStationList[currentPosition].startToThisDistance.toDoubleSafely() -
                    lineDetails.lineStationList[seq - 1].startToThisDistance.toDoubleSafely())
        // A bus still on its way to the next station is counted as half-way there
        var halfDistance = 0.0
        if (busPositionBean.status == "2" && seq < lineDetails.lineStationList.size) {
            // Index seq is the station after the bus's seq. A bus at the last station has no
            // next station, so it gets no half segment.
            halfDistance = lineDetails.lineStationList[seq].beforToThisDistance.toDoubleSafely() / 2
        }
        // A bus before the chosen station is already half-way into its next segment, so half is
        // taken off. A bus past it gets half added. Example: stations 1200 apart with a 600
        // segment gives 1200 - 300 = 900 before and 1500 after.
        val diffKm = if (down == 0) {
            stationDistance - halfDistance
        } else {
            stationDistance + halfDistance
        }
        // Both values are cut to Int before formatting, so 900 / 6 gives 150 and fractions are
        // dropped.
        val expectTime = diffKm / 6
        return BusLineDiffInfo(
            statusStr,
            rankDiff,
            down,
            diffKm.toInt().getFriendlyLength(),
            expectTime.toInt().getFriendlyTime()
        )
    }


    /**
     * These BaseCallback hooks do nothing. The polling loop checks the response code itself and
     * does not call them.
     */
    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }


}
