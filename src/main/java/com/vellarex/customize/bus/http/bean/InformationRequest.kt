package com.vellarex.customize.bus.http.bean

/**
 * 资讯/公告查询：category 为栏目编码（channelCode），pageSize 传的是页码（从 "1" 开始）
 */
data class InformationRequest(val category: String, val pageSize: String)
