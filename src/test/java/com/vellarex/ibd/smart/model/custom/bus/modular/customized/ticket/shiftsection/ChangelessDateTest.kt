/*
 * Robolectric tests drive the shift-ticket date calendar against an in-process stub backend. Each
 * test starts the backend, publishes its base URL, logs a user in over raw HTTP and caches that
 * user, then opens pages and steps the paused main looper until views fill. The helpers share that
 * state: call posts JSON with the cached token once a user exists, until polls a condition while
 * idling the looper, screen builds the next activity the app started, and day finds one calendar
 * cell by its date. Teardown undoes the global settings in reverse order so the next test does not
 * inherit them.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftsection

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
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
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity.CommodityDetailsInfoFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity.SpecsAlertFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.ChosePassengerFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.vellarex.stubs.server.BackendServer
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.field
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.tapWhenShown
import org.robolectric.shadows.ShadowDialog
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

/** The month calendar's pages: E5 several days of one shift, up to the line's maximum; E16 a day ticket chosen by spec and date, then ordered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangelessDateTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every date assertion below is an offset from this one value, taken once per test instance.
     */
    private val today = LocalDate.now()
    private lateinit var server: BackendServer
    /**
     * Set in start; until then call sends no token header, which is how the login request itself
     * goes out.
     */
    private lateinit var user: UserInfo

    @Before
    fun start() {
        server = BackendServer.start(0)
        // Published before the app logic is attached, and cleared last in stop.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // The login answer's data member is mapped straight to UserInfo; user is still
        // uninitialised here, so this request carries no token.
        user = Gson().fromJson(call("user/login", """{"phone":"13800000000","password":"123456"}""").get("data"), UserInfo::class.java)
        UserLoginCache.setUserInfo(user)
    }

    @After
    fun stop() {
        // Teardown runs roughly in reverse of start: pages, location service, login cache, server,
        // then the base-URL property.
        FromMainPage.closeAll()
        // the station page starts the location service; it outlives the test otherwise
        com.vellarex.ibd.base.model.app.BaseModelApplication.getUserLocationService().onDestroy()
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun call(path: String, body: String): JsonObject {
        // Proxy.NO_PROXY keeps the request on the loopback stub even when the JVM has a proxy
        // configured.
        val c = URL(server.baseUrl() + path).openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // The lateinit check is the switch: the login request goes without a token, every later
        // one with it.
        if (::user.isInitialized) c.setRequestProperty("token", user.token)
        c.outputStream.use { it.write(body.toByteArray()) }
        // Reads the whole body and parses it as a JSON object; an HTTP error status makes
        // inputStream throw, failing the test at this call.
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    private fun until(what: () -> Boolean) {
        // A 30-second wall-clock budget; each round runs the due main-looper tasks, then sleeps 5
        // ms so network threads can deliver.
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Re-checks after the loop, so a timeout surfaces as a plain assertion failure.
        assertTrue(what())
    }

    /** The next page the app opened, shown; the pause lets the double-click guard pass. */
    private fun screen(): EasyMainActivity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // nextStartedActivity consumes the recorded intent, so successive calls take the started
        // pages in order.
        return Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Matches on the cell's date rather than its text, because the text also carries the price;
     * first throws if no rendered cell has that date.
     */
    private fun day(calendar: MaterialCalendarView, date: LocalDate): DayView =
        calendar.allViews.filterIsInstance<DayView>().first { it.date.date == date }

    @Test
    fun e5SeveralDaysOfAShiftAreBoughtUpToTheLinesMaximum() {
        // 定制1线 sells up to 5 days a purchase: its first boarding and last alighting station lead to the calendar
        val line = FromMainPage.openLine("通勤专线", "定制1线")
        // Boarding is the first dialog item (index 0) and alighting the third (index 2).
        for ((hint, item) in listOf("请选择上车点" to 0, "请选择下车点" to 2)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            line.field(hint).performClick()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, item, item.toLong())
        }
        line.tapWhenShown("单程购票")
        val page = screen()
        assertEquals(ChangelessDateFragment::class.java.name, page.intent.getStringExtra("className"))
        val shifts = page.findViewById<RecyclerView>(R.id.rv_shift_time)!!
        // The line has two shifts; the second (index 1) is the one whose tickets are later checked
        // as 17:40.
        until { shifts.childCount == 2 }
        page.tapWhenShown("下一步")
        // Next with no shift chosen is refused with a toast.
        assertEquals("请选择发车班次", ShadowToast.getTextOfLatestToast())
        shifts.getChildAt(1).performClick()
        val calendar = page.findViewById<MaterialCalendarView>(R.id.calendar_view)!!
        // the shift's sale days show their price and seats; the line allows 5 days a purchase
        until { day(calendar, today.plusDays(5)).text.contains("¥5") }
        // Mode 2 allows several days here; the day-ticket test below expects 1, a single day.
        assertEquals(2, calendar.selectionMode)
        assertTrue(calendar.allViews.filterIsInstance<DayView>().none { it.isEnabled && it.date.date < today })
        (0L..5L).forEach { day(calendar, today.plusDays(it)).performClick() }
        // Six days were tapped, today through today+5, one more than the line's five, so Next is
        // refused.
        page.tapWhenShown("下一步")
        assertEquals("购买日期不能超过5天", ShadowToast.getTextOfLatestToast())
        // a second tap takes a day back; five days go on to the passengers
        day(calendar, today.plusDays(2)).performClick()
        page.tapWhenShown("下一步")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ChosePassengerFragment::class.java.name, next.getStringExtra("className"))
        // The chosen days travel as a JSON list of ShiftTicketInfo in the LineShiftTicket extra,
        // one entry per day in date order.
        val tickets: List<ShiftTicketInfo> = Gson().fromJson(next.getStringExtra("LineShiftTicket"), object : TypeToken<List<ShiftTicketInfo>>() {}.type)
        assertEquals(listOf(0L, 1L, 3L, 4L, 5L).map { today.plusDays(it).toString() }, tickets.map { it.date })
        assertTrue(tickets.all { it.shiftTime == "17:40" })
    }

    @Test
    fun e16ADayTicketIsChosenBySpecAndDateThenOrdered() {
        // The commodity list comes straight from the backend; product T001 is handed to the
        // details page as its JSON text.
        val goods = call("custom/commodityTicket", "{}")["data"].asJsonArray.map { it.asJsonObject }.first { it["productUuid"].asString == "T001" }
        openFragment(app, CommodityDetailsInfoFragment::class.java.name, "详情", Bundle().apply { putString("commodityTicket", goods.toString()) })
        val details = screen()
        details.tapWhenShown("购买")
        shadowOf(Looper.getMainLooper()).idle()
        // The spec sheet is a child fragment of the single hosted fragment, registered under the
        // tag DialogFragment.
        val specs = details.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("DialogFragment") as SpecsAlertFragment
        val list = specs.requireView().findViewById<RecyclerView>(R.id.booking_alert_rv)!!
        until { list.childCount > 0 }
        // the adult ticket, used on a day picked in the calendar
        specs.requireView().tapWhenShown("成人票")
        specs.requireView().tapWhenShown("下一步")
        val datePage = screen()
        val calendar = datePage.findViewById<MaterialCalendarView>(R.id.calendar_view)!!
        until { day(calendar, today.plusDays(1)).text.contains("¥68") }
        // Single selection, unlike the several days of the shift calendar.
        assertEquals(1, calendar.selectionMode)
        // nothing is picked until a day is tapped; a second day replaces the first
        datePage.tapWhenShown("下一步")
        assertEquals("请选择购买日期", ShadowToast.getTextOfLatestToast())
        day(calendar, today).performClick()
        // Today is tapped first, then tomorrow; with mode 1 only tomorrow stays picked, and the
        // order must carry it.
        day(calendar, today.plusDays(1)).performClick()
        datePage.tapWhenShown("下一步")
        val contact = screen()
        contact.tapWhenShown("我已阅读并同意")
        contact.tapWhenShown("购票")
        var pay: android.content.Intent? = null
        // Polled because the order is placed over the network before the pay page opens; the elvis
        // keeps the first intent found.
        until { pay = pay ?: shadowOf(contact).nextStartedActivity; pay != null }
        val order = server.custom.orders.values.single { it.orderType == "33" }
        // The 68 yuan price is stored in hundredths: 68 × 100 = 6800.
        assertEquals("6800", order.realPrice)
        assertTrue(order.otherInfo.contains(today.plusDays(1).toString()))
        // Stock is keyed by product, spec and date joined with |; after this one ticket tomorrow's
        // T001-1 stock reads 5.
        assertEquals(5, server.mall.stock["T001|T001-1|${today.plusDays(1)}"])
        assertEquals(OrderDetailManagerFragment::class.java.name, pay!!.getStringExtra("className"))
        // The pay page is the order detail page, addressed by the new order's uuid.
        assertEquals(order.orderUuid, pay!!.getStringExtra("orderUuid"))
    }
}
