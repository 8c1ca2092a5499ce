package com.vellarex.customize.bus.http.bean

/** 订单列表的一行：与订单详情同一个类 */
typealias OrderInfoResp = OrderInfoResponse
