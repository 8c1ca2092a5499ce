/*
 * Draws one station of a line chart: its sequence badge, a name split into a main part and a
 * bracketed suffix, a marker icon, and left and right line segments. setLineStation picks colors
 * and labels from whether the station is checked and whether it is first or last on the line, and
 * extractContent splits the name. setLineLeftColor and setLineRightColor set the segment colors
 * separately.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.vellarex.customize.bus.http.bean.BusStation
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewChartStationNameBinding

/**
 * 线路设置站点视图
 *
 */
class LineChartStationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: CustomViewChartStationNameBinding
    private var position: Int = 0
    /**
     * Callers can read this, but only setLineStation assigns it.
     */
    var lineStation: BusStation? = null
        private set

    init {
        binding =
            CustomViewChartStationNameBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setLineStation(lineStation: BusStation, size: Int, checkStatus: Boolean) {
        position = lineStation.seq.toIntSafely() - 1
        this.lineStation = lineStation
        // Full-width brackets are turned into ASCII first, so the regex in extractContent matches
        // names written with either kind.
        val pair = extractContent(
            lineStation.stationName.replace("（", "(")
                .replace("）", ")")
        )
        binding.stationNameTxt.text = pair.first
        if (pair.second != null) {
            binding.stationNameTxt2.visibility = View.VISIBLE
            // The suffix's brackets become vertical-form bracket characters, so "(North Gate)"
            // shows as "︵North Gate︶".
            binding.stationNameTxt2.text =
                pair.second?.replace("(", "︵")?.replace(")", "︶")
        } else {
            binding.stationNameTxt2.visibility = View.GONE
        }
        // A checked station shows its plain seq number even at either end of the line, along with
        // the highlight color and the custom_icon_line_reversing flag.
        if (checkStatus) {
            binding.stationSeqTxt.text = lineStation.seq
            binding.stationSeqTxt.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
            binding.stationSeqTxt.setTextColor(Color.parseColor("#FFAF28"))
            binding.stationNameTxt.setTextColor(Color.parseColor("#FFAF28"))
            binding.stationNameTxt2.setTextColor(Color.parseColor("#FFAF28"))
            binding.stationFlagView.setImageResource(R.drawable.custom_icon_line_reversing)

        } else {
            binding.stationFlagView.setImageResource(R.drawable.icon_map_station_marker)
            // The terminal test compares strings. With size 12, seq "1" gets the start label and
            // seq "12" gets the end label on the oval background, while any other seq shows its
            // number.
            if (lineStation.seq != "1" && lineStation.seq != size.toString()) {
                binding.stationSeqTxt.text = lineStation.seq
                binding.stationSeqTxt.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
                binding.stationNameTxt.setTextColor(context.resources.getColor(com.vellarex.ibd.base.model.R.color.black_35))
                binding.stationNameTxt2.setTextColor(context.resources.getColor(com.vellarex.ibd.base.model.R.color.black_35))
                binding.stationSeqTxt.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.black_35))
            } else {
                binding.stationSeqTxt.setTextColor(context.resources.getColor(com.vellarex.ibd.base.model.R.color.white))
                binding.stationSeqTxt.setBackgroundResource(R.drawable.custom_oval_line_station_end)
                if (lineStation.seq == "1") {
                    binding.stationSeqTxt.text = "起"
                } else {
                    binding.stationSeqTxt.text = "终"
                }
                binding.stationNameTxt.setTextColor(context.resources.getColor(com.vellarex.ibd.base.model.R.color.red))
                binding.stationNameTxt2.setTextColor(context.resources.getColor(com.vellarex.ibd.base.model.R.color.red))
            }
        }
    }

    fun setLineLeftColor(left: String) {
        // Takes a hex color without the leading '#', so "3A7BD5" becomes "#3A7BD5".
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        binding.stationLineLeft.setBackgroundColor(Color.parseColor("#$left"))
    }

    fun setLineRightColor(right: String) {
        binding.stationLineRight.setBackgroundColor(Color.parseColor("#$right"))
    }


    private fun extractContent(input: String): Pair<String, String?> {
        // The lazy first group stops at the first '(' and the final ')' must end the string. So
        // "A(B)" gives ("A", "(B)") and "A(B)(C)" gives ("A", "(B)(C)"). Any name that does not
        // end in a bracketed part comes back whole with a null suffix.
        val regex = """^(.*?)\((.*?)\)$""".toRegex()
        val matchResult = regex.matchEntire(input)

        return matchResult?.let {
            val outerContent = it.groupValues[1]
            val innerContent = it.groupValues[2]
            outerContent to "($innerContent)"
        } ?: (input to null)
    }


}
