package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.poi

import com.vellarex.ibd.base.model.bean.PoiInfo

/** 搜索选中的地点；tag 为发起搜索的页面（其 toString()），只有它处理 */
class DynamicPoiEvent(val poiInfo: PoiInfo, val tag: String)
