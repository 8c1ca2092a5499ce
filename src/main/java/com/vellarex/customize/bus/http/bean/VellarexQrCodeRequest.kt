/*
 * Single-field JSON request body carrying the cardUuid of one card.
 */
package com.vellarex.customize.bus.http.bean

data class VellarexQrCodeRequest(val cardUuid: String)
