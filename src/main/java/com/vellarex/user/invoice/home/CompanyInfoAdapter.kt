/*
 * An adapter delegate whose rows are ItemCompanyInfo views built in code, each filled through
 * setCompanyInfo.
 */
package com.vellarex.user.invoice.home

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 发票抬头列表，每行一个 ItemCompanyInfo
 */
class CompanyInfoAdapter : AdapterDelegate<InvoiceCompanyInfo, BaseRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        // The view is constructed rather than inflated, so it has no layout params from a parent.
        // Setting them here makes each row full width with content height.
        return BaseRecyclerViewHolder(ItemCompanyInfo(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    /**
     * The cast relies on the content view being the ItemCompanyInfo created in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: InvoiceCompanyInfo) {
        (holder.contentView as ItemCompanyInfo).setCompanyInfo(item)
    }
}
