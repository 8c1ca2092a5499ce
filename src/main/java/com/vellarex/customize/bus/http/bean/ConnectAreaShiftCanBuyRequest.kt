/*
 * Request body carrying only a shift identifier.
 */
package com.vellarex.customize.bus.http.bean

data class ConnectAreaShiftCanBuyRequest(val shiftUuid: String)
