/*
 * Builds the passenger lists sent with an order, either as unnamed placeholders of one type or as
 * entries that carry the uuid and name of each chosen saved passenger.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean

import com.vellarex.customize.bus.http.bean.PassengerInfo
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse

/**
 * 非实名购票的乘车人：count 个没有乘车人编号的乘客，type "1" 成人，"2" 儿童
 */
fun buildNotRealNamePassengerArray(count: Int, type: String = "1"): ArrayList<PassengerInfo> {
    // A count of zero or less yields an empty list, because the range 1..count is then empty.
    return ArrayList((1..count).map { PassengerInfo(passengerType = type) })
}

/**
 * 实名购票的乘车人：所选常用乘车人
 */
fun buildRealNamePassengerArray(list: List<PassengerInfoResponse>): ArrayList<PassengerInfo> {
    return ArrayList(list.map { PassengerInfo(it.passengerUuid, it.passengerName) })
}
