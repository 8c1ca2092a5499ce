package com.vellarex.customize.bus.http.bean

/**
 * 线路、站点综合搜索
 */
data class SearchAllSeq(val keyword: String)
