package com.vellarex.ibd.base.model.poi.event

import com.vellarex.ibd.base.model.bean.PoiInfo

/** 描述：选中地点的结果（type = 请求方的选点模式 posMode）。 */
class SearchPoiEvent(val type: Int, val poiInfo: PoiInfo)
