/*
 * Draws a square scanning frame centred in the view, two thirds of its shorter side, with a
 * translucent mask around it, a thin border, L-shaped corner marks and a scan line. The line moves
 * down 6 px on each draw and restarts at the top. The view schedules its own redraw every 16 ms as
 * long as the square has a size.
 */
package com.vellarex.ibd.base.model.scanning.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** 描述：取景框：四周遮罩、边框（frameLineColor）、四角（reactColor）和扫描线（scanLineColor）。 */
class ViewfinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var reactColor = Color.GREEN
    var frameLineColor = Color.WHITE
    var scanLineColor = Color.GREEN
    private var lineTop = 0

    override fun onDraw(canvas: Canvas) {
        // A 1080x1920 view gives side 720, left 180 and top 600.
        val side = minOf(width, height) * 2 / 3
        val l = (width - side) / 2f
        val t = (height - side) / 2f
        val r = l + side
        val b = t + side
        paint.style = Paint.Style.FILL
        // Black at alpha 0x60, roughly 38% opaque.
        paint.color = 0x60000000
        canvas.drawRect(0f, 0f, width.toFloat(), t, paint)
        canvas.drawRect(0f, b, width.toFloat(), height.toFloat(), paint)
        canvas.drawRect(0f, t, l, b, paint)
        canvas.drawRect(r, t, width.toFloat(), b, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = frameLineColor
        canvas.drawRect(l, t, r, b, paint)
        paint.style = Paint.Style.FILL
        paint.color = reactColor
        val c = side / 10f
        val w = 8f
        canvas.drawRect(l, t, l + c, t + w, paint); canvas.drawRect(l, t, l + w, t + c, paint)
        canvas.drawRect(r - c, t, r, t + w, paint); canvas.drawRect(r - w, t, r, t + c, paint)
        canvas.drawRect(l, b - w, l + c, b, paint); canvas.drawRect(l, b - c, l + w, b, paint)
        canvas.drawRect(r - c, b - w, r, b, paint); canvas.drawRect(r - w, b - c, r, b, paint)
        paint.color = scanLineColor
        // Skipped for a zero-size view, where the modulo would divide by zero.
        if (side > 0) {
            // The line wraps within the square: with side 720 it runs 0, 6, and so on up to 714,
            // then returns to 0.
            lineTop = (lineTop + 6) % side
            canvas.drawRect(l, t + lineTop, r, t + lineTop + 4, paint)
            postInvalidateDelayed(16)
        }
    }
}
