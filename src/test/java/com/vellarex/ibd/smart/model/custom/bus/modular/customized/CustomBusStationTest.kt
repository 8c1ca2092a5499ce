package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.Manifest
import android.app.Application
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.field
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.open
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.tapWhenShown
import com.vellarex.ibd.smart.model.custom.bus.modular.real.allMarkers
import com.vellarex.model.pay.home.PayFragment
import com.vellarex.stubs.server.BackendServer
import com.vellarex.user.frames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** E4-E8, from 定制公交 on the main page: a fixed line's stations, then by the line's kind its tickets, passengers and order, a micro-bus ride or a recruit sign-up; E8's launch from 我的 → 我的招募. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomBusStationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        resetTapGuard()
        login()
    }

    @After
    fun stop() {
        FromMainPage.closeAll()
        // the pages' fragments leave the EventBus only when destroyed
        pages.forEach { runCatching { it.pause().stop().destroy() } }
        // the station page starts the location service; it outlives the test otherwise
        com.vellarex.ibd.base.model.app.BaseModelApplication.getUserLocationService().onDestroy()
        com.vellarex.ibd.base.model.cache.UserLocationCache.setLocation(null)
        resetTapGuard()
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /** The double-tap guard keeps the last tap across tests, whose clocks start anew. */
    private fun resetTapGuard() =
        BtnClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(BtnClickUtils, 0L)

    private fun post(op: String, json: String = "{}"): JsonObject {
        val c = URL(server.baseUrl() + op).openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        UserLoginCache.getUserInfo()?.let { c.setRequestProperty("token", it.token) }
        c.outputStream.use { it.write(json.toByteArray()) }
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    private fun login() = UserLoginCache.setUserInfo(
        Gson().fromJson(post("user/login", """{"phone":"13800000000","password":"123456"}""").get("data"), UserInfo::class.java))

    private fun waitFor(what: String, check: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun tapAndChoose(v: View, item: Int) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        v.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, item, item.toLong())
    }

    /** Taps the clickable view around a view (the row it sits in), a second after the last tap (the double-tap guard). */
    private fun tap(v: View) {
        var p: View = v
        while (!p.isClickable) p = p.parent as View
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        p.performClick()
    }

    private fun find(root: View, match: (TextView) -> Boolean): TextView? = when {
        root is TextView && root.isShown && match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    private fun text(page: EasyMainActivity, text: String): TextView {
        var v: TextView? = null
        waitFor("\"$text\"") { v = find(page.window.decorView) { it.text.toString() == text }; v != null }
        return v!!
    }

    private val pages = ArrayList<org.robolectric.android.controller.ActivityController<EasyMainActivity>>()

    private fun show(intent: Intent, className: String): EasyMainActivity {
        assertEquals(className, intent.getStringExtra("className"))
        return Robolectric.buildActivity(EasyMainActivity::class.java, intent).also { pages.add(it) }.setup().get()
    }

    /** Opens a line as a user does: 定制公交 on the main page, the line's tag (or the recruit tab), then its name. */
    private fun openLine(tag: String, line: String): EasyMainActivity = FromMainPage.openLine(tag, line)
            .also { assertEquals("$PKG.station.SelectStationFragment", it.intent.getStringExtra("className")) }

    /** Chooses the up and down stations by their place in the dialogs and goes on by the line's button. */
    private fun chooseStations(page: EasyMainActivity, up: Int, down: Int, next: String) {
        tapAndChoose(page.field("请选择上车点"), up)
        tapAndChoose(page.field("请选择下车点"), down)
        page.tapWhenShown(next)
    }

    @Test
    fun e4ChooseStationsOnAFlowLineAndGoOnToItsTickets() {
        val page = openLine("通勤专线", "定制2线")
        val up = page.field("请选择上车点")
        val down = page.field("请选择下车点")
        val next = text(page, "单程购票")
        // S01 boards only, S11 both ways; S09 and S10 alight only
        tapAndChoose(up, 1)
        assertTrue(up.text.toString().startsWith(" 2."))
        tapAndChoose(down, 0)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        next.performClick()
        assertEquals("下车站点必须在上车站点之后", ShadowToast.getTextOfLatestToast())
        tapAndChoose(down, 1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        next.performClick()
        val tickets = shadowOf(app).nextStartedActivity
        assertEquals("$PKG.ticket.flow.FlowScheduleTicketFragment", tickets.getStringExtra("className"))
        assertEquals("S11", Gson().fromJson(tickets.getStringExtra("UpStation"), JsonObject::class.java).get("stationUuid").asString)
        assertEquals("S09", Gson().fromJson(tickets.getStringExtra("DownStation"), JsonObject::class.java).get("stationUuid").asString)
        assertEquals("1", tickets.getStringExtra("LineDrivingDirection"))
        // M3: the user pans the map to a station with photos (S11) and taps its marker, now in the map's middle: its photos open
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val map = views(page.window.decorView).filterIsInstance<com.amap.api.maps.MapView>().single()
        val marker = map.map.allMarkers().single { (it.`object` as? com.vellarex.customize.bus.http.bean.Station)?.stationUuid == "S11" }
        map.map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(marker.position))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)
            .forEach { map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, map.width / 2f, map.height / 2f, 0)) }
        show(shadowOf(app).nextStartedActivity, "$PKG.station.StationImageFragment")
    }

    @Test
    fun e5APeriodTicketShowsItsPriceAndSeatsAndGoesOnToThePassengers() {
        val line = openLine("通勤专线", "定制3线") // dispatchType 3: period tickets
        chooseStations(line, 0, 0, "订票")
        val tickets = show(shadowOf(app).nextStartedActivity, "$PKG.ticket.longterm.LongTermTicketFragment")
        text(tickets, "定制3线 周票")
        // valid from today for seven days (the server's times read as the ticket view parses them)
        val day = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd")
        val today = java.time.LocalDate.now()
        text(tickets, "有效期：${day.format(today)}至${day.format(today.plusDays(6))}")
        text(tickets, "25.0元")
        text(tickets, "余   票：15张")
        tickets.tapWhenShown("定制3线 月票")
        val next = shadowOf(app).nextStartedActivity
        assertEquals("$PKG.passenger.ChosePassengerFragment", next.getStringExtra("className"))
        val ticket = Gson().fromJson(next.getStringExtra("LineShiftTicket"), com.google.gson.JsonArray::class.java).single().asJsonObject
        assertTrue(ticket["ticketId"].asString.startsWith("CL03|1|") && ticket["ticketId"].asString.endsWith("|P30"))
        assertEquals(10000, ticket["discountPrice"].asInt)
    }

    @Test
    fun e5AShiftOfTheDayShownIsOrderedForItsRiders() {
        // 定制4线 sells one day a purchase: 湛河桥 → 体育村 leads to that day's shifts
        chooseStations(openLine("通勤专线", "定制4线"), 1, 1, "单程购票")
        val tickets = show(shadowOf(app).nextStartedActivity, "$PKG.ticket.shiftday.OneTermTicketFragment")
        // tomorrow's shifts have not left, whatever the hour
        val tomorrow = java.time.LocalDate.now().plusDays(1)
        // today's shifts first, so that their answer cannot land after tomorrow's
        text(tickets, "首站发车时刻：18:10")
        tickets.tapWhenShown("后一天")
        text(tickets, String.format("%02d月%02d日 明天", tomorrow.monthValue, tomorrow.dayOfMonth))
        tickets.tapWhenShown("首站发车时刻：18:10")
        val riders = show(shadowOf(app).nextStartedActivity, "$PKG.passenger.ChosePassengerFragment")
        riders.tapWhenShown("我已阅读并同意")
        riders.tapWhenShown("立即购票")
        var order: Intent? = null
        waitFor("the order page") { order = shadowOf(app).nextStartedActivity; order != null }
        val o = server.custom.orders[order!!.getStringExtra("orderUuid")]!!
        assertEquals(listOf("CL06|1|$tomorrow|18:10"), o.ticketIds)
        assertEquals("S09" to "S08", o.upStationUuid to o.downStationUuid)
    }

    @Test
    fun e6ConfirmRidersOfAFlowTicketPlacesTheOrder() {
        chooseStations(openLine("通勤专线", "定制2线"), 1, 1, "单程购票")
        val tickets = show(shadowOf(app).nextStartedActivity, "$PKG.ticket.flow.FlowScheduleTicketFragment")
        tickets.tapWhenShown("乘车日期：" + java.time.LocalDate.now().plusDays(1))
        val riders = show(shadowOf(app).nextStartedActivity, "$PKG.passenger.ChosePassengerFragment")
        // the counter starts at the line's allowSingleMaxNum (3); the server prices the riders
        text(riders, "￥12.00")
        riders.findViewById<View>(com.vellarex.ibd.base.model.R.id.reduce_num)!!.performClick()
        text(riders, "￥8.00")
        riders.tapWhenShown("立即购票")
        assertEquals("请阅读并同意购票协议", ShadowToast.getTextOfLatestToast())
        riders.tapWhenShown("我已阅读并同意")
        riders.tapWhenShown("立即购票")
        var order: Intent? = null
        waitFor("the order page") { order = shadowOf(app).nextStartedActivity; order != null }
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment", order!!.getStringExtra("className"))
        val info = post("config/getOrderInfo", """{"orderUuid":"${order!!.getStringExtra("orderUuid")}"}""")["data"].asJsonObject
        assertEquals("800" to "1", info["realPrice"].asString to info["orderStatus"].asString)
    }

    @Test
    fun e7AMicroBusRideIsOrderedPaidByTheProvidersNoticeAndShownAsATicket() {
        // the rider stands at 矿工路口: it becomes the boarding station, and alighting is chosen after it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 33.7546; longitude = 113.1746; time = System.currentTimeMillis() })
        val line = openLine("微公交", "微公交1线")
        tapAndChoose(line.field("请选择下车点"), 1)
        assertEquals("矿工路口", line.field("请选择上车点").text.toString())
        line.tapWhenShown("购票")
        var next: Intent? = null
        waitFor("the pay page") { next = shadowOf(app).nextStartedActivity; next != null }
        val pay = show(next!!, "$PKG.ticket.BusLineStationPayFragment")
        text(pay, "市政府")
        pay.findViewById<TextView>(com.vellarex.ibd.base.model.R.id.et_count)!!.text = "2"
        text(pay, "4.0")
        tap(pay.findViewById(R.id.bt_buy_pay)!!)
        waitFor("the cashier") { pay.supportFragmentManager.fragments.any { f -> f.childFragmentManager.findFragmentByTag("pay_fragment") != null } }
        val cashier = pay.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag("pay_fragment") } as PayFragment
        val orderId = cashier.requireArguments().getString("orderId")!!
        assertEquals(400L, server.pay.orders[orderId]!!.fen)
        assertEquals("4.00", cashier.requireArguments().getString("amount"))
        val sheet = cashier.requireView()
        waitFor("the pay channels") { find(sheet) { it.text.toString() == "支付宝" } != null }
        find(sheet) { it.text.toString() == "确认支付" }!!.performClick()
        waitFor("Alipay's answer") { ShadowToast.getTextOfLatestToast() == "支付已取消" }
        assertNull(server.pay.orders[orderId]!!.paidBy)
        // the provider's notice pays it; its app then reports success back to the app
        assertEquals(0, post("pay/notify", """{"orderId":"$orderId","payType":"1"}""")["code"].asInt)
        PayResultFlow.emit(0, "")
        text(pay, "2人")
        text(pay, "2.0元")
        text(pay, "4.0元")
    }

    @Test
    fun e7WithoutALocationTheBoardingStationComesFromTheCitysCentre() {
        // a rider who has not granted location: the station nearest the city's centre becomes the boarding one
        val line = openLine("微公交", "微公交1线")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        line.field("请选择下车点").performClick()
        assertTrue("no boarding station", line.field("请选择上车点").text.isNotEmpty())
    }

    @Test
    fun e8SignUpForARecruitLine() {
        val line = openLine("线路招募", "招募1线")
        chooseStations(line, 0, 1, "我要报名")
        val form = show(shadowOf(app).nextStartedActivity, "$PKG.recruit.ApplyRecruitFragment")
        form.tapWhenShown("我要报名")
        assertEquals("请选择乘车时间", ShadowToast.getTextOfLatestToast())
        for ((hint, h) in listOf("请选择去程乘车时间" to 7, "请选择返程乘车时间" to 18)) {
            tap(form.field(hint))
            (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(h, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        tapAndChoose(form.field("请选择乘车人数"), 1)
        form.tapWhenShown("我要报名")
        waitFor("the sign-up") { form.isFinishing }
        assertTrue(line.isFinishing)
        val progress = post("custom/recruitLineInfo", """{"recruitList":["CL04"]}""")["data"].asJsonArray[0].asJsonObject
        assertEquals("2", progress["enrolment"].asString)
    }

    /** Picks [place] for the empty field [hint] in the place picker, by typing it and tapping it in the list. */
    private fun pickPlace(form: EasyMainActivity, hint: String, place: String) {
        tap(form.field(hint))
        val picker = show(shadowOf(app).nextStartedActivity, "com.vellarex.ibd.base.model.poi.PoiSearchFragment")
        picker.findViewById<EditText>(com.vellarex.ibd.base.model.R.id.fg_route_search_point_edt)!!.setText(place)
        // in the results under the box, which shows the same word
        picker.findViewById<View>(com.vellarex.ibd.base.model.R.id.fg_route_search_poi_recycler)!!.tapWhenShown(place)
    }

    @Test
    fun e8LaunchARecruitFromMyRecruits() {
        // set by the module's onCreate, which the app runs (this test's application does not)
        com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication.gson = Gson()
        val main = FromMainPage.open()
        main.tapWhenShown("我的")
        main.frames()
        val form = main.open("我的招募").open("发起招募")
        pickPlace(form, "请选择上车站", "平顶山站")
        pickPlace(form, "请选择下车站", "鹰城广场")
        // the boarding times come from the data dictionary RL001
        tapAndChoose(form.field("请选择乘车时刻"), 1)
        form.tapWhenShown("发起招募")
        var next: Intent? = null
        waitFor("the recruit's page") { next = shadowOf(app).nextStartedActivity; next != null }
        text(show(next!!, "$PKG.recruit.OriginateRecruitInfoFragment"), "起：平顶山站")
        assertTrue(form.isFinishing)
        val mine = post("custom/originateRecruits")["data"].asJsonObject["list"].asJsonArray.single().asJsonObject
        assertEquals("鹰城广场" to "07:30", mine["downStationName"].asString to mine["goTime"].asString)
    }

    @Test
    fun stationsMustBeChosenAndRidersStayWithinTheLinesLimit() {
        // three boarding and three alighting stations: none is chosen for the rider
        val line = openLine("通勤专线", "定制1线")
        line.tapWhenShown("单程购票")
        assertEquals("请选择上车点", ShadowToast.getTextOfLatestToast())
        tapAndChoose(line.field("请选择上车点"), 2)
        line.tapWhenShown("单程购票")
        assertEquals("请选择下车点", ShadowToast.getTextOfLatestToast())
        // 市政府 both boards and alights: it cannot be both ends of one ride
        tapAndChoose(line.field("请选择下车点"), 0)
        line.tapWhenShown("单程购票")
        assertEquals("下车站点必须在上车站点之后", ShadowToast.getTextOfLatestToast())

        // CL02 sells at most 3 seats an order, and at least one
        chooseStations(openLine("通勤专线", "定制2线"), 1, 1, "单程购票")
        val tickets = show(shadowOf(app).nextStartedActivity, "$PKG.ticket.flow.FlowScheduleTicketFragment")
        tickets.tapWhenShown("乘车日期：" + java.time.LocalDate.now().plusDays(1))
        val riders = show(shadowOf(app).nextStartedActivity, "$PKG.passenger.ChosePassengerFragment")
        riders.tapWhenShown("我已阅读并同意")
        val orders = server.custom.orders.size
        val count = riders.findViewById<TextView>(com.vellarex.ibd.base.model.R.id.et_count)!!
        for ((n, refusal) in listOf("4" to "单次购买人数不能超过3人", "0" to "请选择需要乘车的人数")) {
            count.text = n
            riders.tapWhenShown("立即购票")
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        assertEquals(orders, server.custom.orders.size)
    }

    private companion object {
        const val PKG = "com.vellarex.ibd.smart.model.custom.bus.modular.customized"
    }
}
