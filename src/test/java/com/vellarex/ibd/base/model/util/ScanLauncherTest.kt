package com.vellarex.ibd.base.model.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouteDiscovery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B3 (launcher part): the scanner's "codedContent" goes to the router; a cancelled scan opens nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanLauncherTest {

    class ScanPage : BaseFragment() {
        val scan = getScanLauncher(this)
        override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = View(inflater.context)
    }

    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    @Test
    fun scannedTextOpensItsPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RouteDiscovery.discover(activity.application)
        val page = ScanPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        page.scan.launch(Intent("scan"))
        var request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("scan"), started(activity).map { it.action }) // the scanner itself, nothing after it

        page.scan.launch(Intent("scan"))
        request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("codedContent", "https://example.org/bus?id=3"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.org/bus?id=3", started(activity).single { it.action != "scan" }.getStringExtra("url"))
    }
}
