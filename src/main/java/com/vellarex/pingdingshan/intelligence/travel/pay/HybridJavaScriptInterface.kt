/*
 * Exposes postMessage to page JavaScript, which parses a JSON string into a method and optional
 * data and forwards both to the callback, printing any parse error.
 */
package com.vellarex.pingdingshan.intelligence.travel.pay

import android.webkit.JavascriptInterface
import org.json.JSONObject

class HybridJavaScriptInterface(private val onMethodCall: (String, String?) -> Unit) {

    @JavascriptInterface
    fun postMessage(message: String) {
        try {
            val json = JSONObject(message)
            val method = json.getString("method")
            val data = json.optString("data", null)
            onMethodCall(method, data)
        } catch (e: Exception) {
            // 处理错误
            e.printStackTrace()
        }
    }
}
