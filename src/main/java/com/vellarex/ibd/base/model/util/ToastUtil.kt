/*
 * Toast helpers that skip a null context or an empty message and show the toast through the
 * application context.
 */
package com.vellarex.ibd.base.model.util

import android.content.Context
import android.widget.Toast

object ToastUtil {

    /** Nothing shows for a null context or an empty message. */
    @JvmStatic
    fun showLongToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Same guards as showLongToast, shorter duration.
     */
    @JvmStatic
    fun showShortToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
