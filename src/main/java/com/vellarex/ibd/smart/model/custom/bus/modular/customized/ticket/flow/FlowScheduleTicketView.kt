/*
 * Renders one ShiftTicketInfo as a clickable card and reports taps on it. setLineInfo must be
 * called first: it stores the ticket that the click listener reads, and it fills the bound layout
 * with the name, the shared line text, the date, the prices and the seats left. Tapping a sold-out
 * ticket only shows a toast. Otherwise a tap posts a ChoseTicketEvent carrying the ticket on the
 * default EventBus.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.flow

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.ibd.base.model.util.BitmapReplaceColorUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewCustomOneTermTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ChoseTicketEvent
import com.vellarex.ibd.base.model.R as RUtils

import org.greenrobot.eventbus.EventBus

class FlowScheduleTicketView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs,defStyleAttr){

    /**
     * Inflated with attachToRoot set to true, so the layout becomes this FrameLayout's child.
     */
    private val binding: ViewCustomOneTermTicketBinding = ViewCustomOneTermTicketBinding.inflate(LayoutInflater.from(context),this, true)
    /**
     * Stays null until setLineInfo runs and can be set only there, so taps before binding do
     * nothing.
     */
    var bean : ShiftTicketInfo? = null
        private set

    init {
        setOnClickListener {
            bean?.let {
                // The seats-left value is a string, and only the exact text "0" counts as sold
                // out. This matches the label logic in setLineInfo.
                if (it.ticketSurplus == "0"){
                    ToastUtil.showLongToast(context, "票已售罄!")
                }else{
                    EventBus.getDefault().post(ChoseTicketEvent(it))
                }
            }
        }
    }

    fun setLineInfo(ticket: ShiftTicketInfo, otherInfo:String){
        this.bean = ticket
        binding.tvLineName.setCompoundDrawables(
            BitmapReplaceColorUtils.replaceBitmapColorIds(
                context!!, R.mipmap.icon_charaterd_ticket, RUtils.color.colorPrimary),null,null,null)
        binding.tvLineName.text = ticket.ticketName

        binding.tvLineBusInfo.text = otherInfo

        binding.tvBaseLineFirstName.text = "乘车日期：${ticket.date}"

        // The struck-through original price appears only when it differs from the discount price.
        // Prices are divided by 100 before formatting, so 1250 becomes 12.5.
        if (ticket.discountPrice != ticket.originalPrice){
            binding.tvOriginalPrice.paint.flags = binding.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOriginalPrice.text = "${saveOneBitTwoRound(ticket.originalPrice / 100.0)}元"
        }else{
            binding.tvOriginalPrice.text = null
        }
        binding.longTicketPriceTv.text = "${saveOneBitTwoRound(ticket.discountPrice / 100.0)}元"

        // A sold-out ticket gets a red label. Any other value is shown as the number of tickets
        // left.
        if (ticket.ticketSurplus == "0"){
            binding.tvTicketStatusInfo.text = "已售罄"
            binding.tvTicketStatusInfo.setTextColor(Color.RED)
        }else{
            binding.tvTicketStatusInfo.text = "余票：${ticket.ticketSurplus}张"
            binding.tvTicketStatusInfo.setTextColor(context.resources.getColor(RUtils.color.black_35))
        }

    }


}
