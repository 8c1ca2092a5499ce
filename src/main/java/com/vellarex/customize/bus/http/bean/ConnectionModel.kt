/*
 * Page data that groups boarding station, line and vehicle text with the selectable boarding and
 * alighting stations.
 */
package com.vellarex.customize.bus.http.bean

/** 扫码乘车（接驳模式）页面数据；numberOfSeats 为班次可售座位数 */
data class ConnectionModel(
    val upStation: Station,
    val lineName: String,
    val busPlateNumber: String,
    val shiftNameList: String,
    val upStationList: List<Station>,
    val downStationList: List<Station>,
) {
    /**
     * Returns shiftNameList unchanged; nothing is counted here.
     */
    val numberOfSeats: String get() = shiftNameList
}
