/*
 * A single clickable amount option that shows a label, highlights itself when chosen and posts its
 * position over EventBus when tapped.
 */
package com.vellarex.customize.bus.buscard.ic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.buscard.R
import com.vellarex.customize.bus.buscard.databinding.CardItemMoneyDefineViewBinding
import com.vellarex.customize.bus.buscard.event.MoneyDefineChoseEvent
import org.greenrobot.eventbus.EventBus

class SortInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: CardItemMoneyDefineViewBinding
    /**
     * A value of -1 means setInfo has not run yet, and clicks before that post nothing.
     */
    private var position = -1

    init {
        binding = CardItemMoneyDefineViewBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener {
            if (position > -1) {
                // The event carries only the index passed to setInfo, not the label text.
                EventBus.getDefault().post(MoneyDefineChoseEvent(position))
            }
        }
    }

    fun setInfo(
        info: String,
        position: Int,
        chose: Boolean
    ) {
        binding.tvName.text = info
        this.position = position
        // When chosen, the option uses the chose background with white text. Otherwise it uses the
        // green background with the primary color.
        if (chose) {
            binding.tvName.setBackgroundResource(R.drawable.card_money_define_background_chose)
            binding.tvName.setTextColor(context.resources.getColor(com.vellarex.ibd.base.model.R.color.white))
        } else {
            binding.tvName.setBackgroundResource(R.drawable.card_money_define_background_green)
            binding.tvName.setTextColor(context.resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
        }
    }

}
