/*
 * Runs the app's MainActivity against the test backend support and taps the home page's scan entry
 * twice. When the scan is cancelled, only the scanner itself has been started. When the scanner
 * returns a code, the router opens the ticket page it names, with the plate number as an extra.
 * Between steps, settle waits for network calls to end and lets the main looper run posted work.
 */
package com.vellarex.ibd.base.model.util

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.scanning.android.CaptureActivity
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.PingDingShanHomeStyleFragment
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.test.tapText
import com.vellarex.user.UserTestSupport
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** B3 (launcher part): 扫一扫 on the home page opens the scanner; its "codedContent" goes to the router; a cancelled scan opens nothing. */
@RunWith(RobolectricTestRunner::class)
class ScanLauncherTest {
    private val support = UserTestSupport()

    @After
    fun stop() {
        // the tests after this one start on their own base URL
        System.clearProperty(UrlConfig.BASE_URL_KEY)
        support.stop()
    }

    /**
     * Each round waits until the OkHttp dispatcher of the shared Retrofit client has nothing
     * running or queued, then advances the main looper by one second; a second round also waits
     * for calls that the first round's main-thread work started.
     */
    private fun settle() = repeat(2) {
        val http = (RetrofitClient.INSTANCE.retrofit.callFactory() as OkHttpClient).dispatcher
        support.waitFor("the backend's answers") { http.runningCallsCount() == 0 && http.queuedCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Drains the activity's started queue: generateSequence stops at the first null, so the list
     * holds every intent started since the last read.
     */
    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    @Test
    fun scanIconOpensTheScannerWhoseTextOpensItsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
        val home = main.supportFragmentManager.fragments.filterIsInstance<PingDingShanHomeStyleFragment>().single().requireView()

        home.tapText("扫一扫")
        var request = shadowOf(main).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, request.intent.component!!.className)
        // A cancelled result carries no data intent, and the launcher must open nothing for it.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CaptureActivity::class.java.name), started(main).map { it.component?.className }) // the scanner itself, nothing after it

        settle()
        home.tapText("扫一扫")
        request = shadowOf(main).nextStartedActivityForResult
        // the code on a flexible-line bus (E11): buy a ticket on board of that bus
        val code = "/native?pagePath=dynamicOnBus&isShttle=1&busPlateNumber=豫DF0001"
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("codedContent", code))
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if none or more than one non-scanner activity was started, so the code must
        // open exactly one page.
        val opened = started(main).single { it.component?.className != CaptureActivity::class.java.name }
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.DynamicBusTicketParentFragment", opened.getStringExtra("className"))
        assertEquals("豫DF0001", opened.getStringExtra("busPlateNumber"))
    }
}
