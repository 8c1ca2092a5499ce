/*
 * View fade helpers built on ViewPropertyAnimator; the plain functions forward to the extensions
 * under distinct JVM names for Java callers.
 */
package com.vellarex.ibd.base.model.util

import android.view.View

/** 淡入：先显示再把透明度从 0 变到 1 */
fun View.fadeIn(duration: Long) {
    // Alpha is reset first, so a fade-in starts fully transparent even from a half-faded view.
    alpha = 0f
    visibility = View.VISIBLE
    // setListener(null) drops any listener left on the view's animator.
    animate().alpha(1f).setDuration(duration).setListener(null)
}

/** 淡出：透明度变到 0 后隐藏 */
fun View.fadeOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.GONE }
}

/** 同 View.fadeIn，以参数传入 view */
@JvmName("fadeInView")
fun fadeIn(view: View, duration: Long) = view.fadeIn(duration)

/** 同 View.fadeOut，以参数传入 view */
@JvmName("fadeOutView")
fun fadeOut(view: View, duration: Long) = view.fadeOut(duration)
