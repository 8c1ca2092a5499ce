/*
 * One day cell of a sign-in strip. setData writes the points and the day label, hides the left
 * connector on the first cell and the right connector on the last. On a signed-in day it paints
 * both connectors and the label in one highlight colour and swaps the serial-number badge
 * background.
 */
package com.vellarex.pingdingshan.intelligence.travel.integral.weidget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vellarex.pingdingshan.intelligence.travel.R
import com.vellarex.pingdingshan.intelligence.travel.databinding.HomeViewIntegralSignInBinding

class SignInView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: HomeViewIntegralSignInBinding

    init {
        binding = HomeViewIntegralSignInBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 设置数据
     */
    fun setData(
        isFirst: Boolean,
        isLast: Boolean,
        points: String,
        sort: String,
        whetherYouHaveSignedIn: Boolean
    ) {
        binding.points.setText(points)
        binding.tvDate.setText(sort)
        // Visibility is only ever set to INVISIBLE here and never restored. INVISIBLE still
        // reserves the connector's space, so neighbouring cells stay aligned.
        if (isFirst) binding.viewLeft.visibility = INVISIBLE
        if (isLast) binding.viewRight.visibility = INVISIBLE
        if (whetherYouHaveSignedIn) {
            binding.viewLeft.setBackgroundColor(Color.parseColor("#56AB2F"))
            binding.viewRight.setBackgroundColor(Color.parseColor("#56AB2F"))
            binding.tvDate.setTextColor(Color.parseColor("#56AB2F"))
            binding.tvSerialNumber.setBackgroundResource(R.drawable.home_ic_oval_d_green)
        }

    }
}
