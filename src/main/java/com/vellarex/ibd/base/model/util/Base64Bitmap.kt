package com.vellarex.ibd.base.model.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Base64 图片文字转 Bitmap（可带 data:image/...;base64, 前缀）；不是图片时返回 null
 */
fun stringToBitmap(string: String?): Bitmap? {
    // Keeps the text after the first "base64," marker, or the whole string when there is none:
    // data:image/png;base64,AAA gives AAA.
    val data = string?.substringAfter("base64,") ?: return null
    return try {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        // Returns null for valid Base64 that is not an image; malformed Base64 throws and is
        // caught below.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}
