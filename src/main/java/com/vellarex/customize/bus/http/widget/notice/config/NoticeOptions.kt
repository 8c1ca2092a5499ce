package com.vellarex.customize.bus.http.widget.notice.config

import androidx.annotation.DrawableRes

/**
 * 文字公告栏的样式：textColor 为空时用布局的颜色，moreIcon 为 0 时用默认的更多图标
 */
data class NoticeOptions(
    val textColor: String = "",
    @DrawableRes val moreIcon: Int = 0,
)
