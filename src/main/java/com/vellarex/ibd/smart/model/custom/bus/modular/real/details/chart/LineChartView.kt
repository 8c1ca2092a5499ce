/*
 * Draws a bus line as a horizontal strip with one fixed-width cell per station, and places bus
 * markers and remark markers over it by pixel left margins computed from each item's seq and
 * baseWidth. Call setLineDetailsInfo first: drawStation builds the station cells that
 * setLineTraffic colours and setCurrentStation selects, and it sets baseWidth. drawStation also
 * clears the bus layer, so setBusPosition must be called again after it. The 1-based field current
 * is shared by selection, the bus distance figures and scrolling, and a tapped station updates it
 * and notifies the listener.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.vellarex.customize.bus.http.bean.BusPositionBean
import com.vellarex.customize.bus.http.bean.BusStation
import com.vellarex.customize.bus.http.bean.LineDetailsInfoBean
import com.vellarex.customize.bus.http.bean.LineTrafficBean
import com.vellarex.ibd.base.domain.response.LineStationRemarksResp
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getDistance
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewRealBusLineChartBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.StationChangedListener
import kotlin.math.abs

class LineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: CustomViewRealBusLineChartBinding =
        CustomViewRealBusLineChartBinding.inflate(LayoutInflater.from(getContext()), this, true)
    /**
     * Stations are looked up by seq - 1 throughout, so station seq n is expected at list index n -
     * 1.
     */
    var lineDetailsInfo: LineDetailsInfoBean? = null
    private var stationChangedListener: StationChangedListener? = null
    val busPositionList: ArrayList<BusPositionBean> = ArrayList()
    val trafficList: ArrayList<LineTrafficBean> = ArrayList()
    /**
     * Seq of the selected station; -1 means none, and getCurrentStation then returns null.
     */
    var current: Int = -1
    /**
     * Pixel width of one station cell. It is recomputed in drawStation, and all marker positions
     * are multiples of it.
     */
    private var baseWidth: Int = context.dp2px(56f).toInt()


    fun setLineDetailsInfo(lineDetailsInfo: LineDetailsInfoBean, currentSeq: Int) {
        this.lineDetailsInfo = lineDetailsInfo
        this.current = currentSeq
        drawStation()
    }

    /**
     * Each segment colours the right half of its begin station and the left half of its end
     * station. The first segment also colours the left half of its begin station, and the last
     * segment colours the right half of its end station.
     */
    fun setLineTraffic(bean: List<LineTrafficBean>) {
        this.trafficList.apply {
            this.clear()
            this.addAll(bean)
        }

        val size = binding.stationNameLl.childCount
        for (i in bean.indices) {
            val trafficBean = bean[i]
            val begin = trafficBean.beginSeq.toIntSafely()
            val end = trafficBean.endSeq.toIntSafely()
            try {
                if (begin < size) {
                    val lineChartStationView =
                        binding.stationNameLl.getChildAt(begin - 1) as LineChartStationView
                    lineChartStationView.setLineRightColor(trafficBean.color)
                    if (i == 0) {
                        lineChartStationView.setLineLeftColor(trafficBean.color)
                    }
                }
                if (end <= size + 1) {
                    val lineChartStationView =
                        binding.stationNameLl.getChildAt(end - 1) as LineChartStationView
                    lineChartStationView.setLineLeftColor(trafficBean.color)
                    if (i == bean.size - 1) {
                        lineChartStationView.setLineRightColor(trafficBean.color)
                    }
                }
            } catch (e: Exception) {
                // Segments pointing outside the drawn stations are skipped
            }


        }
    }

    /**
     * Returns 0 when there is no line info or the station list is empty.
     */
    fun getLastStationSeq(): Int {
        return this.lineDetailsInfo?.lineStationList?.lastOrNull()?.seq?.toIntSafely() ?: 0
    }

    /**
     * Returns stations after the current one whose stationType is not "0", or null without line
     * info.
     */
    fun getDownStation(): List<BusStation>? {
        return lineDetailsInfo?.lineStationList?.filter { it.seq.toIntSafely() > current && it.stationType != "0" }
    }

    /**
     * Returns buses before the current station and fills in their distance, differenceSeq and
     * stationName. The beans are modified in place, so the same objects in busPositionList change
     * too.
     */
    fun getNoPassStationBus(): List<BusPositionBean> {
        val busPositions = busPositionList.filter { it.seq.toIntSafely() < current }
        val startToThisDistance = getCurrentStation()?.startToThisDistance
        // Without a current station, distances are measured from 0.
        val currentDis = if (getCurrentStation() != null && startToThisDistance != null) {
            startToThisDistance.toIntSafely()
        } else 0
        for (busPosition in busPositions) {
            val station = lineDetailsInfo!!.lineStationList[busPosition.seq.toIntSafely() - 1]
            var startToThisDistance1 = station.startToThisDistance.toIntSafely()
            // A status "2" bus adds its straight-line distance from its station. Example: station
            // at 1800, bus 200 away, current station at 3000, giving distance |3000 - 2000| =
            // 1000.
            if (busPosition.status == "2") {
                startToThisDistance1 += getDistance(
                    busPosition.latitude.toDoubleSafely(),
                    busPosition.longitude.toDoubleSafely(),
                    station.latitude.toDoubleSafely(),
                    station.longitude.toDoubleSafely()
                ).toInt()
            }
            busPosition.distance =
                abs(currentDis - startToThisDistance1).toString()
            busPosition.differenceSeq =
                (this.getCurrentStation()!!.seq.toIntSafely() - busPosition.seq.toIntSafely()).toString()
            busPosition.stationName =
                lineDetailsInfo!!.lineStationList[busPosition.seq.toIntSafely() - 1].stationName
        }
        return busPositions
    }

    /**
     * The index exception from an out-of-range current, including -1, is caught and null is
     * returned instead.
     */
    fun getCurrentStation(): BusStation? {
        return try {
            this.lineDetailsInfo?.lineStationList?.let { it[current - 1] }
        } catch (e: Exception) {
            null
        }
    }


    fun setStationChangedListener(listener: StationChangedListener) {
        this.stationChangedListener = listener
    }

    /**
     * Only adjacent entries merge, so the list is expected in seq order. Example: status "1" at
     * seq 3 twice, then seq 4, gives two markers, and the first bean's own count is raised by one.
     */
    fun setBusPosition(src: List<BusPositionBean>) {
        this.busPositionList.apply {
            this.clear()
            this.addAll(src)
        }
        binding.busPositionRl.removeAllViews()
        // Consecutive buses with the same status at the same station share one marker
        val filterList = ArrayList<BusPositionBean>()
        for (bean in busPositionList) {
            if (filterList.size <= 0) {
                filterList.add(bean)
            } else {
                if (bean.status == filterList.last().status && bean.seq == filterList.last().seq) {
                    val model = filterList.last()
                    model.count++
                    filterList[filterList.size - 1] = model
                } else {
                    filterList.add(bean)
                }
            }
        }

        val size = filterList.size
        for (i in 0..<size) {
            if (context == null) {
                break
            }
            val model = BusInfoView(context)
            model.setBus(filterList[i])
            binding.busPositionRl!!.addView(model)
            // Called after addView, because the RelativeLayout supplies the child's layout params
            // there, and setPosition casts to them.
            setPosition(model, filterList[i])
        }
    }

    /**
     * Rebuilds all station cells and removes existing bus markers.
     */
    private fun drawStation() {
        binding.stationNameLl.removeAllViews()
        binding.busPositionRl.removeAllViews()

        val size = lineDetailsInfo!!.lineStationList.size
        baseWidth = context.dp2px(56f).toInt()
        // Few stations fill the screen. Example: 4 stations on a 1080 px screen gives 270 px per
        // cell.
        if (size in 1..6) {
            baseWidth = resources.displayMetrics.widthPixels / size
        }
        for (i in lineDetailsInfo!!.lineStationList) {
            // This local shadows the field and flags the selected station's cell.
            val current = i.seq.toIntSafely() == this.current
            val lineChartStationView = LineChartStationView(context)
            lineChartStationView.setLineStation(
                i,
                size,
                current
            )
            val lp = LinearLayout.LayoutParams(
                baseWidth, ViewGroup.LayoutParams.MATCH_PARENT
            )
            binding.stationNameLl.addView(lineChartStationView, lp)
            lineChartStationView.setOnClickListener {
                // Tapping the already selected station does nothing. Otherwise the cell is
                // selected without scrolling and the listener is told.
                if ((it as LineChartStationView).lineStation!!.seq.toIntSafely() != this@LineChartView.current) {
                    setCurrentStation(lineChartStationView.lineStation, false)
                    stationChangedListener?.onStationChanged(lineChartStationView.lineStation!!)
                }
            }
        }
        scrollToNearStation()
    }


    /**
     * Redraws the previously selected cell as unselected, then the new one as selected.
     */
    fun setCurrentStation(busStation: BusStation?, scroller: Boolean = true) {
        if (busStation == null) {
            return
        }
        val size: Int = lineDetailsInfo!!.lineStationList.size
        val lineChartStationView =
            binding.stationNameLl.getChildAt(this.current - 1) as? LineChartStationView
        // The safe call skips evaluating the list index when no previous cell exists, for example
        // when current is -1.
        lineChartStationView?.setLineStation(
            lineDetailsInfo!!.lineStationList[this.current - 1],
            size, false
        )
        // A hard cast, so the station's seq must match a drawn cell or this throws.
        val lineChartStationView2 =
            binding.stationNameLl.getChildAt(busStation.seq.toIntSafely() - 1) as LineChartStationView
        this.current = lineChartStationView2.lineStation!!.seq.toIntSafely()
        lineChartStationView2.setLineStation(
            lineChartStationView2.lineStation!!, size, true
        )
        if (scroller)
            scrollToNearStation()
    }

    private fun setPosition(busInfoView: BusInfoView, bean: BusPositionBean) {
        var lp = busInfoView.getLayoutParams() as RelativeLayout.LayoutParams
        // Status "1" places the marker at the start of its cell, and any other status at the
        // middle. Example: seq 3, width 168, status "2" gives 336 + 84 = 420.
        val offset = if (bean.status == "1") 0f else 0.5f
        // Uses toInt, so a non-numeric seq throws here, unlike toIntSafely elsewhere.
        val left = ((bean.seq.toInt() - 1) * baseWidth + offset * baseWidth).toInt()
        lp.setMargins(left, 0, 0, 0)
        busInfoView.position = left
        busInfoView.setLayoutParams(lp);
    }

    /**
     * Adds one marker per remark at the middle of its start station's cell plus 10dp. Inflating
     * with a null parent leaves addView to supply the RelativeLayout params.
     */
    fun setZhaoShouTing(list: List<LineStationRemarksResp>) {
        binding.rlZhaoShouTing.removeAllViews()
        for (item in list) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.custom_view_zhao_shou_ting, null)
            binding.rlZhaoShouTing.addView(view)
            var lp = view.getLayoutParams() as RelativeLayout.LayoutParams
            val startSeq = item.startStationSeq.toInt()
            val left = ((startSeq - 1) * baseWidth + 0.5f * baseWidth + context.dp2px(10f)).toInt()
            lp.setMargins(left, 0, 0, 0)
            view.layoutParams = lp;
        }
    }

    private fun scrollToNearStation() {
        // The 500 ms delay lets the new cells lay out before scrolling.
        binding.stationNameLl.postDelayed({
            if (current > 6) {
                // Puts station current - 2 at the left edge. Example: current 10, width 168 gives
                // 1176 px.
                val left = baseWidth * (current - 3)
                binding.scrollView.scrollTo(left, 0)
            } else {
                binding.scrollView.scrollTo(0, 0)
            }
        }, 500)
    }
}
