/*
 * Binds one announcement row from a dictionary entry, filling a title view and a content view in
 * one fixed row layout.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.xian

import android.widget.TextView
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewBindDataInterface
import com.vellarex.ibd.smart.model.custom.bus.R

/**
 * 定制客运公告：key 为标题，remark 为内容
 */
class NoticeItemBindData : RecyclerViewBindDataInterface<DictionaryInfo> {
    override fun onBindData(bean: DictionaryInfo?, holder: BaseRecyclerViewHolder?, position: Int, type: Int, size: Int) {
        // A null bean sets null text, which a TextView shows as empty; a null holder skips binding
        // altogether.
        holder?.getSubView<TextView>(R.id.tv_notice_title)?.text = bean?.key
        holder?.getSubView<TextView>(R.id.tv_notice_content)?.text = bean?.remark
    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.custom_item_customized_notice
}
