/*
 * A process-wide hub that fans payment results out to two hot streams, results and dialogResults.
 * Every emit path uses tryEmit, so callers never suspend. The session-based emit reads the current
 * PaySessionStore entry and may clear it, so a session must be stored before that call.
 */
package com.vellarex.ibd.base.model.pay

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object PayResultFlow {

    /**
     * With 64 extra slots and DROP_OLDEST the buffer never rejects, so tryEmit always succeeds; a
     * slow collector loses the oldest results instead.
     */
    private val _results = MutableSharedFlow<PayResult>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * 基础模块单例 Flow。SharedFlow 默认 replay=0，
     * 因此后订阅的页面不会收到历史事件。
     */
    val results: SharedFlow<PayResult> = _results.asSharedFlow()

    private val _dialogResults = MutableSharedFlow<PayResult>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** 面向弹窗的结果入口，每个结果都会发射，不按 type 过滤。 */
    val dialogResults: SharedFlow<PayResult> = _dialogResults.asSharedFlow()

    /** 将支付结果同时发射到两个流。 */
    fun emit(result: PayResult) {
        _dialogResults.tryEmit(result)
        _results.tryEmit(result)
    }

    fun emit(code: Int, message: String = "") {
        // Without a current session the call does nothing and neither stream receives a result.
        val session = PaySessionStore.current() ?: return
        val result = PayResult(session.orderId, session.payType, code, message, session.type)
        _dialogResults.tryEmit(result)
        // For a type "1" session only code 0 reaches results and clears the session; for example
        // code 2 goes only to dialogResults and the session stays. Any other type goes to both
        // streams and always clears the session.
        if (session.type != "1" || code == 0) {
            _results.tryEmit(result)
        }
        if (code == 0 || session.type != "1") {
            PaySessionStore.clear()
        }
    }

    /** 发射 type 为 "close" 的关闭页面事件。 */
    fun emitClosePage() {
        // Only results receives this event; dialogResults does not.
        _results.tryEmit(PayResult(orderId = "", payType = "", code = 1, type = "close"))
    }
}
