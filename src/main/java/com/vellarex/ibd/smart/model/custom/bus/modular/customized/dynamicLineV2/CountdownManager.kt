/*
 * Emits a per-second countdown into LiveData from a coroutine on the given scope.
 * startCountdown(3) posts 3, 2, 1, 0 about one second apart with no wait after 0, and a negative
 * start posts nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 秒级倒计时：每秒发出剩余秒数，到 0 为止；重新开始会取消上一次
 */
class CountdownManager(private val scope: CoroutineScope) {

    private val _countdownState = MutableLiveData<Int?>()
    val countdownState: LiveData<Int?> = _countdownState

    private var job: Job? = null

    fun startCountdown(seconds: Int) {
        job?.cancel()
        job = scope.launch {
            for (left in seconds downTo 0) {
                // LiveData.value must be set on the main thread, so the scope has to dispatch
                // there.
                _countdownState.value = left
                if (left > 0) delay(1000)
            }
        }
    }

    fun cancelCountdown() {
        job?.cancel()
        job = null
    }
}
