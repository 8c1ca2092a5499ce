package com.vellarex.ibd.base.model.base.insets

import android.app.Activity
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** One place for the edge-to-edge window insets: who listens, which insets count, bar colours. */
object WindowInsetsAdapter {

    fun interface InsetsCallback {
        fun onInsets(insets: WindowInsetsCompat)
    }

    /** Calls back on every insets dispatch to the activity's content view; the insets are not consumed. */
    @JvmStatic
    fun observe(activity: Activity, callback: InsetsCallback) {
        val content = activity.findViewById<View>(android.R.id.content)!!
        ViewCompat.setOnApplyWindowInsetsListener(content) { _, insets ->
            callback.onInsets(insets)
            insets
        }
        ViewCompat.requestApplyInsets(content)
    }

    /** The system bars together with a display cutout. */
    @JvmStatic
    fun systemBarInsets(insets: WindowInsetsCompat): Insets =
        insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

    /** true = dark icons on a light bar. */
    @JvmStatic
    fun setSystemBarAppearance(activity: Activity, lightStatusBar: Boolean, lightNavBar: Boolean) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.isAppearanceLightStatusBars = lightStatusBar
        controller.isAppearanceLightNavigationBars = lightNavBar
    }
}
