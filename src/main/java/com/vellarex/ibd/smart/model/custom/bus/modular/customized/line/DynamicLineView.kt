/*
 * A FrameLayout that inflates the unfixed-line layout into itself and shows a line's name and
 * lineContext text. Clicking it opens the custom line page with that line and the lineList string
 * passed to setLineInfo.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.line

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewLineUnfixedBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openCustomLinePage

class DynamicLineView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr : Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr){

    private fun init(context: Context){
        ViewLineUnfixedBinding.inflate(LayoutInflater.from(context), this, true).apply {
            binding = this
        }
    }
    /**
     * binding is lateinit with no initializer, so assigning it here ahead of its declaration
     * sticks.
     */
    init {
        init(context)
    }

    private lateinit var binding: ViewLineUnfixedBinding

    var bean: DynamicCarLinesResponse? = null
        private set

    fun setLineInfo(bean: DynamicCarLinesResponse, lineList : String = ""){
        this.bean = bean
        binding.tvLineName.text = bean.lineName
        binding.tvLineDetailsInfo.text = bean.lineContext
        // Each call replaces the listener, which captures this call's bean and lineList. Until the
        // first call, clicks do nothing.
        setOnClickListener {
            if (bean != null) {
                openCustomLinePage(context, bean, lineList)
            }
        }
    }
}
