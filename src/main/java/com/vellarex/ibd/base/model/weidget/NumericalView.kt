/*
 * A counter widget: minus and plus buttons step an integer, held as text in an edit field, between
 * minValue and maxValue, and show a toast when a bound is reached. Every text change, whether
 * typed, set by the buttons or set by setValueSetting, is forwarded to both the interface listener
 * and the string lambda. The bounds are 1 and 99 until setValueSetting replaces them.
 */
package com.vellarex.ibd.base.model.weidget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.ibd.base.model.databinding.BaseViewNumericalBinding
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.util.toIntSafely

class NumericalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var lisenter: TextChangedListener? = null

    fun getLisenter(): TextChangedListener? {
        return lisenter
    }

    fun setLisenter(lisenter: TextChangedListener?) {
        this.lisenter = lisenter
    }

    interface TextChangedListener {
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    }
    private var numberLisenter : ((num :String) -> Unit)? = null
    public fun numberLisenter(numberLisenter: (num :String) -> Unit) {
        this.numberLisenter = numberLisenter
    }

    private var minValue: Int = 1

    private var maxValue: Int = 99

    private val binding: BaseViewNumericalBinding =
        BaseViewNumericalBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.reduceNum.setOnClickListener {
            // Text is parsed with 0 as the fallback argument; with min 1, text "1" triggers the
            // toast and "5" becomes "4".
            var num = toIntSafely(binding.etCount.text.toString(), 0)
            if (num <= minValue) {
                ToastUtil.showLongToast(
                    context,
                    "不能小于${minValue}"
                )
                return@setOnClickListener
            } else {
                num--
                binding.etCount.setText("$num")
            }
        }

        binding.ivAddNum.setOnClickListener {
            var num = toIntSafely(binding.etCount.text.toString(), 0)
            // Mirrors the decrement check: at or above maxValue, e.g. 99 with the default bound,
            // it shows a toast and leaves the text unchanged.
            if (num >= maxValue) {
                ToastUtil.showLongToast(
                    context,
                    "不能大于${maxValue}"
                )
                return@setOnClickListener
            } else {
                num++
                binding.etCount.setText("$num")
            }
        }
        binding.etCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // setText calls from the buttons and from setValueSetting also arrive here, so both
            // listeners hear programmatic changes too.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                lisenter?.onTextChanged(s, start, before, count)
                numberLisenter?.invoke(s.toString())
            }


            override fun afterTextChanged(s: Editable?) {

            }

        })

    }

    fun setValueSetting(
        value: String = "1",
        minValue: String = "1",
        maxValue: String = "99"
    ) {
        // Bounds that fail to parse use the fallback arguments 1 and 99; the value text is set as
        // given and is not checked against them.
        this.minValue = toIntSafely(minValue, 1)
        this.maxValue = toIntSafely(maxValue, 99)
        binding.etCount.setText(value)
    }

    /**
     * JvmName keeps this property's getter from clashing on the JVM with the getValue function.
     */
    @get:JvmName("value") val value: Int get() = getValue()

    fun getValue():Int{
       return toIntSafely(binding.etCount.text.toString(), 0)
    }

    fun setAddViewIsEnabled (isEnabled:Boolean){
        // Only the plus button is toggled; the minus button stays enabled.
        binding.ivAddNum.isEnabled = isEnabled
    }


}
