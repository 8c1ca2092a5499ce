/*
 * Callback interface that receives the newly chosen waiting station, which may be null.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details

import com.vellarex.customize.bus.http.bean.BusStation

/**
 * 线路图或地图上选中的候车站变了
 */
interface StationChangedListener {
    fun onStationChanged(currentStation: BusStation?)
}
