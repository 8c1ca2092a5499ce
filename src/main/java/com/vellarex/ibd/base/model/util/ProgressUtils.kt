package com.vellarex.ibd.base.model.util

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.widget.ProgressBar

object ProgressUtils {

    /** Swaps the bar's drawable, keeping its bounds. */
    fun setProgressDrawable(bar: ProgressBar, drawable: Drawable?) {
        val bounds = bar.progressDrawable?.bounds
        bar.progressDrawable = drawable
        if (bounds != null) drawable?.bounds = bounds
    }

    /** Runs the bar from 0 up to progress. */
    fun setProgressBarAnimation(bar: ProgressBar, progress: Int) {
        ObjectAnimator.ofInt(bar, "progress", 0, progress).setDuration(1000).start()
    }
}
