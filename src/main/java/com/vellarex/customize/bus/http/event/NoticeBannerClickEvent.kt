package com.vellarex.customize.bus.http.event

import com.vellarex.customize.bus.http.bean.InformationResponse

/**
 * 点击公告栏中的一条公告
 */
data class NoticeBannerClickEvent(val noticeTag: String, val noticeInfo: InformationResponse)
