package com.vellarex.customize.bus.http.http

import com.vellarex.customize.bus.http.config.UrlConfig

/** 公交卡、车型等图片的地址前缀，后接服务器返回的相对路径 */
val busCardBaseUrl: String
    get() = UrlConfig.instance.baseUrl
