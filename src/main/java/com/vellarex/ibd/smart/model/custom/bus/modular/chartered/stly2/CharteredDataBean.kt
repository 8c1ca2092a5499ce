package com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2

import com.vellarex.customize.bus.http.bean.CharterCarType
import com.vellarex.ibd.base.model.bean.PoiInfo

/**
 * 包车行程：type 1 定制选车、2 区域用车；carNumber 为可选车数上限，selectCarNumber 为所选车数
 */
data class CharteredDataBean(
    val type: Int,
    val time: String,
    val rideNumber: String,
    val charterCarType: CharterCarType?,
    val stations: List<PoiInfo>,
    val carNumber: Int,
    val selectCarNumber: Int,
)
