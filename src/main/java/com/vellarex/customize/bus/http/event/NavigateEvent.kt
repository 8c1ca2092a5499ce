package com.vellarex.customize.bus.http.event

/**
 * 引导/登录流程结束后继续：type 1 表示继续
 */
data class NavigateEvent(val type: Int)
