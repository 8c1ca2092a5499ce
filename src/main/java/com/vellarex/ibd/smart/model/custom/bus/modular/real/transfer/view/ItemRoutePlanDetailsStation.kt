/*
 * Builds one station row in a route plan's detail list from a station name and an index. The index
 * picks a matching line colour and station dot drawable.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemRoutePlanDetailsStationBinding

class ItemRoutePlanDetailsStation(context: Context, name: String, index: Int) :
    LinearLayout(context) {


    private val binding =
        CustomItemRoutePlanDetailsStationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.itemRoutePlanDetailsBusStationTv.text = name
        // Only indexes 0, 1 and 2 are styled. Any other value leaves the line and dot as the
        // inflated layout defines them, while the name is still set.
        when (index) {
            0 -> {
                binding.line.setBackgroundColor(resources.getColor(R.color.route_plan_suite_1))
                binding.suit.setBackgroundResource(R.drawable.oval_route_plan_bus_station_1)
            }
            1 -> {
                binding.line.setBackgroundColor(resources.getColor(com.vellarex.ibd.base.model.R.color.route_plan_suite_2))
                binding.suit.setBackgroundResource(R.drawable.oval_route_plan_bus_station_2)
            }
            2 -> {
                binding.line.setBackgroundColor(resources.getColor(R.color.route_plan_suite_3))
                binding.suit.setBackgroundResource(R.drawable.oval_route_plan_bus_station_3)
            }
        }
    }

}
