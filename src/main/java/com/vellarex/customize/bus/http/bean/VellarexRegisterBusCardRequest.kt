/*
 * Single-field JSON request body carrying one chosen cardTypeUuid.
 */
package com.vellarex.customize.bus.http.bean

data class VellarexRegisterBusCardRequest(val cardTypeUuid: String)
