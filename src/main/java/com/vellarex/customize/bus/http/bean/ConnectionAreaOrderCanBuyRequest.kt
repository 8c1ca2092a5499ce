/*
 * Holds a request's line, departure time, shift, station and dispatch ids; the shift and dispatch
 * ids default to empty strings.
 */
package com.vellarex.customize.bus.http.bean

import androidx.annotation.Keep

@Keep
data class ConnectionAreaOrderCanBuyRequest(
    val lineUuid: String,
    val departureTimeUuid: String,
    val shiftUuid: String = "",
    val upStationUuid: String,
    val downStationUuid: String,
    val upDispatchUuid: String = "",
    val downDispatchUuid: String = "",
)
