/*
 * Builds the server address from a JVM system property on every read, so RetrofitClient notices a
 * changed property and rebuilds. bus forwards to the realTimeBusService getter.
 */
package com.vellarex.customize.bus.http.config

import com.vellarex.customize.bus.http.http.RealTimeBusService
import com.vellarex.customize.bus.http.http.realTimeBusService

/**
 * 服务器地址：系统属性 vellarex.baseUrl，未设置时为本机 18080 端口
 */
class UrlConfig private constructor() {

    /** 以 "/" 结尾的服务器地址，每次读取当前设置 */
    val baseUrl: String
        get() {
            val url = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL)!!
            return if (url.endsWith("/")) url else "$url/"
        }

    /** 实时公交 */
    val bus: RealTimeBusService
        get() = realTimeBusService

    companion object {
        const val BASE_URL_KEY = "vellarex.baseUrl"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:18080/"

        @JvmStatic
        val instance = UrlConfig()
    }
}
