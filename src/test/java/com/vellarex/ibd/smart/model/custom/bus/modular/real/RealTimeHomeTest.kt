package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.real.home.ItemLineStationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** C1 nearby stations with arrivals, C2 favourite lines: the real-time home (route realTimeBusAction) and its two tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealTimeHomeTest {
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    @Test
    fun c1NearbyTabShowsTheNearestStationItsLinesAndTheNextBus() {
        RouterForwardUtils.startFragmentRouter(t.app, "realTimeBusAction", "实时公交")
        val page = t.openStarted()
        t.waitFor("the nearest station") { page.texts().contains("市政府") }
        val rows = page.findViewById<android.view.ViewGroup>(R.id.item_station_ll)!!
        t.waitFor("the arrival of 1路") { (rows.getChildAt(0) as ItemLineStationView).texts().any { it.contains("分钟") } }
        val first = (rows.getChildAt(0) as ItemLineStationView).texts()
        assertEquals("1路", first[0])
        assertTrue(first.toString(), first.contains("开往  东环路"))
    }
}
