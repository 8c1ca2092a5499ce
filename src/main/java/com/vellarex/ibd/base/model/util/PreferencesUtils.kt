/*
 * Wraps one private SharedPreferences file. Every read and write reaches it through the
 * application context, and writes use apply, so a new value is readable at once while the disk
 * write happens later.
 */
package com.vellarex.ibd.base.model.util

import android.content.Context
import android.content.SharedPreferences

/** 描述：本地键值存储（一个 SharedPreferences 文件）。 */
object PreferencesUtils {

    private const val NAME = "vellarex_preferences"

    /**
     * Any context passed in, Activity or not, yields the same file, since the application context
     * opens it.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Null when the key is absent; getHarvestAddressAll turns that into an empty list.
     */
    @JvmStatic
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    @JvmStatic
    fun getInt(context: Context, key: String, def: Int): Int = prefs(context).getInt(key, def)

    @JvmStatic
    fun getLong(context: Context, key: String, def: Long): Long = prefs(context).getLong(key, def)

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does.
     */
    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }
}
