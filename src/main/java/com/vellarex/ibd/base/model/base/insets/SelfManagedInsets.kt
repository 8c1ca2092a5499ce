package com.vellarex.ibd.base.model.base.insets

import androidx.core.view.WindowInsetsCompat

/** A page that pads itself for the system bars; EasyMainActivity then leaves its container unpadded. */
interface SelfManagedInsets {
    fun applySystemBarInsets(insets: WindowInsetsCompat)
}
