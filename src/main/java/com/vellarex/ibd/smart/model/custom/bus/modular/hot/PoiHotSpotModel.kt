package com.vellarex.ibd.smart.model.custom.bus.modular.hot

/**
 * 热门地点的一类（assets/PoiHotSpot.json）：type 类名，typeColor 类名颜色，name 逗号分隔的地点类型，点选后就近搜索
 */
data class PoiHotSpotModel(val type: String = "", val typeColor: String = "", val name: String = "")
