/*
 * Card view that inflates a coupon layout at full width and 156 dp high. It then fills in the
 * name, number, value text, validity dates and cover image from one coupon response. How the value
 * is worded depends on couponType, and the cover loads through Glide with a placeholder drawable.
 */
package com.vellarex.customize.bus.buscard.ic

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.buscard.R
import com.vellarex.customize.bus.buscard.databinding.CardViewBusCardCouponBinding
import com.vellarex.customize.bus.http.bean.BusIcCouponResponse
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.transferMoneyUnit
import com.vellarex.ibd.base.model.util.getFullPath

/**
 * 卡券卡片
 */
class BusIcCardCouponView(context: Context) : FrameLayout(context) {
    private val binding = CardViewBusCardCouponBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, context.dp2px(156f).toInt())
    }

    /**
     * 设置卡片
     */
    fun setCouponInfo(busIcCoupon: BusIcCouponResponse) {
        binding.tvCouponCardName.text = busIcCoupon.couponName

        binding.tvCouponCardNo.text = "编号："+busIcCoupon.couponNumber

        // Type "1" is formatted as money and "2" as a remaining count. Type "3" is divided by ten,
        // so "85" shows as 8.5折. Any other type shows the raw value.
        binding.tvCouponCardMoney.text =  when (busIcCoupon.couponType) {
            "1" -> {
                "余额 "+busIcCoupon.couponValue.transferMoneyUnit()+"元"
            }

            "2" -> {
                "剩余次数 "+busIcCoupon.couponValue+"次"
            }

            "3" -> {
                (busIcCoupon.couponValue.toDouble() / 10.0).toString() + "折"
            }

            else -> {
                busIcCoupon.couponValue
            }
        }

        // Keeps only the text before the first space of each time, dropping any time-of-day part.
        binding.tvCouponCardTime.text =
            "有效期："+busIcCoupon.useStartTime.split(" ")[0] + "~" + busIcCoupon.useEndTime.split(" ")[0]

        val options = RequestOptions().placeholder(R.drawable.card_card_bg)
        Glide.with(context).asBitmap()
            .apply(options)
            .load(busIcCoupon.coverImageUrl.getFullPath())
            .into(binding.ivPic)
    }
}
