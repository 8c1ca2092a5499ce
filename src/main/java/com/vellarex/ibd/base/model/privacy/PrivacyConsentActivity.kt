/*
 * Shows the privacy consent page in one of two modes chosen by the withdraw extra. In normal mode
 * it records agreement through PrivacyConsentManager and reports RESULT_OK or RESULT_CANCELED to
 * the launcher that started it. In withdraw mode it asks for confirmation, clears the stored
 * agreement and relaunches the app's launch activity in a fresh task with EXTRA_REJECTED set. Both
 * modes share one layout and wire the same four document buttons to PrivacyDocActivity; only the
 * texts and click handlers of the title, intro and two buttons differ.
 */
package com.vellarex.ibd.base.model.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.vellarex.ibd.base.model.R

/**
 * 描述：隐私政策同意页。
 * - 同意：记录同意，返回 RESULT_OK（调用方随后 initOtherSDK 并继续启动）；
 * - 不同意 / 返回：返回 RESULT_CANCELED（调用方进入基础功能模式）；
 * - 撤回（startWithdraw）：确认后清除同意，并以 extra_privacy_consent_rejected 重新打开启动页，应用进入基础功能模式。
 */
class PrivacyConsentActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_WITHDRAW = "privacy_withdraw"
        /**
         * Public key put on the relaunch intent by withdrawConsent; nothing else in this class
         * sets it.
         */
        const val EXTRA_REJECTED = "extra_privacy_consent_rejected"

        @JvmStatic
        fun startForResult(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            // Normal mode: the caller receives the result through its registered launcher, and
            // leaving with back yields RESULT_CANCELED because no result has been set.
            launcher.launch(Intent(activity, PrivacyConsentActivity::class.java))
        }

        @JvmStatic
        fun startWithdraw(activity: Activity) {
            // Withdraw mode is started without a result because it ends by restarting the task
            // instead of returning to the caller.
            activity.startActivity(Intent(activity, PrivacyConsentActivity::class.java).putExtra(EXTRA_WITHDRAW, true))
        }
    }

    /**
     * Lazy because the activity's intent is only available once it is created; it is first read in
     * onCreate.
     */
    private val withdraw by lazy { intent.getBooleanExtra(EXTRA_WITHDRAW, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity_privacy_consent)
        val title = findViewById<TextView>(R.id.tv_welcome)
        val intro = findViewById<TextView>(R.id.tv_intro)
        val agree = findViewById<Button>(R.id.btn_agree)
        val reject = findViewById<Button>(R.id.btn_reject)
        mapOf(
            R.id.btn_doc_agreement to PrivacyDoc.AGREEMENT,
            R.id.btn_doc_policy to PrivacyDoc.POLICY,
            R.id.btn_doc_personal to PrivacyDoc.PERSONAL_INFO,
            R.id.btn_doc_third_party to PrivacyDoc.THIRD_PARTY,
        ).forEach { (id, doc) -> findViewById<View>(id).setOnClickListener { PrivacyDocActivity.start(this, doc) } }

        if (withdraw) {
            title.setText(R.string.base_privacy_withdraw_page_title)
            intro.setText(R.string.base_privacy_withdraw_page_intro)
            agree.setText(R.string.base_privacy_withdraw_page_action)
            agree.setOnClickListener { confirmWithdraw() }
            reject.setText(R.string.base_privacy_back)
            reject.setOnClickListener { finish() }
        } else {
            agree.setOnClickListener {
                // Agreement is stored before the result is set, so the caller already sees
                // isAgreed() as true when it handles RESULT_OK.
                PrivacyConsentManager.setAgreed(true)
                setResult(RESULT_OK)
                finish()
            }
            reject.setOnClickListener {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun confirmWithdraw() {
        AlertDialog.Builder(this)
            .setTitle(R.string.base_privacy_withdraw_title)
            .setMessage(R.string.base_privacy_withdraw_message)
            .setPositiveButton(R.string.base_privacy_withdraw_confirm) { _, _ -> withdrawConsent() }
            .setNegativeButton(R.string.base_privacy_cancel, null)
            .show()
    }

    /** Clears the consent and restarts the app from its launch page in basic mode. */
    private fun withdrawConsent() {
        PrivacyConsentManager.setAgreed(false)
        // Null when the package has no launcher activity; in that case the app only closes.
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) {
            launch.putExtra(EXTRA_REJECTED, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launch)
        }
        // Finishes this activity and the ones below it in the task, which also covers the case
        // where there was no launch intent.
        finishAffinity()
    }
}
