package com.vellarex.customize.bus.http.bean

/**
 * 领取任务积分
 */
data class ReceiveIntegral(val operationType: String)
