/*
 * Holds one page's settings for WebHostView; fields are fixed once built. Builder defaults are
 * Interactive mode, 100 percent text zoom and a timeout of 0. WebHostView.load posts no timer for
 * a timeout of 0, and each Builder setter returns the builder so calls can be chained.
 */
package com.vellarex.ibd.webview

/** 描述：WebHostView 的页面设置：地址、模式、文字缩放（百分比）和加载超时（毫秒，0 为不限）。 */
class WebHostSpec private constructor(
    val url: String,
    val mode: PageMode,
    val textZoom: Int,
    val timeoutMs: Long,
) {
    class Builder(private val url: String) {
        private var mode = PageMode.Interactive
        private var textZoom = 100
        private var timeoutMs = 0L

        fun mode(mode: PageMode) = apply { this.mode = mode }
        fun textZoom(textZoom: Int) = apply { this.textZoom = textZoom }
        fun timeoutMs(timeoutMs: Long) = apply { this.timeoutMs = timeoutMs }
        fun build() = WebHostSpec(url, mode, textZoom, timeoutMs)
    }
}
