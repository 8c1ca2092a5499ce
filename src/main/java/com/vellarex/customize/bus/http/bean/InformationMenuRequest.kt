package com.vellarex.customize.bus.http.bean

/**
 * 菜单组查询，groupCode 为菜单组编码（"2" 服务大厅、"LDA1" 线路详情 ...）
 */
data class InformationMenuRequest(val groupCode: String)
