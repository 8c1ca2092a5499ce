package com.vellarex.ibd.smart.model.custom.bus.event

import com.vellarex.customize.bus.http.bean.BusPositionBean

/**
 * 车辆列表的一行：车辆及其相对候车站的情况
 */
data class BusPositionOnLineInfo(val busPosition: BusPositionBean, val diffInfo: BusLineDiffInfo)
