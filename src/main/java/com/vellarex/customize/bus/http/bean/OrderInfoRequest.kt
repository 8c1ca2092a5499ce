/*
 * Request body naming one order by its uuid.
 */
package com.vellarex.customize.bus.http.bean

data class OrderInfoRequest(val orderUuid: String)
