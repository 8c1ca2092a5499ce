/*
 * Shows each string emitted to it as a short Toast in the given context, so it can be passed
 * straight to collect on a Flow of messages.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * 描述：只负责：收到字符串 → Toast
 */
class ToastCollector(private val context: Context) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
    }
}
