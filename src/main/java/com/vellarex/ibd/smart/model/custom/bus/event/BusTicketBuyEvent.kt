package com.vellarex.ibd.smart.model.custom.bus.event

import com.vellarex.customize.bus.http.bean.BusPositionBean

/**
 * 点击车辆的购票入口
 */
data class BusTicketBuyEvent(val bean: BusPositionBean)
