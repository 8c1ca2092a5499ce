/*
 * States of one request as the UI sees it: idle, loading, empty with a message, error with an
 * optional message, or success carrying data of type T.
 */
package com.vellarex.ibd.base.model.base

/** 一次请求在界面上的状态。 */
sealed class RequestState<out T> {
    object Idle : RequestState<Nothing>()
    class Loading : RequestState<Nothing>()
    class Empty(val msg: String = "") : RequestState<Nothing>()
    data class Error(val msg: String?) : RequestState<Nothing>()
    data class Success<T>(val data: T) : RequestState<T>()
}
