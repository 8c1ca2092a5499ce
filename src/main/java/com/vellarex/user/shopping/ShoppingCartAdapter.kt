/*
 * An adapter delegate for cart rows. Each row's check box shows the product, the standard and the
 * quantity. The adapter keeps the set of ticked items itself and reports each change, clicks and
 * long clicks to the listener. Tick state is restored from that set on every bind, not from the
 * reused view.
 */
package com.vellarex.user.shopping

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.ShoppingCartData
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.user.R

/**
 * 购物车的一项：勾选框（商品名、规格、数量）和单价，勾选变化交给 listener
 */
class ShoppingCartAdapter(private val listener: ItemClickListener) :
    AdapterDelegate<ShoppingCartData, ShoppingCartAdapter.Holder>() {

    /**
     * Ticks are kept here, not in the views, so they survive row reuse. Membership uses
     * ShoppingCartData's equals and hashCode.
     */
    private val checkedItems = mutableSetOf<ShoppingCartData>()

    interface ItemClickListener {
        fun checkBox(isChecked: Boolean, item: ShoppingCartData)
        fun onItemClick(item: ShoppingCartData)
        fun onLongItemClick(item: ShoppingCartData)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up once, when the holder is created, not on every bind.
         */
        val cbCheck: CheckBox = view.findViewById(R.id.cb_check)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.user_item_shopping_cart, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int, item: ShoppingCartData) {
        // The old listener is removed first. Otherwise setting isChecked below would run the
        // previous item's listener, changing checkedItems and notifying the listener for the wrong
        // item.
        holder.cbCheck.setOnCheckedChangeListener(null)
        holder.cbCheck.isChecked = item in checkedItems
        // For example, the text reads like "title standardName x3".
        holder.cbCheck.text = "${item.product.title} ${item.standard.standardName} x${item.quantityOfCommodity}"
        holder.tvPrice.text = "￥" + fenToYuan(item.standard.standardPrice)
        holder.cbCheck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checkedItems.add(item) else checkedItems.remove(item)
            listener.checkBox(isChecked, item)
        }
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
        // Returning true consumes the long press, so a normal click does not follow it.
        holder.itemView.setOnLongClickListener { listener.onLongItemClick(item); true }
    }
}
