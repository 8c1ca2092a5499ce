/*
 * Hosts a payment H5 page inside a remembered WebHostView and connects it to Compose callbacks in
 * both directions. Setup runs once in a LaunchedEffect: it applies the spec, registers the
 * NativeInterface bridge and installs the listener, and only then loads the url, so the bridge and
 * listener are in place before the first page event. After each load finishes, JS_SHIM is injected
 * so the page's window.android calls reach the bridge, which routes them by method name to
 * onNavigateBack or onPaymentRequested. Payment results flow back through a second effect keyed on
 * onPaymentResult, and the view is destroyed when the composable leaves composition.
 */
package com.vellarex.pingdingshan.intelligence.travel.pay

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.vellarex.ibd.webview.PageMode
import com.vellarex.ibd.webview.WebHostListener
import com.vellarex.ibd.webview.WebHostSpec
import com.vellarex.ibd.webview.WebHostView

/**
 * 缴费 Web 容器（Compose 版本）。
 *
 * - 基于 [WebHostView]，通过 `NativeInterface` 桥接收 H5 的 `finishAty` / `beforeToRecharge` 调用
 * - 页面开始、结束与加载进度通过回调上报
 * - 支付结果通过 JS 桥 `afterToRecharge` 回写到 H5
 */
@Composable
fun HybridWebView(
    modifier: Modifier = Modifier,
    url: String,
    onNavigateBack: () -> Unit,
    onPageStarted: () -> Unit,
    onPageFinished: () -> Unit,
    onProgressChanged: (Int) -> Unit,
    onPaymentRequested: (String) -> Unit,
    onPaymentResult: String,
) {
    val context = LocalContext.current
    // remember keeps one WebHostView across recompositions, so the bridge, listener and page state
    // survive, and AndroidView below shows this same instance.
    val webHostView = remember { WebHostView(context) }

    DisposableEffect(webHostView) {
        onDispose { webHostView.onHostDestroy() }
    }

    LaunchedEffect(webHostView) {
        webHostView.setSpec(
            WebHostSpec.Builder(url)
                .mode(PageMode.Interactive)
                .textZoom(100)
                .timeoutMs(15_000L)
                .build()
        )
        webHostView.addBridge(
            "NativeInterface",
            HybridJavaScriptInterface { method, param ->
                when (method) {
                    "finishAty" -> {
                        // A missing flag means go back: null gives true, "true" in any letter case
                        // gives true, and any other text, such as "false", gives false and keeps
                        // the page open.
                        val shouldGoBack = param?.toBoolean() ?: true
                        if (shouldGoBack) onNavigateBack()
                    }
                    "beforeToRecharge" -> {
                        // A null payload is passed on as an empty string, so the callback always
                        // receives a non-null value.
                        onPaymentRequested(param ?: "")
                    }
                }
            }
        )
        webHostView.setListener(object : WebHostListener() {
            override fun onPageStarted(url: String) {
                onPageStarted()
            }

            override fun onPageFinished(url: String, title: String?) {
                // The shim is injected after every finished load because each navigation starts a
                // fresh window without its window.android and window.bridge objects.
                webHostView.evaluateJavascript(JS_SHIM)
                onPageFinished()
            }

            override fun onProgress(percent: Int) {
                onProgressChanged(percent)
            }

            override fun onScrollToBottom() { /* no-op */ }
        })
        webHostView.load(url)
    }

    // 支付结果 → JS 回调 afterToRecharge
    LaunchedEffect(onPaymentResult) {
        // An empty result is never sent. HybridAppScreen resets the value to "" before each payment,
        // so a repeated result is sent again.
        if (onPaymentResult.isNotEmpty()) {
            webHostView.evaluateCallback("afterToRecharge", onPaymentResult)
        }
    }

    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = { webHostView },
    )
}

/**
 * 页面加载完成后注入的 JS shim，把 `window.android` 等调用转发到 `NativeInterface.postMessage`。
 */
private const val JS_SHIM = """
(function(){
  window.android = {
    finishAty: function(param) { bridge.post('finishAty', param); },
    beforeToRecharge: function(data) { bridge.post('beforeToRecharge', data); }
  };
  if (typeof window.afterToRecharge !== 'function') window.afterToRecharge = function(param) { bridge.post('afterToRecharge', param); };
  window.bridge = {
    post: function(method, data) {
      NativeInterface.postMessage(JSON.stringify({ method: method, data: data }));
    }
  };
})();
"""
