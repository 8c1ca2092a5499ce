/*
 * Binds notice rows by passing each UserNoticeInfo to the ItemUserNoticeView that serves as the
 * row's content view.
 */
package com.vellarex.user.notice

import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.abstractdapter.AbstractAsyncListDifferBindData
import com.vellarex.user.R

/**
 * 我的消息列表，每行一个 ItemUserNoticeView
 */
class UserNoticeDataInterface : AbstractAsyncListDifferBindData<UserNoticeInfo>() {

    override fun onBindData(bean: UserNoticeInfo?, holder: BaseRecyclerViewHolder?, position: Int, type: Int) {
        // A null bean skips the row. A null holder, or a content view of another type, makes the
        // cast below yield null, so nothing is bound.
        if (bean == null) return
        (holder?.contentView as? ItemUserNoticeView)?.setUserNotice(bean)
    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.user_item_notice
}
