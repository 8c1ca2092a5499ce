package com.vellarex.ibd.webview

/** 描述：WebHostView 的页面回调，按需覆盖；都在主线程回调。 */
abstract class WebHostListener {
    open fun onPageStarted(url: String) {}
    open fun onPageFinished(url: String, title: String?) {}
    open fun onProgress(percent: Int) {}
    open fun onScrollToBottom() {}

    /** The page failed to load, or did not finish within the spec's timeout. */
    open fun onError(url: String, message: String) {}
}
