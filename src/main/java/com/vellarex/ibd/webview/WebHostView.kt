/*
 * Wraps a WebView in a FrameLayout and passes its page events to one WebHostListener. setSpec
 * applies the settings and stores the spec whose timeout load reads, so it must run before load.
 * load arms a delayed timeout runnable. The WebViewClient disarms it when the page finishes or the
 * main frame fails. If it fires first, it stops loading, reports "timeout" and silences the later
 * onPageFinished.
 */
package com.vellarex.ibd.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import org.json.JSONObject

/**
 * 描述：网页容器。按 [WebHostSpec] 设置 WebView，注册 JS 桥，把页面开始、结束、进度、滑到底部和
 * 加载失败（含超时）报给 [WebHostListener]。宿主销毁时调用 [onHostDestroy]。
 */
class WebHostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val webView: WebView = object : WebView(context) {
        // Fires only on downward scrolls. contentHeight is in CSS pixels, so it is scaled to
        // screen pixels. With scale 2.0, contentHeight 1000 and height 800, it fires once t
        // reaches 1200.
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            // The bottom is reached when the scrolled offset plus the view height covers the content.
            if (t > oldt && t + height >= (contentHeight * scale).toInt()) listener?.onScrollToBottom()
        }
    }

    private var spec: WebHostSpec? = null
    private var listener: WebHostListener? = null
    /**
     * Non-null only while a load's timeout is armed. Finish and error clear it, so a timer that
     * runs late returns early.
     */
    private var loadingUrl: String? = null
    /**
     * Set when the timeout fired, so onPageFinished for the stopped page is not reported as well.
     * onPageStarted and load reset it.
     */
    private var timedOut = false
    private val timeout = Runnable {
        val url = loadingUrl ?: return@Runnable
        loadingUrl = null
        timedOut = true
        webView.stopLoading()
        listener?.onError(url, "timeout")
    }

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                timedOut = false
                listener?.onPageStarted(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // A page that timed out already reported its failure.
                if (timedOut) return
                loadingUrl = null
                removeCallbacks(timeout)
                listener?.onPageFinished(url, view.title)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Subresource failures are ignored. Only a main-frame error ends the load and
                // reaches the listener.
                if (!request.isForMainFrame) return
                loadingUrl = null
                removeCallbacks(timeout)
                listener?.onError(request.url.toString(), error.description?.toString() ?: "")
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgress(newProgress)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setSpec(spec: WebHostSpec) {
        this.spec = spec
        webView.settings.apply {
            val interactive = spec.mode == PageMode.Interactive
            javaScriptEnabled = interactive
            domStorageEnabled = interactive
            textZoom = spec.textZoom
        }
    }

    @SuppressLint("JavascriptInterface")
    fun addBridge(name: String, obj: Any) {
        webView.addJavascriptInterface(obj, name)
    }

    fun setListener(listener: WebHostListener?) {
        this.listener = listener
    }

    fun load(url: String) {
        removeCallbacks(timeout)
        loadingUrl = url
        timedOut = false
        // When there is no spec, or the timeout is 0, no timer is posted.
        val ms = spec?.timeoutMs ?: 0L
        if (ms > 0L) postDelayed(timeout, ms)
        webView.loadUrl(url)
    }

    fun evaluateJavascript(js: String) {
        webView.evaluateJavascript(js, null)
    }

    /** Calls the page's global function [fn] with [arg] as one JavaScript string argument. */
    fun evaluateCallback(fn: String, arg: String) {
        // JSONObject.quote makes arg an escaped string literal, while fn is inserted as is. For fn
        // onPay and arg a"b, the script is window.onPay && window.onPay("a\"b"); and it does
        // nothing if onPay is undefined.
        evaluateJavascript("window.$fn && window.$fn(${JSONObject.quote(arg)});")
    }

    fun canGoBack(): Boolean = webView.canGoBack()

    fun goBack() = webView.goBack()

    fun onHostDestroy() {
        // The timer and listener are removed first, so no callback reaches the host during
        // teardown. The WebView is detached before it is destroyed.
        removeCallbacks(timeout)
        listener = null
        (webView.parent as? FrameLayout)?.removeView(webView)
        webView.stopLoading()
        webView.destroy()
    }
}
