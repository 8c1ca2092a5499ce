/*
 * Shows one bus marker at a station: setBus fills a bus-count badge, picks a load icon from the
 * bean's fullLoadRate, and sets the plate text from a BusPositionBean. The layout is inflated once
 * in init and attached to this LinearLayout, and setBus writes straight into that binding.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.BusPositionBean
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewBusInfoBinding

class BusInfoView(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val busList = arrayListOf<BusPositionBean>()
    private lateinit var binding: CustomViewBusInfoBinding
    var position: Int = 0

    init {
        binding = CustomViewBusInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setBus(bean: BusPositionBean) {
        busList.add(bean)
        // The badge shows count plus one, so a count of 2 displays 3, while a count of zero or
        // less hides the badge.
        if (bean.count > 0) {
            binding.stationBusNum.visibility = View.VISIBLE
            binding.stationBusNum.text = (bean.count + 1).toString()
        } else {
            binding.stationBusNum.visibility = View.GONE
        }
        // TextUtils.isEmpty also covers null. An empty rate, "-1" or any other unmatched value
        // loads nothing and leaves whatever image the view already held.
        if (!TextUtils.isEmpty(bean.fullLoadRate)) {
            when (bean.fullLoadRate) {
                "1" -> {
                    Glide.with(context).load(R.drawable.ic_bus_1).into(binding.stationBusIv)
                }

                "2" -> {
                    Glide.with(context).load(R.drawable.ic_bus_2).into(binding.stationBusIv)
                }

                "3" -> {
                    Glide.with(context).load(R.drawable.ic_bus_3).into(binding.stationBusIv)
                }

                "-1" -> {
                }
            }
        }
        binding.stationBusPlate.text = bean.busNum

    }

    fun setHintCount() {
    }


}
