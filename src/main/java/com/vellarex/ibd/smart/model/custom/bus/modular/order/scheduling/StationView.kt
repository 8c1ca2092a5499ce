/*
 * Inflates the station item layout into this LinearLayout and shows the given station's name in
 * it.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vellarex.customize.bus.http.bean.OrbitPreordainResponse
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemStationViewBinding

class StationView(context: Context, trackPreconceived: OrbitPreordainResponse) : LinearLayout(context) {


    private var binding: CustomItemStationViewBinding? = null
    /**
     * Kept as a public property holding the response this view displays.
     */
    val station = trackPreconceived

    init {
        // attachToRoot true adds the inflated layout as children of this view.
        binding  = CustomItemStationViewBinding.inflate(LayoutInflater.from(context),this,true)
        binding!!.stationNameTv.text = station.stationName
    }
}
