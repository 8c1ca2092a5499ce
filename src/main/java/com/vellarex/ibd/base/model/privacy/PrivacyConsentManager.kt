package com.vellarex.ibd.base.model.privacy

import android.content.Context
import android.content.SharedPreferences

/**
 * 描述：隐私政策同意状态，保存在本地。HostApplication 启动时 init；未 init 时视为未同意。
 */
object PrivacyConsentManager {

    private const val PREFS = "privacy_consent"
    private const val KEY_AGREED = "agreed"

    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun isAgreed(): Boolean = prefs?.getBoolean(KEY_AGREED, false) ?: false

    /** Records the user's agreement; withdrawing clears it, and the app then runs in basic mode. */
    @JvmStatic
    fun setAgreed(agreed: Boolean) {
        prefs?.edit()?.putBoolean(KEY_AGREED, agreed)?.apply()
    }
}
