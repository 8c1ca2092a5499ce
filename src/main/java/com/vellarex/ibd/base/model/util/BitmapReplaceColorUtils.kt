package com.vellarex.ibd.base.model.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object BitmapReplaceColorUtils {

    /** The drawable tinted with the colour, bounds set to its own size (ready for setCompoundDrawables). */
    fun replaceBitmapColorIds(context: Context, drawableRes: Int, colorRes: Int): Drawable {
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)!!.mutate())
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes))
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }
}
