/*
 * Opens web paths through the router and builds the started EasyMainActivity from that intent. It
 * then inspects the WebHostView placed first in the activity's web container through Robolectric's
 * WebView shadow. One test covers the loaded url, JavaScript, a finished page with no error text,
 * and a back key that goes back inside the page. The other lets a load go unfinished and taps the
 * error text to reload.
 */
package com.vellarex.ibd.base.model.webview

import android.app.Application
import android.view.KeyEvent
import android.view.ViewGroup
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.webview.WebHostView
import com.vellarex.test.shownTexts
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** M1: a web address opens the web container (route webContainerAction) in EasyMainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewFragmentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    @Before
    fun setUp() {
        RouteDiscovery.discover(app)
    }

    private fun openWeb(path: String): Pair<EasyMainActivity, WebHostView> {
        RouterForwardUtils.openWebOrNativeAction(app, path, "积分说明")
        // The intent the router started is reused to build the activity, so the fragment receives
        // the same extras it would on a device.
        val activity = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val container = activity.findViewById<ViewGroup>(R.id.web_host_container)!!
        // The host view is expected as the container's first child; the cast fails otherwise.
        return activity to container.getChildAt(0) as WebHostView
    }

    @Test
    fun aWebAddressLoadsInTheContainerAndBackGoesBackInThePageFirst() {
        val (activity, host) = openWeb("/file/agreement/integral.html")
        val web = shadowOf(host.webView)
        assertEquals("http://127.0.0.1:18080/file/agreement/integral.html", web.lastLoadedUrl)
        assertTrue(host.webView.settings.javaScriptEnabled)

        // Robolectric loads no pages, so the page's end is signalled by hand through the
        // registered client.
        web.webViewClient.onPageFinished(host.webView, web.lastLoadedUrl)
        assertFalse(activity.shownTexts().contains("加载失败"))

        // a link followed inside the page: back returns in the page and keeps the screen
        web.setCanGoBack(true)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPageThatDoesNotLoadShowsTheErrorPageAndATapReloads() {
        val (activity, host) = openWeb("https://example.org/slow")
        val web = shadowOf(host.webView)
        // Sixteen seconds of main-looper time pass with no finish callback, so the page must by
        // then show as failed.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS)
        // Loading another url first gives the later check its meaning: the tap must load the
        // original address again, not merely leave the last one in place.
        host.webView.loadUrl("about:blank")
        activity.tapText("加载失败")
        assertEquals("https://example.org/slow", web.lastLoadedUrl)
    }
}
