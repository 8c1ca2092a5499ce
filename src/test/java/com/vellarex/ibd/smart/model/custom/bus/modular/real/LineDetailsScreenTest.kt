package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.amap.api.maps.MapView
import android.widget.TextView
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart.BusInfoView
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart.LineForecastView
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C4 line details with live buses, C6 its vehicle list, C7 its timetable: 1路 towards 东环路 from the nearest station 市政府 (实时公交 on the home grid), at 08:03. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h720dp") // the phone StartApp shows
class LineDetailsScreenTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own helper.
     */
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    /**
     * Returns only once a BusInfoView exists, so live-bus data has arrived before a test inspects
     * the chart.
     */
    private fun openLine(): EasyMainActivity {
        val page = t.openLineFromNearby()
        t.waitFor("the buses on the chart") { page.views<BusInfoView>().isNotEmpty() }
        return page
    }

    @Test
    fun c4TheChartAndMapShowTheStationsTheBusesAndTheArrivalAtTheWaitingStation() {
        val page = openLine()
        val chart = page.findViewById<View>(R.id.line_chart_view)!!.texts()
        val stations = listOf("火车站", "矿工路口", "鹰城广场", "市政府", "第一人民医院", "东环路")
        // Filtering the chart texts down to the station names checks their order as well as their
        // presence.
        assertEquals(stations, chart.filter { it in stations })
        // the 08:00 and 07:50 departures from 火车站 are on the line; their plates are shown decoded
        assertTrue(chart.toString(), page.views<BusInfoView>().flatMap { it.texts() }.any { it.startsWith("豫D") })
        // single fails if the page holds no MapView or more than one.
        val map = page.views<MapView>().single().map
        assertTrue(map.allMarkers().mapNotNull { it.title }.containsAll(stations))
        assertEquals("1路", page.findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)!!.title)

        // a station picked on the chart becomes the waiting station
        val forecast = page.views<LineForecastView>().single()
        t.pause()
        page.findViewById<View>(R.id.line_chart_view)!!.tapText("第一人民医院")
        t.waitFor("the new waiting station") { forecast.findViewById<TextView>(R.id.tvCurrentStation)!!.text.toString() == "第一人民医院" }

        // the seed lines run both ways: 换向 shows the line towards 火车站
        val towards = forecast.findViewById<TextView>(R.id.tv_station_name)!!
        assertEquals("东环路", towards.text.toString())
        t.pause()
        page.tapText("换向")
        t.waitFor("the other direction", { towards.text }) { towards.text.toString() == "火车站" }
    }

    @Test
    fun c6TheMenuOpensTheVehicleListWithEachBusAndItsNextStation() {
        val page = openLine()
        val toolbar = page.findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)!!
        // The item is awaited because it may not be in the toolbar menu yet when the page first
        // shows.
        t.waitFor("the menu") { toolbar.menu.findItem(R.id.bus_list) != null }
        t.pause()
        toolbar.menu.performIdentifierAction(R.id.bus_list, 0)
        // peek leaves the intent recorded, so the next call that takes the started activity still
        // finds it.
        val intent = shadowOf(t.app).peekNextStartedActivity()
        assertEquals("车辆列表", intent.getStringExtra("title"))
        val list = t.openStarted()
        t.waitFor("the vehicles", { list.texts() }) { list.texts().any { it.startsWith("豫D") } }
        assertTrue(list.texts().toString(), list.texts().contains("开往 东环路"))
    }

    @Test
    fun c7TheTimetableListsTheDeparturesReckonedFromHistory() {
        val page = openLine()
        t.pause()
        page.tapText("线路时刻表")
        val timetable = t.openStarted()
        // The disclaimer marks a loaded timetable; the 06:00 check then needs just one departure
        // at that time.
        t.waitFor("the timetable", { timetable.texts() }) { timetable.texts().contains("根据历史计算得出，仅供参考") }
        assertTrue(timetable.texts().toString(), timetable.texts().any { it.contains("06:00") })
        // the title bar's back arrow closes the page
        timetable.tapText("返回")
        // isFinishing becomes true as soon as finish is called, before the activity is destroyed.
        assertTrue(timetable.isFinishing)
    }
}

/**
 * Walks only the activity's decor view, so views in separate dialog or popup windows are not
 * found.
 */
inline fun <reified T : View> android.app.Activity.views(): List<T> = window.decorView.views(T::class.java)

/**
 * Depth-first, with each view before its children and children in index order. It includes the
 * root when that matches and subclasses through isInstance, and it does not check visibility.
 */
fun <T : View> View.views(type: Class<T>): List<T> =
    (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
        (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views(type) } else emptyList())
