package com.vellarex.customize.bus.http.bean

import com.amap.api.maps.model.LatLng

/**
 * 动态公交首页的页面数据：线路分组名、运营时间、运营区域（各多边形的顶点）与站点（全部/上车/下车）。
 */
data class DynamicLineHomeData(
    val theLine: String,
    val busTime: String,
    val whetherToSwitchType: Boolean,
    val operationArea: String,
    val lineType: String,
    val areaList: List<List<LatLng>>,
    val station: List<Station>,
    val upStation: List<Station>,
    val downStation: List<Station>
)
