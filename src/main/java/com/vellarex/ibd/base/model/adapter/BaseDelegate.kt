/*
 * Adds one optional (item, position) callback to a clickable adapter delegate and calls it on both
 * taps and long presses. The property, setOnItemClick and setItemClick all write the same field,
 * so the last one set wins. For a long press, the callback runs first and the result is whatever
 * the parent returns.
 */
package com.vellarex.ibd.base.model.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.extras.ClickableAdapterDelegate

/**
 *
 * 自定义的基础代理，继承至ClickableAdapterDelegate
 *
 */
abstract class BaseDelegate<T, VH : RecyclerView.ViewHolder>() :
    ClickableAdapterDelegate<T, VH>() {
    var itemClick: ((t: T, position: Int) -> Unit)? = null

    override fun onItemClick(view: View, item: T, position: Int) {
        // The parent handler runs before the callback, and a null callback is skipped.
        super.onItemClick(view, item, position)
        itemClick?.invoke(item, position)
    }

    override fun onItemLongClick(view: View, item: T, position: Int): Boolean {
        itemClick?.invoke(item, position)
        return super.onItemLongClick(view, item, position)
    }

    fun setOnItemClick(itemClick: (t: T, position: Int) -> Unit) {
        this.itemClick = itemClick
    }

    /**
     * Gives Java callers a distinct method name for this alias.
     */
    @JvmName("setItemClickListener")
    fun setItemClick(itemClick: (t: T, position: Int) -> Unit) = setOnItemClick(itemClick)

}
