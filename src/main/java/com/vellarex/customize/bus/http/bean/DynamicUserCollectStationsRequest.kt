/*
 * Request body holding only a line identifier.
 */
package com.vellarex.customize.bus.http.bean

data class DynamicUserCollectStationsRequest(val lineUuid: String)
