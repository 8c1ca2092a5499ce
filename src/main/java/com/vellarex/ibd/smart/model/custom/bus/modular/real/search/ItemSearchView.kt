/*
 * Shows one combined search result as a row whose text, icons and background depend on the
 * result's searchType. setInfo stores the bean and picks the content, then passes it to
 * setContent, which uses getIcon to turn resource ids into drawables with bounds set. A click
 * posts the stored bean on the default EventBus unless its searchType is "0".
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.vellarex.customize.bus.http.bean.SearchAllResult
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewKeywordViewBinding

import org.greenrobot.eventbus.EventBus

class ItemSearchView : LinearLayout {

    private lateinit var binding: CustomViewKeywordViewBinding
    private var bean: SearchAllResult? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, def: Int) : super(
        context,
        attributeSet,
        def
    ) {
        binding = CustomViewKeywordViewBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener {
            bean?.let {
                // Results of type "0" are still shown through the else branch of setInfo, but
                // clicking them posts nothing.
                if (it.searchType != "0") {
                    EventBus.getDefault().post(it)
                }
            }
        }
    }

    fun setInfo(bean: SearchAllResult) {
        this.bean = bean
        // For example, searchType "2" shows station?.stationName, so a null station leaves the
        // text empty while both icons are still shown.
        when (bean.searchType) {
            "1" -> {
                setContent(
                    bean.line?.lineName,
                    R.drawable.icon_line,
                    R.drawable.custom_arrow_right
                )
            }

            "2" -> {
                setContent(
                    bean.station?.stationName,
                    com.vellarex.ibd.base.model.R.drawable.icon_bus_station,
                    R.drawable.custom_arrow_right
                )
            }

            "3" -> {
                setContent(
                    bean.poi?.name,
                    R.drawable.icon_custom_real_bus_search_poi,
                    R.drawable.custom_arrow_right
                )
            }

            else -> {
                // No icon ids are passed, so both stay -1 and getIcon returns null for each side,
                // leaving a plain title row on a grey background.
                setContent(
                    bean.title,
                    backgroundColor = ContextCompat.getColor(
                        context,
                        com.vellarex.ibd.base.model.R.color.grey_e
                    )
                )
            }
        }
    }

    // An icon id of -1 means no icon on that side
    private fun setContent(
        content: String?,
        leftIconResId: Int = -1,
        rightIconResId: Int = -1,
        backgroundColor: Int = -1
    ) {
        binding.keyNameTxt.text = content
        binding.keyNameTxt.setCompoundDrawables(
            getIcon(leftIconResId), null,
            getIcon(rightIconResId), null
        )
        // In the line, station and poi cases backgroundColor keeps its default of -1, which as an
        // ARGB int is 0xFFFFFFFF, opaque white.
        binding.keyNameTxt.setBackgroundColor(backgroundColor)

    }

    /**
     * Returns null for the -1 sentinel so that side gets no drawable; otherwise it gives the
     * drawable bounds at its minimum size, since setCompoundDrawables draws with the bounds the
     * drawable already has.
     */
    private fun getIcon(resId: Int): Drawable? {
        if (resId == -1) {
            return null
        }
        // The !! throws a NullPointerException if getDrawable returns null for this id.
        val icon = ContextCompat.getDrawable(context, resId)!!
        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
        return icon
    }
}
