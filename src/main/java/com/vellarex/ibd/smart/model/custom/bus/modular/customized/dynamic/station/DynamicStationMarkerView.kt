/*
 * Custom LinearLayout holding one Station, which inflates its item layout into itself when
 * constructed.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.smart.model.custom.bus.databinding.ItemCustomDynamicStationMarkerViewBinding

//地图标签
class DynamicStationMarkerView(context: Context, val station: Station) : LinearLayout(context) {
    /**
     * Passing this with true attaches the inflated layout as a child of this view, so no addView
     * call is needed.
     */
    private var binding =
        ItemCustomDynamicStationMarkerViewBinding.inflate(LayoutInflater.from(context), this, true)

}
