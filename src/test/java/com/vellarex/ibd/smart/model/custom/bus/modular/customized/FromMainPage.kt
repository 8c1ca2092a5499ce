package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Activity
import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView3
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.SelectStationFragment
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import com.vellarex.user.pastDoubleTapGuard
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Where a user starts (the main page) and the pages that the words a user taps open. */
internal object FromMainPage {

    fun waitFor(what: String, check: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private val opened = ArrayList<ActivityController<out Activity>>()

    /** The main page on its home tab, past the double-tap guard (an earlier test's last tap may hold it at this test's clock). */
    fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { pastDoubleTapGuard(); opened.add(it) }.setup().get()

    /** Closes the pages opened here: their fragments leave the EventBus only when destroyed. */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /** A second after the last tap (the double-tap guard), taps [word] once it shows. */
    fun Activity.tapWhenShown(word: String) = window.decorView.tapWhenShown(word)

    fun View.tapWhenShown(word: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("\"$word\"") { shownWithText(word) != null || hallCell(this, word) != null || scrollOn(this) && false }
        val shown = shownWithText(word)
        var tab: View? = shown
        while (tab != null && tab !is TabLayout.TabView) tab = tab.parent as? View
        when {
            // the service hall's cells show their menu's word on the placeholder icon only
            shown == null -> hallCell(this, word)!!.performClick()
            // a tab and a check box take their tap in performClick, without a click listener
            tab != null -> {
                tab.performClick()
                // the pager scrolls on drawn frames, which a test does not draw: run its scroll to the end
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                pagers(tab.rootView).forEach { it.computeScroll(); it.computeScroll() }
            }
            shown is CompoundButton -> {
                shown.requestRectangleOnScreen(Rect(0, 0, shown.width, shown.height), true)
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue("\"$word\" lies off the screen", shown.getGlobalVisibleRect(Rect()))
                shown.performClick()
            }
            else -> tapText(word)
        }
    }

    /** A user's swipe down the first list that can scroll on; false when none can. */
    private fun scrollOn(v: View): Boolean = when {
        !v.isShown -> false
        v is RecyclerView && v.canScrollVertically(1) -> { v.scrollBy(0, v.height / 2); true }
        v is ViewGroup -> (0 until v.childCount).any { scrollOn(v.getChildAt(it)) }
        else -> false
    }

    private fun pagers(v: View): List<ViewPager> = when (v) {
        is ViewPager -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { pagers(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps [word] and shows the page that the tap opened. */
    fun Activity.open(word: String): EasyMainActivity {
        tapWhenShown(word)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull("\"$word\" opened no page", intent)
        return Robolectric.buildActivity(EasyMainActivity::class.java, intent).also { opened.add(it) }.setup().get()
    }

    /** A line's station page as a user opens it: 定制公交 on the main page, the line's tag (or the recruit tab), then its name. */
    fun openLine(tag: String, line: String): EasyMainActivity {
        val home = open().open("定制公交")
        // the recruit card's lines show on its tab, the others on their tag's page
        val list = if (tag == "线路招募") home.apply { tapWhenShown(tag) } else home.open(tag)
        val page = list.open(line)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the stations load a moment after the map
        val frag = page.supportFragmentManager.fragments.first { it is SelectStationFragment } as SelectStationFragment
        waitFor("the stations") { frag.stationOverlay.data.isNotEmpty() }
        return page
    }

    /** The field that shows [hint] while it is empty. */
    fun Activity.field(hint: String): TextView {
        var found: TextView? = null
        waitFor("the field \"$hint\"") { found = hinted(window.decorView, hint); found != null }
        return found!!
    }

    private fun hinted(v: View, hint: String): TextView? = when {
        !v.isShown -> null
        v is TextView && v.hint?.toString() == hint -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { hinted(v.getChildAt(it), hint) }
        else -> null
    }

    private fun hallCell(v: View, word: String): View? = when {
        !v.isShown -> null
        v is ItemGridView3 && v.getBean()?.name == word -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { hallCell(v.getChildAt(it), word) }
        else -> null
    }
}
