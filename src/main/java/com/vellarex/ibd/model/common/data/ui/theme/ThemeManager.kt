/*
 * Holds one process-wide theme chosen from the app's package name. initialize must run before
 * getCurrentTheme, which throws IllegalStateException until then; isInitialized lets callers check
 * first.
 */
package com.vellarex.ibd.model.common.data.ui.theme

import android.content.Context

object ThemeManager {
    
    private var theme: AppThemeConfig? = null
    
    // 初始化，按包名选择主题
    fun initialize(context: Context) {
        theme = getThemeByPackageName(context.packageName)
    }
    
    // 获取当前主题
    fun getCurrentTheme(): AppThemeConfig =
        theme ?: throw IllegalStateException("ThemeManager not initialized")
    
    // 判断是否已初始化
    fun isInitialized(): Boolean = theme != null

    /**
     * Any package name containing "baoji" gets BaoJi_THEME; every other name falls back to
     * APP_DEF.
     */
    private fun getThemeByPackageName(packageName: String): AppThemeConfig =
        if (packageName.contains("baoji")) {
            // BaoJi_THEME
            MultiAppThemes.BaoJi_THEME
        } else {
            // APP_DEF
            MultiAppThemes.APP_DEF
        }
}
