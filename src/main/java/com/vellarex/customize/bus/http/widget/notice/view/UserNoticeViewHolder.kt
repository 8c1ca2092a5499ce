/*
 * Binds one UserNoticeInfo into a banner page by setting the title and content views of the item
 * layout. The holder keeps no state between binds.
 */
package com.vellarex.customize.bus.http.widget.notice.view

import android.view.View
import android.widget.TextView
import com.vellarex.customize.bus.http.R
import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.zhpan.bannerview.holder.ViewHolder

/**
 * 我的消息轮播中的一条：标题和内容
 */
class UserNoticeViewHolder : ViewHolder<UserNoticeInfo> {
    override fun getLayoutId(): Int = R.layout.http_item_user_notice

    override fun onBind(itemView: View, data: UserNoticeInfo, position: Int, size: Int) {
        itemView.findViewById<TextView>(R.id.tv_notice_title).text = data.noticeTitle
        itemView.findViewById<TextView>(R.id.tv_notice_content).text = data.noticeContext
    }
}
