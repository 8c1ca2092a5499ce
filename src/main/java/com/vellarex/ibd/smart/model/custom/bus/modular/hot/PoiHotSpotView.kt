/*
 * Shows one titled group: showView supplies the title text and colour, and the comma-separated
 * list of place types fills a four-column grid. The grid runs through a delegation adapter whose
 * delegate also holds the click listener.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hot

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.DelegationAdapter
import com.vellarex.ibd.smart.model.custom.bus.modular.hot.adapter.PoiHotSpotAdapterDelegate

/**
 * 一类热门地点：类名一行，其下各地点类型四个一行
 */
class PoiHotSpotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val title = TextView(context)
    private val delegate = PoiHotSpotAdapterDelegate()
    private val adapter = DelegationAdapter().apply { addDelegate(delegate) }

    init {
        orientation = VERTICAL
        // 12 dp converted to pixels on the left, top and right; there is no bottom padding.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, 0)
        title.textSize = 16f
        addView(title)
        addView(RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@PoiHotSpotView.adapter
        })
    }

    fun showView(type: String, typeColor: String, name: String) {
        title.text = type
        // An empty or unparsable colour falls back to dark gray instead of throwing.
        title.setTextColor(runCatching { Color.parseColor(typeColor) }.getOrDefault(Color.DKGRAY))
        // Blank pieces are dropped and the others are not trimmed: "a,,b, " gives ["a","b"].
        adapter.setDataItems(name.split(",").filter { it.isNotBlank() }.toMutableList())
    }

    fun setOnItemClick(itemClick: PoiHotSpotAdapterDelegate.ItemClickPoi) {
        delegate.itemClick = itemClick
    }
}
