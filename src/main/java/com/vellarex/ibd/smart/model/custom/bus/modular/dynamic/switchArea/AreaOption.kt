package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea

import com.amap.api.maps.model.LatLng
import com.vellarex.ibd.base.domain.response.LinesByPublishTabNameResp

/**
 * 选择列表中的线路/区域选项
 * * @property label 显示的文字（优先使用后台 groupName，兜底使用线路名称）
 * * @property lines 关联的线路信息列表
 * * @property shapes 区域的多边形路径坐标
 * * @property isArea 标识是否为运营区域（非正向运营）
 */
data class AreaOption(
    val index: Int,
    val label: String,
    val lines: List<LinesByPublishTabNameResp.GroupLine.LineInfo>,
    val shapes: List<List<LatLng>>,
    val isArea: Boolean
)
