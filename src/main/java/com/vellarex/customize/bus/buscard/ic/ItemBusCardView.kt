/*
 * Displays one card type as a list row: its name, description, image and a checkbox that shows
 * whether it is the chosen one. Tapping the row posts a BusCardChoseEvent with the row's position
 * on the default EventBus, and the register fragment listens for that event. setInfo must run
 * first, because taps are ignored until a position has been set.
 */
package com.vellarex.customize.bus.buscard.ic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.buscard.R
import com.vellarex.customize.bus.buscard.databinding.CardItemNewCardViewBinding
import com.vellarex.customize.bus.buscard.event.BusCardChoseEvent
import com.vellarex.customize.bus.http.bean.VellarexBusCard
import com.vellarex.ibd.base.model.util.getFullPath
import org.greenrobot.eventbus.EventBus

class ItemBusCardView : FrameLayout {

    /**
     * -1 means no data has been bound yet. Clicks are dropped until setInfo sets a real index.
     */
    private var position = -1

    private lateinit var binding: CardItemNewCardViewBinding


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing attachToRoot = true places the inflated layout inside this FrameLayout.
        binding = CardItemNewCardViewBinding.inflate(LayoutInflater.from(context), this, true)

        setOnClickListener { view ->
            if (position > -1) {
                EventBus.getDefault().post(BusCardChoseEvent(position))
            }
        }
    }


    fun setInfo(info: VellarexBusCard, position: Int, chose: Boolean) {
        this.position = position
        binding.tvCardName.text = info.cardName
        binding.tvCardDesc.text = info.cardDescribe
        // The checkbox only shows the chose flag passed in. A tap changes it only after the
        // listener sets a new selection and the list is rebound.
        binding.checkbox.isChecked = chose
        // The placeholder shows while the image at the full path from ticketPic loads.
        Glide.with(context).asBitmap().apply(
            RequestOptions()
                .placeholder(R.drawable.card_card_bg)
        ).load(getFullPath(info.ticketPic)).into(binding.ivCardImage)
    }



}
