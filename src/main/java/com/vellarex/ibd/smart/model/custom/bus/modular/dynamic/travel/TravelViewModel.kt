/*
 * Holds the trip screen's state as flows and runs the polling loop and the refund requests in
 * viewModelScope, so they stop when the ViewModel is cleared. refresh is shared: the loop calls it
 * on each tick, and refund calls it once more afterwards so the status reflects the cancellation.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vellarex.customize.bus.http.bean.OrderInfoRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.response.ShiftOrderStatusResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 行程详情：轮询车辆匹配状态和司机位置，取消行程（先看退款规则，确认后退款）
 */
class TravelViewModel : ViewModel() {
    private val _driver = MutableStateFlow<ShiftOrderStatusResponse?>(null)
    /** 最近一次的行程状态，未取到时为 null */
    val driver: StateFlow<ShiftOrderStatusResponse?> = _driver

    private val _refundRule = MutableStateFlow<String?>(null)
    /** 取消前展示的退款规则，非 null 时显示确认框 */
    val refundRule: StateFlow<String?> = _refundRule

    /**
     * With no collector, emit drops the message at once; with a collector, up to 4 messages are
     * buffered before emit suspends.
     */
    private val _toast = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val toast: SharedFlow<String> = _toast

    private var polling: Job? = null

    /** 每 intervalMs 刷新一次状态，直到页面销毁 */
    fun startPolling(orderUuid: String, intervalMs: Long = 10_000) {
        // A second call while the loop is active is ignored, even when it passes a different
        // orderUuid.
        if (polling?.isActive == true) return
        polling = viewModelScope.launch {
            while (isActive) {
                // The refresh runs before the delay, so the first request goes out at once; with
                // 10_000 the 10 s wait starts after each request ends, so the period is 10 s plus
                // the request time.
                refresh(orderUuid)
                delay(intervalMs)
            }
        }
    }

    suspend fun refresh(orderUuid: String) {
        val response = safeRequest { customBusApiService.getShiftOrderStatus(OrderInfoRequest(orderUuid)) }
        // A failed refresh keeps the previous status and only emits the message.
        if (response.isSuccessful) _driver.value = response.data else _toast.emit(response.message)
    }

    fun queryRefund(orderUuid: String) {
        viewModelScope.launch {
            val response = safeRequest { customBusApiService.dynamicBusRefundQuery(OrderInfoRequest(orderUuid)) }
            if (response.isSuccessful) _refundRule.value = response.data.ruleMessage else _toast.emit(response.message)
        }
    }

    fun dismissRefund() {
        _refundRule.value = null
    }

    fun refund(orderUuid: String) {
        // Cleared before the request so the dialog closes at once; refresh then runs whether or
        // not the refund succeeded.
        _refundRule.value = null
        viewModelScope.launch {
            val response = safeRequest { customBusApiService.dynamicBusRefund(OrderInfoRequest(orderUuid)) }
            _toast.emit(if (response.isSuccessful) "行程已取消" else response.message)
            refresh(orderUuid)
        }
    }
}
