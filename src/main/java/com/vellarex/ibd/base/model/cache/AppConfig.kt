/*
 * Holds app-wide settings in a companion object: four plain values kept in memory only, and two
 * personalisation switches whose getters and setters go straight to PreferencesUtils on every
 * access, so nothing is cached here.
 */
package com.vellarex.ibd.base.model.cache

import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.util.PreferencesUtils

/** 描述：应用配置。由壳工程（HostApp）启动时设置；个性化开关保存在本地。 */
class AppConfig {
    companion object {
        var appLogo: Int = 0
        var databaseName: String = ""
        var appCompanyName: String = ""
        var appRecordNo: String = ""

        var isPersonalContentEnabled: Boolean
            get() = getFlag("personal_content_enabled")
            set(value) = setFlag("personal_content_enabled", value)

        var isPersonalAdEnabled: Boolean
            get() = getFlag("personal_ad_enabled")
            set(value) = setFlag("personal_ad_enabled", value)

        /** Both switches are on until the user turns one off. */
        private fun getFlag(key: String): Boolean {
            // Until an application is available, reads report on and writes are silently dropped.
            val app = BaseAppLogic.getApplication() ?: return true
            // Any stored value other than 1 reads as off.
            return PreferencesUtils.getInt(app, key, 1) == 1
        }

        private fun setFlag(key: String, value: Boolean) {
            val app = BaseAppLogic.getApplication() ?: return
            PreferencesUtils.putInt(app, key, if (value) 1 else 0)
        }
    }
}
