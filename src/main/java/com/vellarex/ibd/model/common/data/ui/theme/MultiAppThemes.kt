/*
 * Holds two preset theme configurations, each pairing a name with a brand color; ThemeManager
 * chooses one by package name.
 */
package com.vellarex.ibd.model.common.data.ui.theme

object MultiAppThemes {

    // 作为默认主题（当包名无法匹配任何主题时使用）
    val APP_DEF = AppThemeConfig(
        themeName = "app_def",
        primaryColor = testAppPrimaryColor,
        packageNames = null
    )

    val BaoJi_THEME = AppThemeConfig(
        themeName = "baoji",
        primaryColor = baojiAppPrimaryColor,
        packageNames = null
    )

}
