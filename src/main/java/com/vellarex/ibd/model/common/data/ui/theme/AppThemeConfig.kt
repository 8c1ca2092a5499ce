package com.vellarex.ibd.model.common.data.ui.theme

import androidx.compose.ui.graphics.Color

/** 主题配置：名称、主色，以及使用它的包名（null 表示不限）。 */
data class AppThemeConfig(
    val themeName: String,
    val primaryColor: Color,
    val packageNames: List<String>?
)
