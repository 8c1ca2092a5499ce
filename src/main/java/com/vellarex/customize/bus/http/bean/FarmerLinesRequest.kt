package com.vellarex.customize.bus.http.bean

/**
 * 农村客运线路查询，lineId 为线路组
 */
data class FarmerLinesRequest(val lineId: String)
