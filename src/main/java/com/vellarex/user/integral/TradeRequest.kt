package com.vellarex.user.integral

import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.userApiService
import kotlinx.coroutines.CoroutineScope

/**
 * Loads one month's points trades into the page's list; a failure is shown as a toast.
 */
class TradeRequest(private val month: String, private val frag: IntegralTradeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        frag.refreshRecyclerView.openLoadStatus()
        safeRequest(call = { userApiService.integralTrade(mapOf("month" to month)) }, successBlock = {
            frag.refreshRecyclerView.cancelLoadStatus()
            frag.refreshRecyclerView.setNewData(it)
        }, error = {
            frag.refreshRecyclerView.cancelLoadStatus()
            frag.showShortToast(it)
        })
    }
}
