/*
 * Shows one keyword library entry as a clickable row, with an icon for its type on the left and an
 * arrow on the right. setInfo stores the bean and renders it, and the click listener later reads
 * that stored bean to save it to search history through SearchHistoryDao and then post it on the
 * default EventBus. A click before any setInfo call does nothing, because bean is still null.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchHistoryDao
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchKeyWordLibrary
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewKeywordViewBinding

import org.greenrobot.eventbus.EventBus

class ItemKeyWordView : LinearLayout {

    private lateinit var binding: CustomViewKeywordViewBinding
    private var bean: SearchKeyWordLibrary? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, def: Int) : super(
        context,
        attributeSet,
        def
    ) {
        // Passing this as parent with attachToRoot true adds the inflated layout's views under
        // this LinearLayout.
        binding = CustomViewKeywordViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // The listener reads bean when the click happens, so after several setInfo calls the
        // latest bean is the one saved and posted.
        setOnClickListener {
            bean?.let {
                SearchHistoryDao.savePoiHistory(it)
                EventBus.getDefault().post(it)
            }
        }
    }

    fun setInfo(bean: SearchKeyWordLibrary) {
        this.bean = bean
        binding.keyNameTxt.text = bean.name
        // 0 = line, 1 = station, anything else = generic search result
        val icon = when (bean.type.toIntSafely()) {
            0 -> ContextCompat.getDrawable(context, R.drawable.icon_line)
            1 -> ContextCompat.getDrawable(
                context,
                com.vellarex.ibd.base.model.R.drawable.icon_bus_station
            )

            else -> {
                ContextCompat.getDrawable(context, R.drawable.icon_custom_search_blue)
            }
        }!!
        // setCompoundDrawables draws with each drawable's current bounds, so they are set here to
        // the drawable's minimum size; without this the icon would keep whatever bounds it already
        // had.
        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)

        val arrow = ContextCompat.getDrawable(context, R.drawable.custom_arrow_right)!!
        arrow.setBounds(0, 0, arrow.minimumWidth, arrow.minimumHeight)
        binding.keyNameTxt.setCompoundDrawables(icon, null, arrow, null)
    }
}
