/*
 * Builds a map marker view for one station by inflating its layout into this LinearLayout and
 * filling both name labels from the station. The type value picks the style: 1 gets the start icon
 * plus either a title block or a themed name label, and any other value gets the end icon with a
 * red name label and no title block.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.ItemCustomStationMarkerViewBinding

class ChoseStationMarkerView(
    context: Context,
    val station: Station,
    val type: Int,
    isNavi: Boolean = false,
    isShowTitle: Boolean = false
) : LinearLayout(context) {


    private lateinit var binding: ItemCustomStationMarkerViewBinding

    init {
        // Passing this with attachToParent true adds the inflated layout as a child of this view,
        // so no addView call is needed.
        binding = ItemCustomStationMarkerViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.name.text = station.stationName
        binding.stationNameTv.text = station.stationName

        // Only the exact value 1 counts as start; 0, 2 or any other value falls to the end
        // styling.
        if (type ==1) {
            if (isShowTitle) {
                binding.llTitleName.visibility = View.VISIBLE
                binding.stationNameTv.visibility = View.GONE
            } else {
                binding.stationNameTv.setBackgroundResource(R.drawable.base_bg_theme_radius_8)
                binding.stationNameTv.visibility=View.VISIBLE
                binding.llTitleName.visibility = View.GONE
            }
            binding.ivMarker.setImageResource(com.vellarex.ibd.smart.model.custom.bus.R.drawable.custom_icon_dynamic_station_start)
            // The suffix only changes stationNameTv, which is shown only when isShowTitle is
            // false.
            if (isNavi) {
                binding.stationNameTv.text = station.stationName + "(点击导航)"
            }
        }else{
            binding.ivMarker.setImageResource(com.vellarex.ibd.smart.model.custom.bus.R.drawable.custom_icon_dynamic_station_end)
            binding.stationNameTv.setBackgroundResource(R.drawable.base_bg_red_radius_8)
            binding.llTitleName.visibility = View.GONE
        }

    }
}
