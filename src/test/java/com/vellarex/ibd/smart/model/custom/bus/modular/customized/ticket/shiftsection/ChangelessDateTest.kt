package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftsection

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.weidget.calendarView.DayView
import com.vellarex.ibd.base.model.weidget.calendarView.MaterialCalendarView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.ChosePassengerFragment
import com.vellarex.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate

/** E5 several days of one shift picked in the month calendar, up to the line's maximum. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangelessDateTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val today = LocalDate.now()
    private lateinit var server: BackendServer
    private lateinit var user: UserInfo

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        user = Gson().fromJson(call("user/login", """{"phone":"13800000000","password":"123456"}""").get("data"), UserInfo::class.java)
        UserLoginCache.setUserInfo(user)
    }

    @After
    fun stop() {
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun call(path: String, body: String): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        if (::user.isInitialized) c.setRequestProperty("token", user.token)
        c.outputStream.use { it.write(body.toByteArray()) }
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    /** The next page the app opened, shown; the pause lets the double-click guard pass. */
    private fun screen(): EasyMainActivity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun day(calendar: MaterialCalendarView, date: LocalDate): DayView =
        calendar.allViews.filterIsInstance<DayView>().first { it.date.date == date }

    @Test
    fun e5SeveralDaysOfAShiftAreBoughtUpToTheLinesMaximum() {
        val line = call("custom/getDynamicCarLines", """{"lineUuid":"CL01"}""")["data"].asJsonArray[0]
        val stations = call("custom/getLineStation", """{"lineUuid":"CL01","type":"1"}""")["data"].asJsonArray
        openFragment(app, ChangelessDateFragment::class.java.name, "购票", Bundle().apply {
            putString("LineBaseInfo", line.toString())
            putString("LineDrivingDirection", "1")
            putString("UpStation", stations[0].toString())
            putString("DownStation", stations[stations.size() - 1].toString())
        })
        val page = screen()
        val shifts = page.findViewById<RecyclerView>(R.id.rv_shift_time)!!
        until { shifts.childCount == 2 }
        val buy = page.findViewById<TextView>(R.id.tv_buy_tickets)!!
        buy.performClick()
        assertEquals("请选择发车班次", ShadowToast.getTextOfLatestToast())
        shifts.getChildAt(1).performClick()
        val calendar = page.findViewById<MaterialCalendarView>(R.id.calendar_view)!!
        // the shift's sale days show their price and seats; the line allows 5 days a purchase
        until { day(calendar, today.plusDays(5)).text.contains("¥5") }
        assertEquals(2, calendar.selectionMode)
        assertTrue(calendar.allViews.filterIsInstance<DayView>().none { it.isEnabled && it.date.date < today })
        (0L..5L).forEach { day(calendar, today.plusDays(it)).performClick() }
        buy.performClick()
        assertEquals("购买日期不能超过5天", ShadowToast.getTextOfLatestToast())
        // a second tap takes a day back; five days go on to the passengers
        day(calendar, today.plusDays(2)).performClick()
        buy.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ChosePassengerFragment::class.java.name, next.getStringExtra("className"))
        val tickets: List<ShiftTicketInfo> = Gson().fromJson(next.getStringExtra("LineShiftTicket"), object : TypeToken<List<ShiftTicketInfo>>() {}.type)
        assertEquals(listOf(0L, 1L, 3L, 4L, 5L).map { today.plusDays(it).toString() }, tickets.map { it.date })
        assertTrue(tickets.all { it.shiftTime == "17:40" })
    }
}
