package com.vellarex.customize.bus.http.bean

import com.vellarex.ibd.base.model.bean.PoiInfo

/**
 * 搜索结果的一行：searchType "0" 分组标题、"1" 线路、"2" 站点、"3" 地点
 */
data class SearchAllResult(
    val searchType: String,
    val title: String = "",
    val poi: PoiInfo? = null,
    val line: LineBasicInfo? = null,
    val station: SearchStation? = null,
)
