/*
 * Adapter delegate base that passes each item click, after the parent's handling, to an optional
 * lambda set through setOnItemClick; with no lambda set, only the parent handles the click.
 */
package com.vellarex.ibd.base.model.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.extras.ClickableAdapterDelegate

abstract class BaseDelegate<T, VH : RecyclerView.ViewHolder> : ClickableAdapterDelegate<T, VH>() {
    protected var itemClick: ((view: View, t: T, position: Int) -> Unit)? = null
    override fun onItemClick(view: View, item: T, position: Int) {
        super.onItemClick(view, item, position)
        itemClick?.invoke(view, item, position)
    }

    fun setOnItemClick(itemClick: (view: View, item: T, position: Int) -> Unit) {
        this.itemClick = itemClick;
    }
}
