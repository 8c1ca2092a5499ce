/*
 * Example: 800 gives "800m" and 1500 gives "1.5km"; the Int extension simply delegates to the
 * function.
 */
package com.vellarex.ibd.smart.model.custom.bus.util

/**
 * 距离的显示：不足 1 公里为 "800m"，否则保留一位小数 "1.2km"
 */
fun getFriendlyLength(meters: Int): String =
    if (meters < 1000) "${meters}m" else String.format("%.1fkm", meters / 1000.0)

@JvmName("friendlyLength")
fun Int.getFriendlyLength(): String = getFriendlyLength(this)
