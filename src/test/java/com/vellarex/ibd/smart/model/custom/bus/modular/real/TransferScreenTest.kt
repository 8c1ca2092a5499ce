package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordHelper
import com.vellarex.ibd.smart.model.custom.bus.dao.TransferDao
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.LineDetailsFragment
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * C10 (with C11's picker): on the 导乘 tab a journey from 火车站 to 第一人民医院 lists bus plans; a plan opens its
 * steps with the live arrival of the line to board, which opens that line; back on 导乘 the journey is in the history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransferScreenTest {
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    /** An empty place box shows its hint: the user taps that. */
    private fun View.tapHint(hint: String) {
        val box = views(TextView::class.java).firstOrNull { it.isShown && it.text.isEmpty() && it.hint?.toString() == hint }
        assertNotNull("no box shows \"$hint\"", box)
        box!!.performClick()
    }

    private fun pick(from: Activity, hint: String, keyword: String, place: String) {
        t.pause()
        from.window.decorView.tapHint(hint)
        val picker = t.openStarted()
        picker.findViewById<EditText>(com.vellarex.ibd.base.model.R.id.fg_route_search_point_edt)!!.setText(keyword)
        t.waitFor("the place $place", { picker.shownTexts() }) { picker.shownTexts().contains(place) }
        t.pause()
        picker.tapText(place)
    }

    @Test
    fun c10APlanFromTheTransferTabShowsTheLiveBusOfItsLineAndTheJourneyIsKeptInHistory() {
        // the keyword library the app downloads after consent
        runBlocking(Dispatchers.IO) { KeyWordHelper().load() }
        val main = t.openMainController()
        main.get().tapText("导乘")
        pick(main.get(), "请选择出发地点", "火车", "火车站(公交站)")
        pick(main.get(), "请选择目的地点", "人民医院", "第一人民医院(公交站)")
        val page = t.openStarted()
        t.waitFor("the plans", { page.shownTexts() }) { page.shownTexts().any { it.startsWith("1路") } }
        assertEquals("火车站(公交站)", TransferDao.geTransferHistory()!!.first().start.name)
        t.pause()
        page.tapText(page.shownTexts().first { it.startsWith("1路") })
        val details = t.openStarted()
        // the line to board is looked up in the keyword library, then its buses are polled
        t.waitFor("the live bus of 1路", { details.shownTexts() }) { details.shownTexts().any { it.startsWith("距离本站最近车辆") } }
        t.pause()
        details.tapText(details.shownTexts().first { it.startsWith("乘坐") })
        t.waitFor("the line page") { shadowOf(t.app).peekNextStartedActivity()?.getStringExtra("className") == LineDetailsFragment::class.java.name }
        shadowOf(t.app).nextStartedActivity
        // a plan with a change: its second line opens at its own boarding stop, 东环路, heading back (direction 2)
        t.pause()
        page.tapText("1路→3路")
        val change = t.openStarted()
        t.waitFor("the live buses of every plan", { change.shownTexts() }) { change.shownTexts().count { it.startsWith("距离本站最近车辆") } == change.shownTexts().count { it.startsWith("乘坐") } }
        t.pause()
        change.tapText("乘坐3路")
        t.waitFor("the line page of 3路") { shadowOf(t.app).peekNextStartedActivity()?.getStringExtra("className") == LineDetailsFragment::class.java.name }
        val line = org.json.JSONObject(shadowOf(t.app).nextStartedActivity.getStringExtra("object")!!)
        assertEquals("3路 东环路 2", "${line["lineName"]} ${line["stationName"]} ${line["dirctionType"]}")

        main.pause().resume()
        t.pause()
        assertTrue(main.get().shownTexts().toString(), main.get().shownTexts().containsAll(listOf("火车站(公交站)（起点）", "第一人民医院(公交站)（终点）")))

        // the pager scrolls to the tab on drawn frames, which a test does not draw: run its scroll to the end
        main.get().views<androidx.viewpager.widget.ViewPager>().forEach { it.computeScroll(); it.computeScroll() }
        // clearing the whole history leaves nothing to clear
        main.get().tapText("清除全部记录")
        ShadowDialog.getLatestDialog().window!!.decorView.tapText("清除")
        t.pause()
        assertTrue(main.get().shownTexts().toString(), "清除全部记录" !in main.get().shownTexts())
    }
}
