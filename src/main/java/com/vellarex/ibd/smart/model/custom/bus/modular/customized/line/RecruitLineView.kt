/*
 * Shows one recruiting bus line as a clickable card with its name, end stations, advance ticket
 * price and a sign-up progress bar. setLineInfo fills every field from a DynamicCarLinesResponse.
 * It also keeps that response in bean, which the click listener set up in init reads later. Until
 * setLineInfo is called, bean is null and taps do nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.line

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.ibd.base.model.util.ProgressUtils
import com.vellarex.ibd.base.model.util.transferMoneyUnit
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewLineRecruitInfoBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openCustomLinePage

class RecruitLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ViewLineRecruitInfoBinding

    /**
     * Last line passed to setLineInfo, read by the card's click listener; only this class can
     * replace it.
     */
    var bean: DynamicCarLinesResponse? = null
        private set

    init {
        binding = ViewLineRecruitInfoBinding.inflate(LayoutInflater.from(context), this, true)
        binding.containerView.setOnClickListener {
            bean?.apply { openCustomLinePage(context, this) }
        }
    }

    fun setLineInfo(bean: DynamicCarLinesResponse) {
        this.bean = bean
        binding.tvLineName.text = bean.lineName
        binding.tvBaseLineFirstName.text = bean.upOriginatingStationName
        binding.tvBaseLineLastName.text = bean.upTerminalStationName
        // The bar's max is the base count, so the animated progress below is the enrolment out of
        // that base.
        binding.progress.max = bean.baseCount.toInt()
        // Thresholds split the base into thirds by integer division: baseCount 30 gives offNumber
        // 10, so enrolment 0–10 is green, 11–20 blue and 21 or more red; baseCount 2 gives 0, so
        // any enrolment above zero is red.
        val offNumber = bean.baseCount.toInt() / 3
        // With no recruit data, the texts are blanked and the bar reset to green and zero, so a
        // card filled by an earlier call shows none of that call's values.
        if (bean.recruit == null) {
            binding.tvPriceNum.text = ""
            binding.tvPassengerNum.text = ""
            ProgressUtils.setProgressDrawable(
                binding.progress,
                ContextCompat.getDrawable(context, R.drawable.progress_bar_green)
            )
            binding.progress.progress = 0
        }
        //设置报名进度
        bean.recruit?.let {
            binding.tvPriceNum.text = it.advancedTicket.transferMoneyUnit() + "元"
            if (it.enrolment.toInt() <= offNumber) {  //绿色进度
                ProgressUtils.setProgressDrawable(
                    binding.progress,
                    ContextCompat.getDrawable(context, R.drawable.progress_bar_green)
                )
            } else if (it.enrolment.toInt() > offNumber && it.enrolment.toInt() <= (offNumber * 2)) {
                ProgressUtils.setProgressDrawable(
                    binding.progress,
                    ContextCompat.getDrawable(context, R.drawable.progress_bar_blue)
                )
            } else if (it.enrolment.toInt() > (offNumber * 2)) {
                ProgressUtils.setProgressDrawable(
                    binding.progress,
                    ContextCompat.getDrawable(context, R.drawable.progress_bar_red)
                )
            } else {
                ProgressUtils.setProgressDrawable(
                    binding.progress,
                    ContextCompat.getDrawable(context, R.drawable.progress_bar_red)
                )
            }

            // Compared on the original values rather than toInt: only an exact match reads as
            // full, and enrolment above the base still shows the count.
            if (bean.baseCount == it.enrolment) {
                binding.tvPassengerNum.text = "报名已满员"
            } else {
                binding.tvPassengerNum.text = "${it.enrolment}人已报名"
            }
            ProgressUtils.setProgressBarAnimation(binding.progress, it.enrolment.toInt())
        }
    }
}
