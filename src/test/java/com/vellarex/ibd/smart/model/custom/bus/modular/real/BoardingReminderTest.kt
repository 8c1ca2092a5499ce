package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import android.content.DialogInterface
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart.BusInfoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime

/** C5: a boarding reminder at 市政府 on 1路 (实时公交 on the home grid, the nearest station's 1路) sounds when the 08:00 bus from 火车站 is a stop away, under 300 m. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoardingReminderTest {
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    @Test
    fun c5TheBoardingReminderAlertsOnceTheBusIsAboutToArrive() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val page = t.openLineFromNearby()
        t.waitFor("the buses on the chart") { page.views<BusInfoView>().isNotEmpty() }
        t.pause()
        val button = page.findViewById<TextView>(R.id.button)!!
        assertEquals("乘车提醒", button.text.toString())
        page.tapText("乘车提醒")
        shadowOf(t.app).latestPopupWindow.contentView.tapText("上车提醒")
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        choice.window!!.decorView.shownWithText("实时通知")!!.performClick() // a radio button: checked by its own click
        choice.window!!.decorView.tapText("确定")
        t.pause()
        assertEquals("上车提醒", button.text.toString())
        // at 08:09 the bus is a stop away but still over 300 m off: the refresh shows it, no alert yet
        at(8, 9)
        val hint = page.findViewById<TextView>(R.id.tv_first_hint)!!
        t.waitFor("the 08:09 forecast", { hint.text }) { hint.text.startsWith("1站") }
        assertSame(choice, ShadowDialog.getLatestDialog())

        at(8, 10)
        t.waitFor("the alert") { ShadowDialog.getLatestDialog() !== choice }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您好，车辆即将到站，请准备上车！", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        t.pause()
        assertEquals("乘车提醒", button.text.toString())
    }

    private fun at(hour: Int, minute: Int) {
        val zone = ZoneId.of("Asia/Shanghai")
        t.server.realTime.clock = Clock.fixed(ZonedDateTime.of(2026, 1, 5, hour, minute, 0, 0, zone).toInstant(), zone)
    }
}
