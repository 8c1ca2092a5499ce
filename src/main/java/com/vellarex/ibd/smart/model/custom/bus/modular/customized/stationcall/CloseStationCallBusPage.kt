package com.vellarex.ibd.smart.model.custom.bus.modular.customized.stationcall

/**
 * ClassName: CloseStationCallBusPage
 * Description: 预约页面关闭事件
 * 通知关闭预约页面
 *
 */
data class CloseStationCallBusPage(val isClose: Boolean)
