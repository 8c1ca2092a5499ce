/*
 * A coupon card that shows a cover image with 4dp rounded corners, the coupon name and its use
 * period. When tvReadCount is tapped, it posts its current coupon object on the default EventBus.
 */
package com.vellarex.user.integral

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.BusIcCardSaleCoupon
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.user.databinding.UserItemIntegralCouponInfoViewBinding
import org.greenrobot.eventbus.EventBus

class ItemIntegralCouponView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                                       defStyleAttr : Int = 0)
    :FrameLayout(context,attributeSet,defStyleAttr){

    private lateinit var binding: UserItemIntegralCouponInfoViewBinding

    private lateinit var bean : BusIcCardSaleCoupon


    init {
        binding = UserItemIntegralCouponInfoViewBinding.inflate(LayoutInflater.from(context),this,true)

        // setBean must run before the first tap; until then bean is uninitialized and reading it
        // throws.
        binding.tvReadCount.setOnClickListener {
            EventBus.getDefault().post(bean)
        }
    }

    fun setBean(src : BusIcCardSaleCoupon){
        bean = src
        val radius : Int = dp2px(context, 4F).toInt()
        val options: RequestOptions = RequestOptions().apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
        Glide.with(context).load(src.coverImageUrl.getFullPath()).apply(options).into(binding.image)
        binding.tvTitle.text = src.couponName

        // Keeps only the text before the first space, so a date-time value shows as its date; a
        // value without a space is kept whole.
        val startDate = src.useStartTime.split(" ")[0]
        val endDate = src.useEndTime.split(" ")[0]
        binding.tvUseTime.text = "有效期："+startDate+"~"+endDate
    }
}
