/*
 * Request body holding only a line identifier.
 */
package com.vellarex.customize.bus.http.bean

data class LineUuidRequest(val lineUuid: String)
