/*
 * Builds one ItemShareView per row of the share panel and hands each row its ShareInfo on bind;
 * the holder keeps the typed view, so binding needs no lookup.
 */
package com.vellarex.ibd.base.model.easy

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.AdapterDelegate

/** 描述：分享面板的条目，每项一个 ItemShareView。 */
class ShareAdapter : AdapterDelegate<ShareInfo, ShareAdapter.ViewHolder>() {

    class ViewHolder(val view: ItemShareView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(ItemShareView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: ShareInfo) {
        holder.view.setShareInfo(item)
    }
}
