/*
 * A list binder that uses one row layout for every viewType and fills each row from an
 * InformationResponse. It hides the picture when the item has none. A tap on the row passes the
 * item's url and title to RouterForwardUtils.
 */
package com.vellarex.user.infomation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.abstractdapter.AbstractAsyncListDifferBindData
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.user.R

/**
 * 资讯列表的一行：标题、发布时间、阅读数和配图，点击打开资讯页面。
 */
class InformationListFragmentAdapter : AbstractAsyncListDifferBindData<InformationResponse>() {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.widget_item_information_list

    override fun onBindData(bean: InformationResponse?, holder: BaseRecyclerViewHolder?, position: Int, type: Int) {
        // If the bean or the holder is null, the row is left exactly as it was.
        if (bean == null || holder == null) return
        holder.getSubView<TextView>(R.id.tv_title)?.text = bean.title
        holder.getSubView<TextView>(R.id.tv_publish_time)?.text = bean.publishTime
        holder.getSubView<TextView>(R.id.tv_read_count)?.text = bean.readCount
        holder.getSubView<ImageView>(R.id.image)?.let { image ->
            image.visibility = if (bean.image.isEmpty()) View.GONE else View.VISIBLE
            if (bean.image.isNotEmpty()) Glide.with(image).load(getFullPath(bean.image)).into(image)
        }
        // The listener is replaced on every bind, so a reused row opens the item it shows now.
        holder.getSubView<View>(R.id.con_item_root)?.setOnClickListener {
            RouterForwardUtils.openWebOrNativeAction(it.context, bean.url, bean.title)
        }
    }
}
