package com.vellarex.ibd.base.model.webview

/**
 * 描述：网页的返回键处理。打开的网页页面注册自己，返回键先交给最后注册的网页（能后退则后退）。
 */
object WebBackRegistry {

    fun interface BackHandler {
        /** true when the page went back itself. */
        fun onBack(): Boolean
    }

    private val handlers = ArrayList<BackHandler>()

    @JvmStatic
    fun register(handler: BackHandler) {
        handlers.remove(handler)
        handlers.add(handler)
    }

    @JvmStatic
    fun unregister(handler: BackHandler) {
        handlers.remove(handler)
    }

    /** Asks the most recently registered page; true = the back key was consumed. */
    @JvmStatic
    fun dispatch(): Boolean = handlers.lastOrNull()?.onBack() ?: false
}
