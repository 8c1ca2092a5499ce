package com.vellarex.customize.bus.http.bean

/**
 * 按月查询卡的记录，date 为 yyyy-MM
 */
data class BusCardRecordsRequest(val cardUuid: String, val date: String)
