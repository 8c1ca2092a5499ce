/*
 * The touch listener turns RecyclerView gestures into calls on the click handler. On a tap, the
 * handler reads the tapped item from the fragment's adapter and opens that line's details page.
 * Long presses are ignored.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.collect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openLineDetailsPage

/** 收藏列表的点击手势 */
class CollectFragmentTouchListener(recyclerView: RecyclerView, handler: RecyclerViewOnItemClickListener) :
    RecyclerViewClickListenerImpl(recyclerView, handler)

/** 点收藏的线路：打开它在所收藏站点的线路详情 */
class CollectFragmentClickHandler(private val frag: CollectFragment) : RecyclerViewOnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // getOrNull turns a position outside the current list, such as a stale one after the data
        // shrank, into a no-op.
        frag.baseAsyncListDifferAdapter.data.getOrNull(position)?.let { openLineDetailsPage(frag.requireContext(), it) }
    }

    override fun onItemLongClick(view: View, position: Int) {
    }
}
