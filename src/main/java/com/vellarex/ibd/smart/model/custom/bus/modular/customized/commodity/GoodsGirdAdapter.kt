/*
 * Binds each product to a grid cell and makes the cell open the detail page. The price is the
 * first standard's standardPrice passed through fenToYuan with a 起 suffix, and the image is the
 * first entry of imageList. A tap passes the whole product as JSON to
 * CommodityDetailsInfoFragment.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.ProduceInfoResponse
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R

/**
 * 商品宫格：首图、名称、起售价；点击进商品详情
 */
class GoodsGirdAdapter : AdapterDelegate<ProduceInfoResponse, BaseRecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        BaseRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_item_goods_grid, parent, false))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: ProduceInfoResponse) {
        holder.getSubView<TextView>(R.id.tv_goods_title).text = item.title
        holder.getSubView<TextView>(R.id.tv_goods_price).text = "￥${item.standardList.firstOrNull()?.standardPrice.fenToYuan()}起"
        // Glide is called only when imageList has an entry; with none, the ImageView is not
        // touched.
        item.imageList.firstOrNull()?.let { Glide.with(holder.itemView).load(it.getFullPath()).into(holder.getSubView<ImageView>(R.id.iv_goods)) }
        holder.itemView.setOnClickListener {
            // The detail page receives the product under the key commodityTicket and uses the
            // product title as its page title.
            val bundle = Bundle().apply { putString("commodityTicket", BaseModelApplication.getGson().toJson(item)) }
            openFragment(it.context, CommodityDetailsInfoFragment::class.java.name, item.title, bundle)
        }
    }
}
