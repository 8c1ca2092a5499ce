package com.vellarex.ibd.smart.model.custom.bus.event

/** 包车、租车下单完成，关闭这一串页面 */
class CloseCharteredCarEvent
