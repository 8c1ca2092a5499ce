/*
 * A LinearLayout that inflates the middle-station layout into itself and shows the name of a
 * PoiInfo. The layout also keeps that PoiInfo so callers can read it back later.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.chartered

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewMiddleStationBinding

class MiddleStationView: LinearLayout {

    private lateinit var binding: ViewMiddleStationBinding

    /**
     * It can only be set through setStationInfo, and reading it before that call throws.
     */
    lateinit var middleStationInfo: PoiInfo
        private set

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * Every constructor delegates to the three-argument one, so this runs once per instance, and
     * attachToRoot true adds the inflated views as children.
     */
    init {
        binding = ViewMiddleStationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setStationInfo(info: PoiInfo) {
        this.middleStationInfo = info
        binding.middleStationTv.text = info.name
    }

}
