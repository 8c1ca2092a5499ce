/*
 * Shows one bus line as a row: the line name, its terminal station and a status for a bus on that
 * line, and opens the line's details page when tapped. setLineInfo stores the line, fills the
 * labels and, when bus info is present, passes the first bus position to setBusStatus.
 * setBusStatus picks among next departure time, arriving soon, arrived, or station/distance/time
 * text. The stored line info is shared by the click handler, setBusStatus (for the station
 * sequence) and getBusReq, so setLineInfo must run before those yield anything.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.BusPosition
import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.customize.bus.http.bean.LineStationBusPositionReq
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.cache.CarCache
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemLineStationView1Binding
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openLineDetailsPage
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength

class ItemLineStationView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = CustomItemLineStationView1Binding.inflate(LayoutInflater.from(context), this, true)
        // The listener reads lineInfo at click time, so taps before setLineInfo do nothing.
        setOnClickListener {
            lineInfo?.let { openLineDetailsPage(context, it) }
        }
    }

    private var lineInfo: LineBasicInfo? = null

    private lateinit var binding: CustomItemLineStationView1Binding

    fun getLineInfo(): LineBasicInfo? = lineInfo

    fun setLineInfo(lineInfo: LineBasicInfo) {
        this.lineInfo = lineInfo
        binding.tvLineName.text = lineInfo.lineName
        binding.tvLastStationName.text = "开往  ${lineInfo.lastStationName}"
        lineInfo.busInfo?.let {
            // Only the first bus position in the list is shown.
            setBusStatus(it.busPosition!!.first())
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space.
     */
    fun isShowLineView(isShow: Boolean) {
        if (isShow) {
            binding.divider2.visibility = View.VISIBLE
        } else {
            binding.divider2.visibility = View.GONE
        }
    }

    /**
     * Returns true only when the bus has reached or passed this station; every other path returns
     * false.
     */
    private fun setBusStatus(bus: BusPosition): Boolean {
        binding.tvDistance.visibility = View.VISIBLE
        binding.tvTime.visibility = View.VISIBLE
        binding.tv1.visibility = View.VISIBLE
        binding.tv123.visibility = View.VISIBLE
        // Clears the unit labels so a branch that does not fill them leaves them blank instead of
        // keeping text from an earlier call.
        binding.tvTime.text = ""
        binding.tv1.text = ""
        binding.tv123.text = ""
        when (bus.status) {
            "0" -> {
                // Status "0" shows the next departure time in the primary colour.
                binding.tvDistance.text = "${"下一班次：" + bus.departureTime}"
                binding.tvDistance.setTextColor(context.resources.getColor(R.color.colorPrimary))
                return false
            }
            "1", "2" -> {
                // Remaining stations are the line's seq minus the bus's seq, for example 5 - 4 =
                // 1. Only status "2" with one station left takes the adjacent-station case; status
                // "1" with one station left falls through to the general branch.
                var bool = false
                // 剩余站数
                (lineInfo!!.seq.toIntSafely() - bus.seq.toIntSafely()).let { distanceStation ->
                    if (distanceStation == 1 && bus.status == "2") {
                        //距离当前站一站
                        if (bus.distance.toIntSafely() > 300/*间距(m)大于300m*/ && bus.runTime.toIntSafely() > 60) {//间距和运行时间小于某个值则认为是将要到站
                            // Reached only when the gap is over 300 m and runTime is over 60 s,
                            // otherwise the row says the bus is about to arrive. For example,
                            // distance 450 and runTime 90 in time mode give "约1分钟/" plus the
                            // formatted length, with "1" and "站" in the labels.
                            if (CarCache.rtbDetailePredictedShowStyle == "1") {//时间模式
                                //预计距离
                                val min = if (bus.runTime.toIntSafely() >= 60) {
                                    "${bus.runTime.toIntSafely() / 60}分钟"
                                } else {
                                    "${bus.runTime.toIntSafely()}秒"
                                }
                                binding.tvDistance.text = "约$min/${bus.distance.toIntSafely().getFriendlyLength()}"
                                //预计到站
                                binding.tvTime.text = distanceStation.toString()
                                binding.tv1.text = "站"
                            } else { //距离模式
                                // In distance mode, runTime 90 goes to setTime and shows "约", "1",
                                // "分钟".
                                binding.tvDistance.text = "${distanceStation}站/${bus.distance.toIntSafely().getFriendlyLength()}"
                                setTime(bus.runTime.toIntSafely())
                            }
                        } else {
                            binding.tvDistance.text = "即将到站"
                        }
                    } else if (distanceStation < 1) {
                        // A zero or negative count means the bus is at or past this station.
                        binding.tvDistance.text = "已到站"
                        bool = true
                    } else {
                        //非当前站
                        if (CarCache.rtbDetailePredictedShowStyle == "1") {//时间模式
                            //预计距离
                            val min = if (bus.runTime.toIntSafely() >= 60) {
                                "${bus.runTime.toIntSafely() / 60}分钟"
                            } else {
                                "${bus.runTime.toIntSafely()}秒"
                            }
                            binding.tvDistance.text = "约$min/${bus.distance.toIntSafely().getFriendlyLength()}"
                            //预计到站
                            binding.tvTime.text = distanceStation.toString()
                            binding.tv1.text = "站"
                        } else { //距离模式
                            binding.tvDistance.text = "${distanceStation}站/${bus.distance.toIntSafely().getFriendlyLength()}"
                            setTime(bus.runTime.toIntSafely())
                        }
                    }
                }
                // The colour is set once, after whichever of the three sub-cases ran.
                binding.tvDistance.setTextColor(context.resources.getColor(R.color.colorPrimary))
                return bool
            }
            else -> {
                // Any other status shows the bus's own status message in red.
                binding.tvDistance.text = bus.statusMsg
                binding.tvDistance.setTextColor(context.resources.getColor(R.color.red))
            }
        }
        return false
    }

    /**
     * Minutes come from integer division, so 119 s shows as 1 minute. Values under 60 are shown in
     * seconds.
     */
    private fun setTime(second: Int) {
        binding.tv123.text = "约"
        if (second >= 60) {
            binding.tvTime.text = "${(second / 60)}"
            binding.tv1.text = "分钟"
        } else {
            binding.tvTime.text = "$second"
            binding.tv1.text = "秒"
        }
    }

    /**
     * Uses INVISIBLE, so the hidden labels keep their space in the layout.
     */
    private fun arrivals(isArrivals: Boolean) {
        if (isArrivals) {
            binding.tvDistance.visibility = View.INVISIBLE
            binding.tvTime.visibility = View.INVISIBLE
            binding.tv123.visibility = View.INVISIBLE
            binding.tv1.visibility = View.INVISIBLE
        } else {
            binding.tvDistance.visibility = View.VISIBLE
            binding.tvTime.visibility = View.VISIBLE
            binding.tv1.visibility = View.VISIBLE
            binding.tv123.visibility = View.VISIBLE
        }
    }

    /**
     * Returns null until setLineInfo has stored a line.
     */
    fun getBusReq(): LineStationBusPositionReq? {
        lineInfo?.let {
            val businessType = it.businessType
            // A missing direction defaults to "1". The other fields are passed on as stored.
            val dirctionType = it.dirctionType ?: "1"
            val lineNum = it.lineCode
            val lineType = it.lineType
            val stationNum = it.lineStationId
            return LineStationBusPositionReq(businessType, dirctionType, lineNum, stationNum, lineType)
        }
        return null
    }
}
