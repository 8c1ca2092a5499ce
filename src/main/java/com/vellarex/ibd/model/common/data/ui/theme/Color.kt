/*
 * Fixed brand colors used by the theme configurations in MultiAppThemes.
 */
package com.vellarex.ibd.model.common.data.ui.theme

import androidx.compose.ui.graphics.Color

val testAppPrimaryColor = Color(0xFFE18936)
val baojiAppPrimaryColor = Color(0xFF0BBEFF)
