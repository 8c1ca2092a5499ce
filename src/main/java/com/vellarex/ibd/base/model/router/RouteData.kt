package com.vellarex.ibd.base.model.router

/**
 * 描述：页面结果（EventBus）：router 为请求码（256 乘客列表，0x106 开票单位），content 为 JSON，
 * tag 为请求方标识。
 */
data class RouteData(val router: Int, val content: String, val tag: String = "")
