/*
 * Shows a predicted arrival either as a prefix, a time and an info text, or as a single status
 * text, using a layout that is inflated and added as a wrap-content child. Styled attributes are
 * read once at construction and set the time text size and one color shared by the prefix, time
 * and info texts. setTime, setStatus and setHide switch which texts are visible, using INVISIBLE
 * so the hidden views keep their space.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomPredictionTimeBinding

class PredictionTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var binding: CustomPredictionTimeBinding

    /**
     * This is the default when the attribute is absent, and setTime reapplies it on each call;
     * TextView.textSize treats the value as sp.
     */
    private var timeTextSize = 30f

    private var textColor = R.color.colorPrimary

    init {
        binding = CustomPredictionTimeBinding.inflate(
            LayoutInflater.from(context), this, false
        )
        // The layout is inflated without attaching so that it can be added here with explicit
        // WRAP_CONTENT parameters.
        addView (binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val array = context.obtainStyledAttributes(
            attrs, com.vellarex.ibd.smart.model.custom.bus.R.styleable.PredictionTimeView
        )
        timeTextSize =
            array.getFloat(com.vellarex.ibd.smart.model.custom.bus.R.styleable.PredictionTimeView_timeTextSize, 30f)
        // This resource id only feeds the fallback of getColor below, so a color given through the
        // attribute always wins.
        textColor =
            array.getResourceId(
                com.vellarex.ibd.smart.model.custom.bus.R.styleable.PredictionTimeView_timeTextColor,
                R.color.colorPrimary
            )
        binding.tvTime.textSize = timeTextSize
        val color = array.getColor(
            com.vellarex.ibd.smart.model.custom.bus.R.styleable.PredictionTimeView_timeTextColor,
            ContextCompat.getColor(context, textColor)
        )
        binding.tv1.setTextColor(color)
        binding.tvTime.setTextColor(color)
        binding.tv.setTextColor(color)
        // The array must not be read after recycling, so every attribute is read above this line.
        array.recycle()
    }

    fun setTime( time : String,  tvInfo : String) {
        binding.tv1.text = "约"
        binding.tvTime.text = time
        binding.tvTime.textSize = timeTextSize
        binding.tv.text = tvInfo
        binding.tvTime.visibility = VISIBLE
        binding.tv.visibility = VISIBLE
        binding.tvStatus.visibility = INVISIBLE
    }

    /**
     * colorId must be a color resource id; the status color is set separately from the styled
     * color, and clearing the prefix leaves only the status readable.
     */
    fun setStatus(status: String,  colorId: Int) {
        binding.tv1.text = ""
        binding.tvStatus.text = status
        binding.tvStatus.setTextColor(ContextCompat.getColor(context, colorId))
        binding.tvStatus.visibility = VISIBLE
        binding.tvTime.visibility = INVISIBLE
        binding.tv.visibility = INVISIBLE
    }

    /**
     * tv1 is left as it is, so a prefix set by setTime stays visible.
     */
    fun setHide()  {
        binding.tvTime.visibility = INVISIBLE
        binding.tv.visibility = INVISIBLE
        binding.tvStatus.visibility = INVISIBLE
    }
}
