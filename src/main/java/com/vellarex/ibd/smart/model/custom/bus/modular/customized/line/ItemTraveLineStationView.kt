/*
 * A FrameLayout that shows a LineBasicInfo: line name, first and last station, service times, and
 * a down arrow when dirctionType is "2". The listener is set at construction and reads lineInfo on
 * click, so it opens the line details page only once setLineInfo has stored a line.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.line

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewLineTraveInfoBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openLineDetailsPage

class ItemTraveLineStationView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr : Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr){

    private fun init(context: Context){
        ViewLineTraveInfoBinding.inflate(LayoutInflater.from(context), this, true).apply {
            binding = this
        }
        setOnClickListener {
            if (lineInfo != null) {
                openLineDetailsPage(context, lineInfo!!)
            }
        }
    }

    /**
     * binding is lateinit, so assigning it before its declaration holds, and lineInfo's null
     * initializer running afterwards does not affect the listener.
     */
    init {
        init(context)
    }

    private lateinit var binding: ViewLineTraveInfoBinding

    var lineInfo: LineBasicInfo? = null
        private set

    fun setLineInfo(bean: LineBasicInfo){
        this.lineInfo = bean
        binding.tvLineName.text = bean.lineName
        binding.tvBaseLineFirstName.text = bean.firstStationName
        binding.tvBaseLineLastName.text = bean.lastStationName
        // The time text is set if either time is non-empty. First "06:00" and last empty gives "早
        // 06:00 晚". If both are empty, the text is left as it was.
        if (!TextUtils.isEmpty(bean.firstBusTime) || !TextUtils.isEmpty(bean.lastBusTime)){
            binding.tvTime.text = "早 ${bean.firstBusTime} 晚${bean.lastBusTime}"
        }
        // The field is read under its own spelling, dirctionType, and any value other than "2"
        // keeps the current icon.
        if (bean.dirctionType == "2"){
            binding.lineDirectionIcon.setImageResource(R.drawable.custom_icon_arrow_down)
        }
    }
}
