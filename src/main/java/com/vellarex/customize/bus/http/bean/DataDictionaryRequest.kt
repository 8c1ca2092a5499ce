package com.vellarex.customize.bus.http.bean

/**
 * 数据字典查询，code 为字典组编码（APC001 支付渠道、HCL001 换乘线路号码库 ...）
 */
data class DataDictionaryRequest(val code: String)
