/*
 * Builds the last row of a route-plan detail list: an optional walking summary from the step's
 * walk segment, the destination label, and a navigation icon that opens NavigationPopupWindow for
 * that walk.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.amap.api.services.route.BusStep
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemRoutePlanDetailsFootBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.BusPathUtils

/**
 * 步行到达终点View
 */
class ItemRoutePlanDetailsFoot(
    context: Context,
    step: BusStep,
    end: String
) : LinearLayout(context) {
    private val binding: CustomItemRoutePlanDetailsFootBinding

    init {
        binding =CustomItemRoutePlanDetailsFootBinding.inflate(LayoutInflater.from(context),this,true)
        // Without a walk segment the summary line is hidden, while the destination label below is
        // still set.
        if (step.walk == null) {
            binding.itemRoutePlanDetailsFootContentTv.visibility = GONE
        } else {
            val walkItem = step.walk!!
            val distance = walkItem.distance
            val duration = walkItem.duration

            // Distance and duration are converted to Int before formatting, so any fractional part
            // is dropped.
            val distanceFriendlyDescription = BusPathUtils.getFriendlyLength(
                distance.toInt()
            )
            val durationFriendlyDescription = BusPathUtils.getFriendlyTime(duration.toInt())
            binding.itemRoutePlanDetailsFootContentTv.visibility=VISIBLE
            binding.itemRoutePlanDetailsFootContentTv.text ="步行$distanceFriendlyDescription,大约$durationFriendlyDescription"
        }
        binding.itemRoutePlanDetailsFootTv.text = "到达终点（$end）"

    binding.itemRoutePlanDetailsFootNavigationIv.setOnClickListener {
        // 无步行路段时没有可导航的起止点
        val walkItem = step.walk ?: return@setOnClickListener
        // Passes origin then destination, each as a latitude-longitude pair, read from the walk
        // segment at tap time.
        NavigationPopupWindow(
            context, doubleArrayOf(
                walkItem.origin.latitude,
                walkItem.origin.longitude
            ), doubleArrayOf(
                walkItem.destination.latitude,
                walkItem.destination.longitude
            ), "1"
        )
            .show()
    }
}
}
