/*
 * Adds system bar insets on top of the existing spacing of main page views, reapplied on every
 * inset change through WindowInsetsAdapter. Baseline padding and margin are captured once when
 * apply is called, so each callback computes from the baseline and repeated insets never
 * accumulate. The view pager gains left, top and right insets and keeps its bottom padding; the
 * optional QR code view gains the bottom inset in its bottom margin.
 */
package com.vellarex.ibd.model.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.insets.WindowInsetsAdapter

/** 主页系统栏 inset 适配。 */
object MainPageInsets {

    /**
     * 把 viewPager 的左/上/右内边距和扫码按钮底边距叠加上 system bar inset，
     * 并通过 [WindowInsetsAdapter] 订阅 inset 变化。
     */
    fun apply(activity: Activity, viewPager: View, bottomBar: View, qrCode: View?) {
        // 头部/底部同时要兼容原有 padding 与 inset，所以单独拿出基线
        val basePaddingLeft = viewPager.paddingLeft
        val basePaddingTop = viewPager.paddingTop
        val basePaddingRight = viewPager.paddingRight
        val basePaddingBottom = viewPager.paddingBottom
        // If qrCode is null or its params are not MarginLayoutParams, qrBase is null and the
        // margin step is skipped.
        val qrBase = qrCode?.layoutParams as? ViewGroup.MarginLayoutParams
        val qrBaseBottomMargin = qrBase?.bottomMargin ?: 0

        WindowInsetsAdapter.observe(activity) { insets ->
            val sys = WindowInsetsAdapter.systemBarInsets(insets)
            // Example: base top 0 with a 24px status bar gives 24; a later 48px inset gives 48,
            // not 72.
            viewPager.setPadding(
                basePaddingLeft + sys.left,
                basePaddingTop + sys.top,
                basePaddingRight + sys.right,
                basePaddingBottom,
            )
            qrCode?.let { code ->
                val lp = qrBase ?: return@let
                // Example: base margin 16 with a 48px navigation bar gives 64.
                val targetMargin = qrBaseBottomMargin + sys.bottom
                // Reassigning layoutParams requests a layout, so it is done only when the margin
                // actually changes.
                if (lp.bottomMargin != targetMargin) {
                    lp.bottomMargin = targetMargin
                    code.layoutParams = lp
                }
            }
            // 状态栏非浅色外观，导航栏浅色外观
            WindowInsetsAdapter.setSystemBarAppearance(activity, false, true)
        }
    }
}
