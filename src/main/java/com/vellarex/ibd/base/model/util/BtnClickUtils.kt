package com.vellarex.ibd.base.model.util

import android.os.SystemClock

/** 描述：防重复点击。 */
object BtnClickUtils {

    private const val INTERVAL_MS = 500L
    private var lastClick = 0L

    /** True for a click within 500 ms of the last accepted one; that click is then ignored. */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick in 0 until INTERVAL_MS) return true
        lastClick = now
        return false
    }
}
