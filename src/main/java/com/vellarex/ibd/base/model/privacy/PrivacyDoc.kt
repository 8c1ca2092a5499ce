/*
 * Lists the privacy documents that can be opened, each pairing a title string with an HTML file
 * bundled under assets/privacy.
 */
package com.vellarex.ibd.base.model.privacy

import androidx.annotation.StringRes
import com.vellarex.ibd.base.model.R

/** 描述：隐私相关文档：标题与随应用打包的页面（assets/privacy），无需联网即可阅读。 */
enum class PrivacyDoc(@StringRes val title: Int, val fileName: String) {
    AGREEMENT(R.string.base_privacy_doc_agreement, "agreement.html"),
    POLICY(R.string.base_privacy_doc_policy, "policy.html"),
    SUMMARY(R.string.base_privacy_doc_summary, "summary.html"),
    PERSONAL_INFO(R.string.base_privacy_doc_personal, "personal_info.html"),
    THIRD_PARTY(R.string.base_privacy_doc_third_party, "third_party.html");

    val url: String get() = "file:///android_asset/privacy/$fileName"
}
