package com.vellarex.customize.bus.http.bean

/**
 * 菜单项：loginType "2" 表示无需登录，nativeAction 为 "a-b" 形式，androidMinVersion 为数字文本
 */
data class InformationMenuResponse(
    val id: String? = null,
    val name: String = "",
    val icon: String = "",
    val url: String = "",
    val type: String = "",
    val loginType: String = "",
    val nativeAction: String = "",
    val androidMinVersion: String = "0",
    // 所在菜单页的条目数，由菜单页填入
    var maxSize: Int = 0,
)
