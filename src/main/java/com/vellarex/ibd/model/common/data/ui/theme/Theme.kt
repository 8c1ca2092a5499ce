/*
 * Builds the Material3 color scheme for composable content and wraps it in MaterialTheme. It uses
 * system wallpaper colors when asked for and supported. Otherwise it uses the default light or
 * dark scheme with only the primary color replaced.
 */
package com.vellarex.ibd.model.common.data.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * 应用的 Material3 主题，主色取 ThemeManager 按包名选出的主题。dynamicColor 在 Android 12 及以上
 * 改用系统取色。
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val primary = ThemeManager.getCurrentTheme().primaryColor
    val colorScheme = when {
        // Dynamic schemes need Android 12 (API 31). When dynamicColor is true on an older device,
        // this check fails and the branches below apply the themed primary instead.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkColorScheme(primary = primary)
        else -> lightColorScheme(primary = primary)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
