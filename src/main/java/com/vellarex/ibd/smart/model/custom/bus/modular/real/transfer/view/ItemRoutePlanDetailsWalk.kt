/*
 * Builds a row showing a bus step's walking distance and approximate time, formatted by
 * BusPathUtils.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.amap.api.services.route.BusStep
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemRoutePlanDetailsWalkBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.BusPathUtils

class ItemRoutePlanDetailsWalk(context: Context, step: BusStep) : LinearLayout(context) {

    private val binding =
        CustomItemRoutePlanDetailsWalkBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        // When the step has no walk, nothing is changed, so the text view keeps the visibility and
        // text it has in the inflated layout.
        if (step.walk != null) {
            val walk = step.walk
            val walkLength = BusPathUtils.getFriendlyLength((walk.distance).toInt())
            val time = BusPathUtils.getFriendlyTime((walk.duration).toInt())
            binding.itemRoutePlanDetailsWalkTv.visibility = View.VISIBLE
            binding.itemRoutePlanDetailsWalkTv.text = "步行" + walkLength + ",大约" + time
        }
    }

}
