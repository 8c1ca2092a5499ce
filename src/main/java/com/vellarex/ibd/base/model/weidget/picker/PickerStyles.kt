/*
 * Shared picker styling: the app's primary color, a rounded translucent primary fill for selected
 * items, and dp-to-pixel conversion.
 */
package com.vellarex.ibd.base.model.weidget.picker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.vellarex.ibd.base.model.R

internal object PickerStyles {
    fun primary(context: Context): Int =
        ContextCompat.getColor(context, R.color.colorPrimary)

    fun selectedBackground(context: Context): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = dp(context, 10).toFloat()
            // An alpha of 31 out of 255 makes the fill about 12% opaque.
            setColor(ColorUtils.setAlphaComponent(primary(context), 31))
        }

    fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}
