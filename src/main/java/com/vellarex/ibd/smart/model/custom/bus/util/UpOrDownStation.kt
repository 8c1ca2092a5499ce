/*
 * Any model other than 1 is treated as 2. Example: for model 1, stations with types "1", "2" and
 * "3" keep the "1" and "3" ones.
 */
package com.vellarex.ibd.smart.model.custom.bus.util

import com.vellarex.customize.bus.http.bean.Station

/**
 * 可上车（model 1）或可下车（model 2）的站点：stationType "1" 只上车，"2" 只下车，"3" 上下均可
 */
fun getUpOrDownStationList(model: Int, stations: List<Station>): ArrayList<Station> {
    val allowed = if (model == 1) "1" else "2"
    return ArrayList(stations.filter { it.stationType == allowed || it.stationType == "3" })
}
