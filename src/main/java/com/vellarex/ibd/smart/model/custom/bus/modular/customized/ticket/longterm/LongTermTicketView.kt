/*
 * Shows one long-term ticket as a clickable row and reports the user's choice over EventBus.
 * setLineInfo stores the ticket and fills in its name, validity range, remaining count, prices and
 * tag label. Prices arrive in hundredths and are divided by 100 before formatting. Tapping the row
 * posts ChoseTicketEvent with the stored ticket unless it is sold out.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.longterm

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.ibd.base.model.util.BitmapReplaceColorUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.util.dateFormatTimePoint
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewCustomLongTermTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ChoseTicketEvent

import org.greenrobot.eventbus.EventBus

class LongTermTicketView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflates the layout straight into this FrameLayout as its child.
        binding = ViewCustomLongTermTicketBinding.inflate(LayoutInflater.from(context), this, true)

        // The listener is set once and reads bean at click time, so a rebound row posts its latest
        // ticket. Before setLineInfo runs, a tap does nothing.
        setOnClickListener {
            bean?.let {
                // This is a plain string comparison, so only the exact value "0" counts as sold
                // out.
                if (it.ticketSurplus == "0") {
                    ToastUtil.showLongToast(context, "票已售罄!")
                    return@let
                }
                val event = ChoseTicketEvent(it)
                EventBus.getDefault().post(event)
            }
        }
    }

    /**
     * Only setLineInfo assigns the ticket.
     */
    var bean: ShiftTicketInfo? = null
        private set

    private lateinit var binding: ViewCustomLongTermTicketBinding

    fun setLineInfo(bean: ShiftTicketInfo) {
        this.bean = bean
        val drawable = BitmapReplaceColorUtils.replaceBitmapColorIds(
            context,
            R.mipmap.icon_charaterd_ticket, com.vellarex.ibd.base.model.R.color.colorPrimary
        )
        binding.tvLineName.setCompoundDrawables(drawable, null, null, null)
        binding.tvLineName.text = bean.ticketName
        // 展示两段时间
        binding.tvBaseLineFirstName.text =
            "有效期：" + getDate(bean.startUseTime) + "至" + getDate(bean.endUseTime)
        binding.tvTicketSurplus.text = "余   票：" + bean.ticketSurplus + "张"
        // 价格显示和折扣显示
        if (bean.discountPrice != bean.originalPrice) {
            // The strike-through is added to the existing paint flags. A recycled row keeps the
            // strike-through, but the text is cleared when there is no discount.
            binding.tvOriginalPrice.paint.flags = binding.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // For example, an originalPrice of 1500 becomes 15.0 before saveOneBitTwoRound formats
            // it.
            binding.tvOriginalPrice.text =
                saveOneBitTwoRound(bean.originalPrice / 100.0) + "元"
        } else {
            binding.tvOriginalPrice.text = null
        }
        // The discount price is always shown, including when it equals the original price.
        binding.longTicketPriceTv.text =
            saveOneBitTwoRound(bean.discountPrice / 100.0) + "元"
        // 显示标签时间
        binding.tvTagTime.text = bean.useTimeAlias
    }

    /**
     * Parses the ticket's time string and formats it again with the dateFormatTimePoint pattern.
     */
    private fun getDate(date: String): String {
        return date.getTimeFromString().getTimeToString(dateFormatTimePoint)
    }
}
