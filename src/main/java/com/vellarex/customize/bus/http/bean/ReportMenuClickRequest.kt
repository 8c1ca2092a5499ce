package com.vellarex.customize.bus.http.bean

/**
 * 菜单点击上报
 */
data class ReportMenuClickRequest(val id: String?)
