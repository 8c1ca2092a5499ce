/*
 * A single-method callback, so Kotlin and Java lambdas can stand in for a PayResultListener.
 */
package com.vellarex.ibd.base.model.pay

fun interface PayResultListener {
    /** 接收支付结果。 */
    fun onPayResult(result: PayResult)
}
