package com.vellarex.customize.bus.http.bean

/** 收藏/取消收藏线路上的站点 */
data class UserCollectStationRequest(val lineUuid: String, val lineStationUuid: String)
