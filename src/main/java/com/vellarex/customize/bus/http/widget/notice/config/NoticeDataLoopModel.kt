/*
 * The int value is what NoticeBannerFragment stores in its arguments and compares against LOOP.
 */
package com.vellarex.customize.bus.http.widget.notice.config

/**
 * LOOP 轮播全部公告，SINGLE 只显示第一条
 */
enum class NoticeDataLoopModel(val value: Int) {
    LOOP(1),
    SINGLE(2),
}
