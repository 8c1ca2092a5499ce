/*
 * The touch listener forwards RecyclerView gestures to the click handler. On a tap, the handler
 * copies the fragment's arguments and adds the chosen car as Gson JSON under "carType" plus
 * "cardTypeSource" "11". It then opens the description fragment by class name, unless the tap
 * counts as a fast double click.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.rental

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment

/**
 * 车型列表的点击：按手势找到被点的车型
 */
class RentalCarItemTouchListener(recyclerView: RecyclerView, handler: RentalCarInfoClickHandler) :
    RecyclerViewClickListenerImpl(recyclerView, handler)

/**
 * 点选车型后带上本页参数（时段、取车点）和车型 JSON（"carType"）去看车辆说明（cardTypeSource "11"：再去填联系人）
 */
class RentalCarInfoClickHandler(private val frag: RentalCarInfoFragment) : RecyclerViewOnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // A position outside the adapter's data ends the call with no navigation.
        val car = frag.recyclerViewAdapter.data.getOrNull(position) ?: return
        // Copying into a new Bundle leaves the fragment's own arguments untouched.
        val bundle = Bundle(frag.arguments ?: Bundle())
        bundle.putString("carType", Gson().toJson(car))
        bundle.putString("cardTypeSource", "11")
        // The bundle is built before this check, so a rejected second tap only throws it away.
        if (!BtnClickUtils.isFastDoubleClick()) {
            openFragment(frag.requireContext(), DESCRIPTION, "车辆说明", bundle)
        }
    }

    override fun onItemLongClick(view: View, position: Int) {}

    companion object {
        /**
         * openFragment receives the target as this fully qualified class name string.
         */
        const val DESCRIPTION = "com.vellarex.ibd.smart.model.custom.bus.modular.rental.CarDescriptionFragment"
    }
}
