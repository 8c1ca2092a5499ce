package com.vellarex.customize.bus.http.bean

/**
 * 选点是否落在调度区域内：inArea 为真时 dispatchAreaUuid 为所在区域
 */
data class DispatchAreaCheck(val inArea: Boolean, val dispatchAreaUuid: String = "")
