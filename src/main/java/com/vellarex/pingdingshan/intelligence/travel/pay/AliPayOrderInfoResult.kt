/*
 * Immutable holder with a single status string, compared by value.
 */
package com.vellarex.pingdingshan.intelligence.travel.pay

data class AliPayOrderInfoResult(
    val status: String,
)
