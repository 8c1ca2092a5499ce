/*
 * A list item that shows one shift time and, when tapped, posts its stored position as a
 * ChoseTicketPositionEvent on the default EventBus. The owner calls setShiftTime on each bind, so
 * the stored position and the chosen or unchosen styling stay in step. Until that first call, a
 * click posts position -1.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftsection

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.ShiftsTime
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewShiftTimeBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ChoseTicketPositionEvent
import org.greenrobot.eventbus.EventBus

/**
 * 班次时间条目，点击时通过 EventBus 发送所选位置
 */
class ItemShiftTimeView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    private var bean:ShiftsTime?=null
    private var position=-1
    private var binding=CustomViewShiftTimeBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        setOnClickListener {
            EventBus.getDefault().post(ChoseTicketPositionEvent(position))
        }
    }

    fun setShiftTime(bean: ShiftsTime, position:Int, chosePosition:Int){
        this.bean=bean
        this.position= position
        binding.tvShiftTime.text=bean.shiftTime
        // The highlight comes from comparing indices. With chosePosition 2, only the item bound at
        // position 2 gets white text on the chosen background. Every other item is reset to the
        // default look, which matters when a view is rebound to a new position.
        if(chosePosition==position){
            binding.tvShiftTime.setTextColor(Color.WHITE)
            binding.tvShiftTime.setBackgroundResource(R.drawable.custom_bg_shift_time_chose)
        } else {
            binding.tvShiftTime.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.black_35))
            binding.tvShiftTime.setBackgroundResource(R.drawable.custom_bg_shift_time_default)
        }
    }
}
