package com.vellarex.ibd.base.model.util

import android.view.View

/** 淡入：先显示再把透明度从 0 变到 1 */
fun View.fadeIn(duration: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setListener(null)
}

/** 淡出：透明度变到 0 后隐藏 */
fun View.fadeOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.GONE }
}
