/*
 * Delegate that renders PageTagInfo items as full-width LabelView rows. The card name, id and type
 * given at construction go to every row on bind, so all labels in one adapter share the same card.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.home

import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.PageTagInfo
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/**
 * 页卡下的线路标签，点击进入该标签的线路列表
 */
class LabelAdapter(
    private val cardName: String,
    private val cardId: String,
    private val cardType: String
) : AdapterDelegate<PageTagInfo, BaseRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(LabelView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    /**
     * The cast holds because onCreateViewHolder only creates LabelView.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: PageTagInfo) {
        (holder.contentView as LabelView).setLabel(item, cardName, cardId, cardType)
    }
}
