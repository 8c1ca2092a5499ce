/*
 * Pairs a refresh status, whose enum has only FINISH, with a page tag.
 */
package com.vellarex.ibd.smart.model.custom.bus.event

enum class RefreshStatus { FINISH }

/**
 * 刷新状态，tag 为发起刷新的页面
 */
data class RefreshStatusEvent(val status: RefreshStatus, val tag: String)
