/*
 * Opens the map page from the nearby tab's 更多, with the user at a point near the default one. It
 * checks that the map holds markers for the nearby stations. It checks that the panel names the
 * chosen station with the walk to it, shows both directions of 1路 with a minute count, and sits on
 * a sheet below the top of a non-empty map.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.MapView
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** C9: the map mode of the real-time home shows the stations around the user, the lines at the chosen one with their buses, and the walk to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationMapScreenTest {
    private val t = RealTimeScreens(33.7655, 113.1915)

    @After
    fun stop() = t.stop()

    @Test
    fun c9TheMapShowsNearbyStationsAndTheLinesOfTheNearestWithTheirNextBus() {
        val home = t.fromHome("实时公交")
        t.waitFor("the nearest station", { home.shownTexts() }) { home.shownTexts().contains("更多") }
        t.pause()
        home.tapText("更多")
        val page = t.openStarted()
        val map = page.views<MapView>().single().map
        val panel = page.findViewById<ViewGroup>(R.id.station_line_view)!!
        t.waitFor("the chosen station", { page.texts() }) { page.findViewById<android.widget.TextView>(R.id.station_name)!!.text.toString() == "市政府" }
        // allMarkers reads the map's own marker list, so off-screen markers count too; markers
        // without a title are dropped.
        val names = map.allMarkers().mapNotNull { it.title }
        assertTrue(names.toString(), names.containsAll(listOf("市政府", "鹰城广场", "湛河桥")))
        // panel.layOut() on each turn lets rows added after the answers arrive be measured before
        // the texts are read.
        t.waitFor("the walk and the next bus", { panel.texts() }) { panel.layOut(); panel.texts().any { it.startsWith("当前站距您约") } && panel.texts().any { it.contains("分钟") } && panel.texts().contains("开往  火车站") }
        assertTrue(panel.texts().toString(), panel.texts().containsAll(listOf("1路", "开往  东环路", "开往  火车站")))
        // the lines lie on the bottom sheet over the map, which shows above it
        val sheet = page.findViewById<View>(R.id.station_ll_root)!!
        val mapView = page.views<MapView>().single()
        // A sheet top below the map's top, together with a positive map height, shows that the map
        // is laid out above where the sheet begins.
        assertTrue("map ${mapView.height} px high, sheet at ${sheet.top}", panel.parent == sheet && sheet.top > mapView.top && mapView.height > 0)
    }
}
