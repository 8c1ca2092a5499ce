package com.vellarex.ibd.base.model.util

import android.util.Log

/** The app's log calls, under one tag unless a caller gives its own. */
object LogUtil {

    private const val TAG = "vellarex"

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun d(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun i(msg: Any?) {
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun w(msg: String) {
        Log.w(TAG, msg)
    }
}
