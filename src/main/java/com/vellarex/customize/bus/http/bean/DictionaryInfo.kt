package com.vellarex.customize.bus.http.bean

/**
 * 数据字典项；APP 全局参数按 value 查找，取 remark。
 */
data class DictionaryInfo(
    val key: String = "",
    val value: String = "",
    val remark: String = "",
    val status: String = "",
)
