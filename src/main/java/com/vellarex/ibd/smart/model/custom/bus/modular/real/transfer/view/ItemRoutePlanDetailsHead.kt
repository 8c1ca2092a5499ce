/*
 * Builds the first row of a bus route plan's detail list, headed by the start place passed in.
 * When the step has a walking segment, the row also shows that walk's distance and time, formatted
 * by BusPathUtils, and a navigation icon. Tapping the icon opens a NavigationPopupWindow from the
 * walk's origin to its destination.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.amap.api.services.route.BusStep
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemRoutePlanDetailsHeadBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.BusPathUtils

class ItemRoutePlanDetailsHead(context: Context, step: BusStep, start: String) :
    LinearLayout(context) {

    private val binding =
        CustomItemRoutePlanDetailsHeadBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // With no walk segment, both the walk text and the navigation icon are removed from
        // layout, so only the start label is shown.
        if (step.walk == null) {
            binding.itemRoutePlanDetailsHeadContentTv.visibility = View.GONE
            binding.itemRoutePlanDetailsFootNavigationIv.visibility = View.GONE
        } else {
            val walk = step.walk
            val walkLength = BusPathUtils.getFriendlyLength((walk.distance).toInt())
            val time = BusPathUtils.getFriendlyTime((walk.duration).toInt())
            binding.itemRoutePlanDetailsHeadContentTv.visibility = View.VISIBLE
            binding.itemRoutePlanDetailsHeadContentTv.text = "步行" + walkLength + ",大约" + time
            binding.itemRoutePlanDetailsFootNavigationIv.visibility = View.VISIBLE
            // The listener captures walk, so the popup uses the coordinates of this step's walk.
            binding.itemRoutePlanDetailsFootNavigationIv.setOnClickListener {
                NavigationPopupWindow(context, doubleArrayOf(walk.origin.latitude, walk.origin.longitude),
                        doubleArrayOf(walk.destination.latitude, walk.destination.longitude), "1").show()
            }
        }
        binding.itemRoutePlanDetailsHeadTv.text = "起点（${start}）"
    }

}
