package com.vellarex.ibd.smart.model.custom.bus.event

import com.vellarex.customize.bus.http.bean.Station

/**
 * 小件快运选好的发货站、收货站及所在线路
 */
data class DeliveryStation(val upStation: Station, val downStation: Station, val lineUuid: String)
