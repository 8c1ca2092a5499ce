/*
 * Drives the real-time home through Robolectric with a fresh RealTimeScreens for each test, since
 * JUnit builds a new instance per test method, and stops its backend after each one. The
 * nearby-tab tests wait for the nearest station and its first arrival, then check row texts,
 * on-screen positions and the intents that taps start. The favourites test collects a line on its
 * details page, then reopens the home and reads the second tab.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.real.home.ItemLineStationView
import com.vellarex.stubs.server.RealTime
import com.vellarex.stubs.server.Seed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText

/** C1 nearby stations with arrivals, C2 favourite lines: the real-time home (实时公交 on the home grid) and its two tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealTimeHomeTest {
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    private fun openHome() = t.fromHome("实时公交")

    /**
     * Blocks until the nearest station is named and the first row carries a minute count, so
     * callers read rows that are already filled in.
     */
    private fun nearbyRows(page: android.app.Activity): ViewGroup {
        t.waitFor("the nearest station") { page.texts().contains("市政府") }
        val rows = page.findViewById<ViewGroup>(R.id.item_station_ll)!!
        t.waitFor("the arrival of 1路") { rows.getChildAt(0).texts().any { it.contains("分钟") } }
        return rows
    }

    @Test
    fun c1NearbyTabShowsTheNearestStationItsLinesAndTheNextBus() {
        val rows = nearbyRows(openHome())
        val row = rows.getChildAt(0) as ItemLineStationView
        val first = row.texts()
        assertEquals("1路", first[0])
        assertTrue(first.toString(), first.contains("开往  东环路"))
        // the 08:00 bus from 火车站 has run 180 s at the backend's speed; it reaches 市政府 in distance / speed
        val route = listOf("S01", "S02", "S03", "S04").map { Seed.city().station(it) }
        // Sums the three segment lengths between consecutive stations S01 to S04, then subtracts
        // the distance already run in 180 s.
        val metres = route.zipWithNext { a, b -> Seed.meters(a.lat, a.lng, b.lat, b.lng) }.sum() - 180 * RealTime.SPEED
        // The seconds left are rounded, then integer-divided by 60: 430 s and 479 s both give "7".
        val phrase = listOf("约", "${Math.round(metres / RealTime.SPEED) / 60}", "分钟")
        // texts() lists views in layout order, so the row's indices 3 to 5 must be exactly these
        // three words.
        assertEquals(phrase, first.subList(3, 6))
        row.layOut()
        assertOnOneLine(phrase.map { row.withText(it)!! })
    }

    /** The words read along one line, left to right. */
    private fun assertOnOneLine(views: List<android.view.View>) {
        val words = views.map { IntArray(2).also(it::getLocationInWindow) }
        // Passes only when every word has the same top and each x is strictly greater than the one
        // before it; the failure message lists each [x, y] pair.
        assertTrue(words.map { it.toList() }.toString(), words.map { it[1] }.distinct().size == 1 && words.zipWithNext().all { (a, b) -> a[0] < b[0] })
    }

    @Test
    fun c1MoreAndEachFurtherStationOpenTheStationPage() {
        val page = openHome()
        nearbyRows(page)
        t.pause()
        page.tapText("更多")
        // nextStartedActivity removes the intent it returns, so the later call for the further
        // station reads only the intent that its own tap started.
        assertEquals(listOf("附近站点", "市政府"), shadowOf(t.app).nextStartedActivity.let { listOf(it.getStringExtra("title"), it.getStringExtra("arg1")) })
        val further = page.findViewById<ViewGroup>(R.id.ll_station)!!.getChildAt(0).texts().first()
        t.pause()
        page.tapText(further)
        assertEquals(further, shadowOf(t.app).nextStartedActivity.getStringExtra("arg1"))
    }

    @Test
    fun c1WithoutALocationFixTheNearbyTabUsesTheCityCentreAndSaysSo() {
        // Overrides the fix set by RealTimeScreens before the home opens, so the page falls back
        // to the city centre set there.
        UserLocationCache.setLocation(null)
        val page = openHome()
        t.waitFor("the stations around the centre") { page.texts().contains("市政府") }
        assertTrue(page.texts().contains("定位失败，请检查网络/定位授权，已为您切换到默认位置"))
    }

    @Test
    fun c2ALineCollectedOnItsDetailsIsListedUnderFavouritesWithItsNextBus() {
        val nearby = openHome()
        nearbyRows(nearby)
        t.pause()
        nearby.tapText("1路")
        val details = t.openStarted()
        val toolbar = details.findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)!!
        // The menu item can appear after the page opens; a title of 收藏 means the line is not yet
        // collected.
        t.waitFor("the menu") { toolbar.menu.findItem(R.id.up_bus_remind)?.title == "收藏" }
        toolbar.menu.performIdentifierAction(R.id.up_bus_remind, 0)
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast())

        val home = openHome()
        t.pause()
        // a tab is selected by its own click
        val tab = home.window.decorView.shownWithText("我的收藏")!!
        // Climbs from the text through its parents to the enclosing TabView and clicks that;
        // first() throws if no ancestor is a TabView.
        generateSequence<android.view.View>(tab) { it.parent as? android.view.View }.first { it is com.google.android.material.tabs.TabLayout.TabView }.performClick()
        assertEquals(1, home.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)!!.currentItem)
        val list = home.findViewById<ViewGroup>(R.id.recyclerView)!!
        // a row shows its line at once, and its bus when that answer comes
        t.waitFor("the favourite with its bus") { list.layOut(); list.texts().contains("候车  市政府") && list.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvTime)!!.text.isNotEmpty() }
        assertTrue(list.texts().toString(), list.texts().containsAll(listOf("1路", "开往  东环路")))
        // the stops or minutes to go and their unit, "2站"
        val count = listOf(R.id.tvTime, R.id.tv1).map { list.getChildAt(0).findViewById<android.widget.TextView>(it)!! }
        assertTrue(count.map { it.text }.toString(), count.all { it.text.isNotEmpty() })
        assertOnOneLine(count)
    }
}
