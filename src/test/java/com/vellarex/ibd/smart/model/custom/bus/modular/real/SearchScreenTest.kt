package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.kevin.delegationadapter.DelegationAdapter
import com.vellarex.customize.bus.http.bean.SearchAllResult
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordHelper
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchKeyWordLibrary
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.LineDetailsFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationFragment
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C3: the search box of the main page finds lines, stations and places; a line opens its details, a station its map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchScreenTest {
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    @Test
    fun c3AKeywordListsLinesStationsAndPlacesAndEachOpensItsPage() {
        // the keyword library the app downloads after consent
        runBlocking(Dispatchers.IO) { KeyWordHelper().load() }
        t.openMain().tapText("搜索线路、站点")
        val search = t.openStarted()
        val list = search.findViewById<android.view.ViewGroup>(R.id.search_recycler_view)!!
        val rows = (list as androidx.recyclerview.widget.RecyclerView).adapter as DelegationAdapter
        // typing shows the library's suggestions (looked up off the main thread); a user sees them before tapping 搜索,
        // whose results a late suggestion list would replace
        fun type(text: String) {
            search.findViewById<EditText>(R.id.tv_btn_main_near_search)!!.setText(text)
            t.waitFor("the suggestions for $text", { rows.dataItems }) {
                rows.dataItems.isNotEmpty() && rows.dataItems.all { it is SearchKeyWordLibrary && it.type != "10" && it.name.contains(text) }
            }
        }
        type("路")
        search.tapText("搜索")
        // lines and stations from the server, then the places the map search finds
        t.waitFor("the places", { rows.dataItems }) { rows.dataItems.any { (it as? SearchAllResult)?.title == "相关热点" } }
        val shown = rows.dataItems.map { it as SearchAllResult }.map { it.line?.lineName ?: it.station?.stationName ?: it.poi?.name ?: it.title }
        assertEquals(listOf("搜索结果", "1路", "2路", "3路", "5路", "乡村1路", "乡村2路"), shown.take(7))
        assertTrue(shown.toString(), shown.indexOf("相关热点") > shown.indexOf("矿工路口") && shown.last() != "相关热点")

        t.pause()
        list.tapRow(rows.dataItems.indexOfFirst { (it as SearchAllResult).line?.lineName == "1路" })
        t.waitFor("the line page") { shadowOf(t.app).peekNextStartedActivity() != null }
        val line = shadowOf(t.app).nextStartedActivity
        assertEquals(listOf(LineDetailsFragment::class.java.name, "1路"), listOf(line.getStringExtra("className"), line.getStringExtra("title")))

        t.pause()
        type("广场")
        search.tapText("搜索")
        t.waitFor("the station and places") {
            rows.dataItems.filterIsInstance<SearchAllResult>().let { r -> r.any { it.station?.stationName == "鹰城广场" } && r.any { it.poi != null } }
        }
        t.pause()
        val at = rows.dataItems.indexOfFirst { (it as? SearchAllResult)?.station?.stationName == "鹰城广场" }
        list.tapRow(at)
        val station = shadowOf(t.app).nextStartedActivity
        assertEquals(listOf(StationFragment::class.java.name, "鹰城广场"), listOf(station.getStringExtra("className"), station.getStringExtra("title")))

        // the keyboard's search key searches as 搜索 does; emptying the field shows the history again
        t.pause()
        type("路")
        val edit = search.findViewById<EditText>(R.id.tv_btn_main_near_search)!!
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        t.waitFor("the places of the search key", { rows.dataItems }) { rows.dataItems.any { (it as? SearchAllResult)?.title == "相关热点" } }
        edit.setText("")
        assertTrue(rows.dataItems.toString(), rows.dataItems.any { it is SearchKeyWordLibrary && it.type == "10" && it.name == "路" } && "清除记录" in search.shownTexts())
    }
}


/** Taps the row at this adapter position, laid out as the next frame would. */
private fun androidx.recyclerview.widget.RecyclerView.tapRow(at: Int) {
    layOut()
    findViewHolderForAdapterPosition(at)!!.itemView.performClick()
}
