/*
 * Exercises the privacy screens. The document viewer must show the right title and asset page.
 * Withdrawing consent must restart the launch activity with a rejected flag. Agreeing and
 * declining must set the matching result and consent state. A document that does not load in time
 * must show an error that can be retried. PrivacyConsentManager is initialised before each test,
 * and tests set consent explicitly when it matters. Each activity is built by hand from the intent
 * the code started, because Robolectric only records starts.
 */
package com.vellarex.ibd.base.model.privacy

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vellarex.ibd.base.model.R
import com.vellarex.test.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A5: privacy documents open from the app, and a withdrawn consent restarts the app in basic mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyConsentTest {

    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        PrivacyConsentManager.init(app)
    }

    private fun host() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun documentsOpenWithTheirTitleAndWithdrawalRestartsInBasicMode() {
        val host = host()
        // start only records an intent on the host; building the activity from it keeps the extras
        // start chose.
        PrivacyDocActivity.start(host, PrivacyDoc.THIRD_PARTY)
        val docIntent = shadowOf(host).nextStartedActivity
        val doc = Robolectric.buildActivity(PrivacyDocActivity::class.java, docIntent).setup().get()
        assertEquals("《第三方信息共享清单》", doc.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val web = doc.findViewById<android.webkit.WebView>(R.id.web_view)
        // The third-party list is loaded from a bundled asset page.
        assertEquals("file:///android_asset/privacy/third_party.html", shadowOf(web).lastLoadedUrl)

        // Consent is set to agreed first, so isAgreed being false afterwards shows the withdrawal
        // changed it.
        PrivacyConsentManager.setAgreed(true)
        PrivacyConsentActivity.startWithdraw(host)
        val consent = Robolectric.buildActivity(PrivacyConsentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        consent.tapText("撤回同意")
        // Tapping 撤回同意 opens a confirmation dialog; the confirm button is found in the dialog's
        // own decor view.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.tapText("确认撤回")
        // Lets work posted by the confirmation run before the checks.
        ShadowLooper.idleMainLooper()

        assertFalse(PrivacyConsentManager.isAgreed())
        val restart = shadowOf(consent).nextStartedActivity
        // The restart targets the launch activity by class name, and the extra tells it consent
        // was refused; the consent screen then finishes.
        assertEquals("com.vellarex.pingdingshan.intelligence.travel.LaunchActivity", restart.component!!.className)
        assertTrue(restart.getBooleanExtra("extra_privacy_consent_rejected", false))
        assertTrue(consent.isFinishing)
    }

    @Test
    fun agreeRecordsConsentAndDeclineLeavesItUnset() {
        PrivacyConsentManager.setAgreed(false)
        val decline = Robolectric.buildActivity(PrivacyConsentActivity::class.java).setup().get()
        decline.tapText("不同意")
        // Declining only cancels: consent stays false as set above.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(decline).resultCode)
        assertFalse(PrivacyConsentManager.isAgreed())

        val agree = Robolectric.buildActivity(PrivacyConsentActivity::class.java).setup().get()
        agree.tapText("同意并继续")
        assertEquals(Activity.RESULT_OK, shadowOf(agree).resultCode)
        assertTrue(agree.isFinishing)
        assertTrue(PrivacyConsentManager.isAgreed())
    }

    @Test
    fun aDocumentThatDoesNotLoadInTimeShowsTheErrorAndRetries() {
        // Built directly with the extra privacy_doc set to POLICY, without going through start.
        val doc = Robolectric.buildActivity(PrivacyDocActivity::class.java,
            android.content.Intent(app, PrivacyDocActivity::class.java).putExtra("privacy_doc", "POLICY")).setup().get()
        // The page never reports a finished load here, so advancing the looper 16 s lets the load
        // timeout fire.
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, doc.findViewById<View>(R.id.error_view)!!.visibility)
        assertEquals("文档加载超时", doc.findViewById<TextView>(R.id.tv_error)!!.text.toString())
        doc.tapText("重试")
        // Retry hides the error and shows progress again while the document reloads.
        assertEquals(View.GONE, doc.findViewById<View>(R.id.error_view)!!.visibility)
        assertEquals(View.VISIBLE, doc.findViewById<View>(R.id.progress)!!.visibility)
    }
}
