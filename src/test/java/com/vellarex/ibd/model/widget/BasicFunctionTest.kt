package com.vellarex.ibd.model.widget

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import com.vellarex.ibd.base.model.privacy.PrivacyConsentActivity
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * A2 (privacy consent, basic mode): a first launch asks for consent; declining opens the basic page
 * with the server's news of channel 21 (a row opens its article); 实时公交 there asks again, 定制公交 after its intro page.
 */
@RunWith(RobolectricTestRunner::class)
class BasicFunctionTest {

    /** Stands in for the app's loading page (LaunchActivity) until it compiles. */
    class Loading : BaseLoadingActivity() {
        override fun getBackgroundResId() = 0
        override fun openMainActivity() {}
    }

    @Test
    fun declineOpensBasicModeWithNewsThatAsksAgainForTheFullApp() {
        val server = BackendServer.start(0)
        System.setProperty("vellarex.baseUrl", server.baseUrl())
        try {
            val loading = Robolectric.buildActivity(Loading::class.java).setup().get()
            val ask = shadowOf(loading).nextStartedActivityForResult
            assertEquals(PrivacyConsentActivity::class.java.name, ask.intent.component!!.className)
            shadowOf(loading).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
            val basicIntent = shadowOf(loading).nextStartedActivity
            assertTrue(loading.isFinishing)

            val basic = Robolectric.buildActivity(BasicFunctionActivity::class.java, basicIntent).setup().get()
            val news = basic.findViewById<LinearLayout>(R.id.ll_information)!!
            val until = System.currentTimeMillis() + 5000
            while (news.childCount == 0 && System.currentTimeMillis() < until) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(news.childCount > 0)
            assertEquals(server.content.information("21", 1).size, news.childCount)

            // an hour on: the double-tap guard neither holds this tap nor, once reset, the next test's first one
            ShadowSystemClock.advanceBy(Duration.ofHours(1))
            basic.tapText(server.content.information("21", 1)[0].get("title").asString)
            assertEquals(ConsultingWebViewFragment::class.java.name, shadowOf(basic).nextStartedActivity.getStringExtra("className"))

            basic.tapText("实时公交")
            val again = shadowOf(basic).nextStartedActivityForResult
            assertEquals(PrivacyConsentActivity::class.java.name, again.intent.component!!.className)

            basic.tapText("定制公交")
            val intro = Robolectric.buildActivity(BasicFunctionIntroActivity::class.java, shadowOf(basic).nextStartedActivityForResult.intent).setup().get()
            intro.tapText("下一步")
            assertEquals(PrivacyConsentActivity::class.java.name, shadowOf(intro).nextStartedActivityForResult.intent.component!!.className)
        } finally {
            server.stop()
            System.clearProperty("vellarex.baseUrl")
        }
    }
}
