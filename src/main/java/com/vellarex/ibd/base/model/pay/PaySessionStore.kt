package com.vellarex.ibd.base.model.pay

/** The payment in progress: set by the pay page when it starts a payment, read by PayResultFlow. */
data class PaySession(val orderId: String, val payType: String, val type: String = "1")

object PaySessionStore {

    @Volatile
    private var session: PaySession? = null

    @JvmStatic
    fun start(orderId: String, payType: String, type: String = "1") {
        session = PaySession(orderId, payType, type)
    }

    @JvmStatic
    fun current(): PaySession? = session

    @JvmStatic
    fun clear() {
        session = null
    }
}
