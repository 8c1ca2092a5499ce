/*
 * Robolectric test that sends the route key "DtStyleTripHome" through RouterForwardUtils and takes
 * the page that starts from openStarted() on the RealTimeScreens helper in t. It then checks that
 * the page's only fragment is DtTripTabMenuFragment and waits until the three service menu titles
 * are on screen. stop() runs after each test.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.app.Application
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.modular.real.RealTimeScreens
import com.vellarex.ibd.smart.model.custom.bus.modular.real.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B2 in another city's template: the route key DtStyleTripHome opens its trip page with the server's CODE_101 service menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeTemplateTest {
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    @Test
    fun b2TheRoutedTripTemplateShowsTheServiceMenu() {
        RouterForwardUtils.startFragmentRouter(t.app, "DtStyleTripHome", "出行")
        val page = t.openStarted()
        // single() fails when the page holds no fragment or more than one, so this also checks
        // that nothing else was added beside the menu.
        assertEquals(DtTripTabMenuFragment::class.java, page.supportFragmentManager.fragments.single().javaClass)
        val menus = listOf("实时公交", "定制公交", "商务包车")
        // containsAll passes in any order and ignores any other texts on the page.
        t.waitFor("the service menu", { page.texts() }) { page.texts().containsAll(menus) }
    }
}
