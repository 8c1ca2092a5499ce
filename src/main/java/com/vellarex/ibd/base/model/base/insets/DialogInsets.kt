package com.vellarex.ibd.base.model.base.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps a dialog's bottom content clear of the navigation bar. */
object DialogInsets {

    /** Pads the view's bottom by the navigation bar on every dispatch, on top of its own padding. */
    @JvmStatic
    fun applyBottom(view: View) {
        val base = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, base + bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
