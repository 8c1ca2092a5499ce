/*
 * Two callback interfaces: one saves a StationMap under an address code, the other switches to a
 * given StationMap.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.station

import com.vellarex.customize.bus.http.bean.StationMap

/** 把站点设为家或公司：code 为 "quick_address_home" / "quick_address_company" */
interface SaveAddressListener {
    fun saveAddress(stationMap: StationMap, code: String)
}

/** 切换到同名的另一个站台 */
interface SwitchStationListener {
    fun switchStation(station: StationMap)
}
