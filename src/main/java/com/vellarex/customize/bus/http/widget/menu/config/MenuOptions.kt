/*
 * Holds a menu item's style, and null arguments become empty strings, so neither field is ever
 * null.
 */
package com.vellarex.customize.bus.http.widget.menu.config

/**
 * 菜单项样式：文字颜色（"#RRGGBB"）、图标大小（dp）；为空时用布局的值
 */
class MenuOptions(textColor: String? = "", iconSize: String? = "") {
    val textColor: String = textColor.orEmpty()
    val iconSize: String = iconSize.orEmpty()
}
