/*
 * Runs suspend API calls and turns their outcome into either an HttpResponse or calls to page
 * callbacks. Every overload follows the same rule. A CancellationException is rethrown, so
 * coroutine cancellation still stops the caller. Any other Exception becomes a failure carrying
 * the exception message or a fixed fallback text. runRequest signals that case by returning null
 * after handing the exception to its handler, and each overload then routes the result to its
 * success, failure or error callbacks in its own order.
 */
package com.vellarex.customize.bus.http.config

import com.vellarex.customize.bus.http.bean.HttpResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext

/*
 * 各页面的回调写法不同，下面按参数名区分出多种形式；参数名不参与重载判断，所以各形式的回调类型
 * （是否 suspend）也各不相同。
 */

/** 请求异常（网络、解析）时返回的 code，页面据此显示错误页 */
const val REQUEST_EXCEPTION_CODE = -20000

/**
 * 执行请求，异常转成 code 为 REQUEST_EXCEPTION_CODE 的失败结果；协程取消照常抛出
 */
suspend fun <T> safeRequest(block: suspend () -> HttpResponse<T>): HttpResponse<T> {
    // Example: an exception with message "timeout" yields HttpResponse(-20000, "timeout", null);
    // one with a null message yields the fallback text instead.
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        HttpResponse(REQUEST_EXCEPTION_CODE, e.message ?: "网络请求失败", null)
    }
}

/**
 * 并发请求：作为当前协程的子任务执行，await() 得到结果
 */
suspend fun <T> asyncSafeRequest(block: suspend () -> HttpResponse<T>): Deferred<HttpResponse<T>> {
    // The new scope shares the caller's Job, so the Deferred is its child and cancelling the
    // caller cancels it. Because safeRequest turns exceptions into a result, a failed request does
    // not cancel the caller.
    return CoroutineScope(currentCoroutineContext()).async { safeRequest(block) }
}

/** 执行请求；异常时交给 onException 并返回 null */
private suspend fun <T> runRequest(
    block: suspend () -> HttpResponse<T>,
    onException: (Exception) -> Unit
): HttpResponse<T>? {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onException(e)
        // null means only that onException has already run; a response that arrives is returned as
        // is, never as null.
        null
    }
}

private val Exception.text: String
    get() = message ?: "网络请求失败"

/** onFailure：接口返回失败；onError：请求异常 */
suspend fun <T> safeRequest(
    apiCall: suspend () -> HttpResponse<T>,
    onFailure: (String) -> Unit,
    onError: (String) -> Unit,
    onSuccess: suspend (T, String) -> Unit
) {
    // On an exception only onError runs; onFailure and onSuccess are both skipped.
    val response = runRequest(apiCall) { onError(it.text) } ?: return
    if (response.isSuccessful) onSuccess(response.data, response.message) else onFailure(response.message)
}

/** 失败与异常都交给 error */
suspend fun <T> safeRequest(
    call: suspend () -> HttpResponse<T>,
    successBlock: (T) -> Unit,
    error: (String) -> Unit
) {
    val response = runRequest(call) { error(it.text) } ?: return
    if (response.isSuccessful) successBlock(response.data) else error(response.message)
}

/** onFail：接口返回失败；onException：请求异常 */
suspend fun <T> safeRequest(
    requestBlock: suspend () -> HttpResponse<T>,
    onFail: (String) -> Unit,
    onException: (String) -> Unit,
    onSuccess: (T, String) -> Unit
) {
    val response = runRequest(requestBlock) { onException(it.text) } ?: return
    if (response.isSuccessful) onSuccess(response.data, response.message) else onFail(response.message)
}

/** requestBegin/requestFinish 包住请求；errorHandler：请求异常；failureHandler：接口返回失败 */
suspend fun <T> safeRequest(
    requestBlock: suspend () -> HttpResponse<T>,
    requestBegin: () -> Unit,
    requestFinish: () -> Unit,
    errorHandler: (Exception) -> Unit,
    failureHandler: (String) -> Unit
) {
    // If the coroutine is cancelled, the exception passes through runRequest and requestFinish is
    // not reached; a success has no callback in this form.
    requestBegin()
    val response = runRequest(requestBlock, errorHandler)
    requestFinish()
    if (response != null && !response.isSuccessful) failureHandler(response.message)
}

/** 失败与异常都交给 onError；成功时 data 可能为空 */
suspend fun <T> safeRequest(
    block: suspend () -> HttpResponse<T>,
    onStart: () -> Unit = {},
    onError: (String) -> Unit,
    onSuccess: suspend (T?) -> Unit
) {
    // There is no finishing callback here: onStart is the only hook around the request.
    onStart()
    val response = runRequest(block) { onError(it.text) } ?: return
    if (response.isSuccessful) onSuccess(response.data) else onError(response.message)
}

/** onStart/onFinish 包住请求，失败与异常都交给 onError */
suspend fun <T> safeRequest(
    request: suspend () -> HttpResponse<T>,
    onStart: () -> Unit,
    onFinish: suspend () -> Unit,
    onError: (String) -> Unit,
    onSuccess: suspend (T, String) -> Unit
) {
    onStart()
    val response = runRequest(request) { onError(it.text) }
    // onFinish runs before onSuccess or onError, so both see the loading state already ended.
    onFinish()
    if (response == null) return
    if (response.isSuccessful) onSuccess(response.data, response.message) else onError(response.message)
}

/** 加载框在请求前后显示、关闭，失败与异常都交给 error */
suspend fun <T> safeRequest(
    api: suspend () -> HttpResponse<T>,
    showLoadingExpr: suspend () -> Unit,
    dismissLoadingExpr: suspend () -> Unit,
    error: suspend (String) -> Unit,
    success: suspend (T, String) -> Unit
) {
    showLoadingExpr()
    var exception: Exception? = null
    val response = runRequest(api) { exception = it }
    dismissLoadingExpr()
    // exception is non-null here because runRequest returns null only after its handler stored it;
    // dismissLoadingExpr has already run, so error fires after the loading box closes.
    if (response == null) return error(exception!!.text)
    if (response.isSuccessful) success(response.data, response.message) else error(response.message)
}

/** onStart/onComplete 包住请求，失败与异常的提示交给 onMsg */
suspend fun <T> safeRequest(
    api: suspend () -> HttpResponse<T>,
    onStart: () -> Unit,
    onComplete: () -> Unit,
    onMsg: (String) -> Unit,
    onSuc: (T, String) -> Unit
) {
    onStart()
    val response = runRequest(api) { onMsg(it.text) }
    onComplete()
    if (response == null) return
    if (response.isSuccessful) onSuc(response.data, response.message) else onMsg(response.message)
}

/** onLoading/onComplete 包住请求，失败与异常都交给 onError */
suspend fun <T> safeRequest(
    api: suspend () -> HttpResponse<T>,
    onLoading: () -> Unit = {},
    onComplete: () -> Unit = {},
    onError: (String) -> Unit = {},
    onResponse: suspend (T, String) -> Unit
) {
    // With the default arguments, failures and exceptions are dropped silently and only onResponse
    // is ever called.
    onLoading()
    val response = runRequest(api) { onError(it.text) }
    onComplete()
    if (response == null) return
    if (response.isSuccessful) onResponse(response.data, response.message) else onError(response.message)
}
