/*
 * Shows the default bus card's status or balance, name, number and background image, with a
 * bus-card menu below. initChildView reads the card from BusCardCache and fills the binding's
 * views. It then adds a MenuChannelFragment into R.id.rv_menu whether or not a card was found. The
 * fragment stays subscribed to EventBus from onCreate to onDestroy and closes itself when a
 * ClosePageEvent arrives.
 */
package com.vellarex.customize.bus.buscard.ic

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.vellarex.customize.bus.buscard.R
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.buscard.databinding.CardFragmentIcInfoBinding
import com.vellarex.customize.bus.buscard.event.ClosePageEvent
import com.vellarex.customize.bus.http.bean.BusCardInfoResponse
import com.vellarex.customize.bus.http.widget.menu.MenuChannelFragment
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuOptions
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.transferMoneyUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IcCardInfoFragment : BaseFragment() {

    private var cardInfo: BusCardInfoResponse? = null
    private var binding: CardFragmentIcInfoBinding? = null

    private lateinit var menuFragment: MenuChannelFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because it pairs with unregister in onDestroy, the subscription survives view
        // recreation; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching because the root is returned instead; the !!
        // throws if the inflater is null.
        val binding = CardFragmentIcInfoBinding.inflate(inflater!!, container, false)
        this.binding = binding
        return binding.root
    }

    override fun initChildView() {
        cardInfo = BusCardCache.getDefaultCard()
        // With no card only a toast appears, and the card views keep their layout defaults.
        if (null == cardInfo) {
            showLongToast("未获取到卡信息")
        } else {
            setCardInfo()
        }
        menuFragment = MenuChannelFragment.newInstance(
            channel = MenuChannel.CODE_BUS_CARD,
            showDisplay = MenuShowDisplay.DYNAMIC_GRID_MAX_10,
            isFixed = false,
            options = MenuOptions(null, "30")
        )
        onAddChildFragment(R.id.rv_menu, menuFragment)
    }

    private fun setCardInfo() {
        // The !! rely on setCardInfo being called only after the null check. For example, status
        // "2" shows the balance converted by transferMoneyUnit inside 余额…元. Any unlisted status,
        // including an empty one, shows 卡异常.
        binding?.cardTvCardMoney?.text = when (cardInfo!!.status) {
            "1" -> "申请中"
            "2" -> "余额 ${transferMoneyUnit(cardInfo!!.balance)}元"
            "3" -> "已冻结"
            "4" -> "已注销"
            else -> "卡异常"
        }
        binding?.cardTvCardName?.text = cardInfo!!.cardName
        binding?.cardTvCardNo?.text = "卡号：${cardInfo!!.cardNum}"
        val options = RequestOptions()
            .placeholder(R.drawable.card_card_bg)
        // CustomViewTarget is used because the image becomes the ConstraintLayout's background,
        // not an ImageView's content. Glide.with(this) ties the request to this fragment's
        // lifecycle.
        binding?.constraintLayout?.let { layout ->
            Glide.with(this)
                .asBitmap()
                .apply(options)
                .load(cardInfo!!.ticketPic.getFullPath())
                .into(object : CustomViewTarget<ConstraintLayout, Bitmap>(layout) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        layout.background = BitmapDrawable(resources, resource)
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // Falls back to the same drawable used as the placeholder.
                        layout.setBackgroundResource(R.drawable.card_card_bg)
                    }
                })
        }
    }

    /**
     * The handler runs on the main thread whatever thread posted the event, since closing the page
     * touches UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosePageEvent(event: ClosePageEvent) {
        finishThis()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets go of the old view tree; later binding?. calls then do
        // nothing.
        binding = null
    }

}
