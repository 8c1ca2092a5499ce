/*
 * A binder for invoiceable rides that fills the line, time and amount of each row. The 开票 button
 * calls back into the owning BusInvoiceFragment with the row's item. The class is open, so
 * subclasses can change the binding.
 */
package com.vellarex.user.invoice.home

import android.widget.TextView
import com.vellarex.customize.bus.http.bean.InvoiceList
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewBindDataInterface
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.user.R

/**
 * One ride that can be invoiced: line, time and amount; 开票 hands it to the page.
 */
open class BusInvoiceAdapterBinder(private val frag: BusInvoiceFragment) : RecyclerViewBindDataInterface<InvoiceList> {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.user_item_bus_invoice

    override fun onBindData(bean: InvoiceList, holder: BaseRecyclerViewHolder, position: Int, type: Int, size: Int) {
        holder.getSubView<TextView>(R.id.tv_invoice_line)?.text = bean.lineName
        holder.getSubView<TextView>(R.id.tv_invoice_time)?.text = bean.createTime
        // The amount is invoicePrice passed through fenToYuan, with ￥ put in front of it.
        holder.getSubView<TextView>(R.id.tv_invoice_price)?.text = "￥${fenToYuan(bean.invoicePrice)}"
        // The click handler is set again on every bind, so it always hands the currently bound
        // item to clickOpen.
        holder.getSubView<TextView>(R.id.btn_invoice_open)?.setOnClickListener { frag.clickOpen(bean) }
    }
}
