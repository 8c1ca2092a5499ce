/*
 * Renders one shift ticket as a clickable card and turns a click into a ticket-selection event.
 * setLineInfo must run first: it stores the ticket in bean, which the click listener set up at
 * construction reads. Until then clicks do nothing; after that, a sold-out ticket shows a toast
 * instead of posting ChoseTicketEvent on the default EventBus.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftday

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewCustomOneTermTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ChoseTicketEvent
import org.greenrobot.eventbus.EventBus

class OneTermTicketView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ViewCustomOneTermTicketBinding

    init {
        // Inflating with attachToRoot true places the layout inside this FrameLayout, so no
        // separate addView is needed.
        binding = ViewCustomOneTermTicketBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener {
            bean?.let {
                // Only the exact string "0" counts as sold out, the same check setLineInfo uses
                // for the red label.
                if (it.ticketSurplus == "0") {
                    ToastUtil.showLongToast(context, "票已售罄!")
                    return@setOnClickListener
                }
                EventBus.getDefault().post(ChoseTicketEvent(it))
            }
        }
    }

    var bean: ShiftTicketInfo? = null
        /**
         * The private setter leaves setLineInfo as the only writer, so a click posts the ticket
         * last passed to it.
         */
        private set

    fun setLineInfo(ticket: ShiftTicketInfo, otherInfo: String) {
        bean = ticket
        binding.tvBaseLineFirstName.text = "首站发车时刻：${ticket.shiftTime}"
        binding.tvLineBusInfo.text = "${otherInfo}"
        // The struck-through original price shows only when a discount applies; for example, an
        // originalPrice of 1500 becomes 15.0 before formatting, and 元 is then appended.
        if (ticket.discountPrice != ticket.originalPrice) {
            // Strike-through is added to the existing paint flags.
            binding.tvOriginalPrice.paint.flags =
                binding.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOriginalPrice.text =
                saveOneBitTwoRound((ticket.originalPrice / 100.0)) + "元"
        } else {
            binding.tvOriginalPrice.text = null
        }
        binding.longTicketPriceTv.text =
            saveOneBitTwoRound(ticket.discountPrice / 100.0) + "元"
        if (ticket.ticketSurplus == "0") {
            binding.tvTicketStatusInfo.text = "已售罄"
            binding.tvTicketStatusInfo.setTextColor(Color.RED)
        } else {
            binding.tvTicketStatusInfo.text = "余票：${ticket.ticketSurplus}张"
            binding.tvTicketStatusInfo.setTextColor(context.resources.getColor(R.color.colorPrimary))
        }
        binding.tvLineName.text = ticket.shiftStatusExplain
        // A shiftStatus of "1" colours the status text red; any other value uses black_35.
        if (ticket.shiftStatus == "1") {
            binding.tvLineName.setTextColor(Color.RED)
        } else {
            binding.tvLineName.setTextColor(resources.getColor(R.color.black_35))
        }
    }
}
