/*
 * Immutable request value of two integer codes and two string identifiers, compared by all four.
 */
package com.vellarex.ibd.base.domain.request

data class CallBusByScanReq(
    val businessType: Int,
    val directionType: Int,
    val lineCode: String,
    val lineStationId: String
)
