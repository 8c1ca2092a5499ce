/*
 * An immutable value for one payment outcome; message defaults to empty and type to "1".
 */
package com.vellarex.ibd.base.model.pay

data class PayResult(
    val orderId: String,
    val payType: String,
    val code: Int,
    val message: String = "",
    val type: String = "1"
)
