package com.vellarex.customize.bus.http.bean

/**
 * 按线路名或站点名搜索定制线路
 */
data class LineSearchRequest(val keyword: String)
