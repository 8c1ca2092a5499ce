/*
 * A FrameLayout that inflates the fixed-line layout and shows a line's name with its up-direction
 * origin and terminal station names. The click listener is set once at construction and reads bean
 * when clicked, so it opens the custom line page only after setLineInfo has run.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.line

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewLineFixedInfoBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openCustomLinePage

class FixedLineView@JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr : Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr){

    private fun init(context: Context){
        ViewLineFixedInfoBinding.inflate(LayoutInflater.from(context), this, true).apply {
            binding = this
        }
        // bean is read at click time, not captured here, so later setLineInfo calls change the
        // target.
        setOnClickListener {
            if (bean != null) {
                openCustomLinePage(context, bean!!)
            }
        }
    }

    /**
     * binding is lateinit and bean's null initializer runs after this block, which is harmless
     * because the listener reads bean only on click.
     */
    init {
        init(context)
    }

    private lateinit var binding: ViewLineFixedInfoBinding

    var bean: DynamicCarLinesResponse? = null
        private set

    fun setLineInfo(bean: DynamicCarLinesResponse){
        this.bean = bean
        binding.tvLineName.text = bean.lineName
        // The up-direction station names are shown whatever directionType is.
        binding.tvBaseLineFirstName.text = bean.upOriginatingStationName
        binding.tvBaseLineLastName.text = bean.upTerminalStationName

        // Only directionType "2" switches to the down arrow; other values leave the icon
        // unchanged.
        if (bean.directionType == "2"){
            binding.lineDirectionIcon.setImageResource(R.drawable.custom_icon_arrow_down)
        }
    }
}
