package com.vellarex.customize.bus.http.bean

/**
 * 线路及方向（type："1" 上行，"2" 下行）
 */
data class LineDirectionRequest(val lineUuid: String, val type: String)
