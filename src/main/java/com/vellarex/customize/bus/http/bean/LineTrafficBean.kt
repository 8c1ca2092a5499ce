package com.vellarex.customize.bus.http.bean

/**
 * 路况：beginSeq 站到 endSeq 站之间的颜色（不带 # 的十六进制）
 */
data class LineTrafficBean(val beginSeq: String = "", val endSeq: String = "", val color: String = "")
