/*
 * Robolectric tests run the flexible-line features against an in-process stub backend, both
 * through the app's own API service and presenters and through pages opened by route keys. Setup
 * starts the backend, publishes its base URL, attaches the app logic and theme and logs out;
 * teardown reverses this and sets back the time zone kept from middayZone. Tests pin the backend's
 * flex clock with within and move it with later, so prices, operating hours and trip progress
 * follow a fixed time instead of the wall clock. UI checks read both classic view trees, through
 * views, and Compose semantics trees, through nodesIn and click; field reads private overlay lists
 * of the map by reflection.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.ArcOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.DispatchArea
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.OrderBuyRequest
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.OrderInfoRequest
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicOrderBuyPresenter
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftsListRequest
import com.vellarex.customize.bus.http.bean.ShiftsListResponse
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DispatchAreaPresenter
import com.vellarex.customize.bus.http.presenter.custom.dynamic.DynamicShiftsListPresenter
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.bean.PassengerInfo
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.poi.dao.PoiDao
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel.TravelFragment
import com.vellarex.ibd.model.common.data.ui.theme.ThemeManager
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import com.vellarex.user.middayZone
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.TimeZone

/** E10-E14: flexible lines, their screens opened by route keys against the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlexLineTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    /**
     * Holds what middayZone returned; stop makes it the default time zone again.
     */
    private lateinit var zone: TimeZone

    @Before
    fun start() {
        // Called first, before the server and the app are set up.
        zone = middayZone()
        server = BackendServer.start(0)
        // Published before the app logic is attached and cleared last in stop.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        // as HostApplication does at start-up
        ThemeManager.initialize(app)
        RouteDiscovery.discover(app)
        // Each test starts logged out; those that need a user call login.
        UserLoginCache.setUserInfo(null)
    }

    @After
    fun stop() {
        UserLoginCache.setUserInfo(null)
        server.stop()
        TimeZone.setDefault(zone)
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /**
     * The token header is sent only when a token is passed: login and the pay notice go without
     * one, the order list with one.
     */
    private fun post(op: String, body: String, token: String? = null): JsonObject {
        val c = URL(server.baseUrl() + op).openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        token?.let { c.setRequestProperty("token", it) }
        c.outputStream.use { it.write(body.toByteArray()) }
        // Reads the whole body as one JSON object; an HTTP error status makes inputStream throw.
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    private fun login(): UserInfo {
        val data = post("user/login", """{"phone":"13800000000","password":"123456"}""").get("data")
        // Caches the user as a side effect, so API calls and pages made afterwards act as that
        // user.
        return Gson().fromJson(data, UserInfo::class.java).also { UserLoginCache.setUserInfo(it) }
    }

    private fun open(key: String, args: Bundle = Bundle()): EasyMainActivity {
        // The router records the started intent on the application; the next line consumes it and
        // builds that activity fully.
        RouterForwardUtils.startFragmentRouter(app, key, "", args)
        return Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Unlike a bare loop, fails as soon as 30 s pass, naming what was awaited; each round idles
     * the main looper and sleeps 5 ms.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Depth-first; a matching view is returned without looking into its children, so matches
     * nested under a matching group are not listed.
     */
    private fun <T> views(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root))
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Compose nodes of the screen with their texts. */
    private fun nodes(a: Activity) = nodesIn(a.window.decorView)

    /**
     * Each Compose root in the tree contributes its unmerged semantics nodes in pre-order, each
     * paired with its texts joined by joinToString's default ", ", or an empty string when it has
     * none.
     */
    private fun nodesIn(root: View): List<Pair<SemanticsNode, String>> {
        val out = mutableListOf<Pair<SemanticsNode, String>>()
        fun walk(n: SemanticsNode) {
            out += n to (n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: "")
            n.children.forEach { walk(it) }
        }
        // RootForTest finds the Compose hosts among ordinary views, so mixed screens and dialogs
        // are both covered.
        views(root, RootForTest::class.java).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * Climbs from the node to the nearest ancestor carrying an OnClick action, since a text node
     * may have none; the !! fails the test when no ancestor has one.
     */
    private fun click(n: SemanticsNode) {
        var p: SemanticsNode? = n
        while (p != null && p.config.getOrNull(SemanticsActions.OnClick) == null) p = p.parent
        p!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles the looper so the click's effects, such as recomposition or a page start, have run
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun e10SwitchAreaListsTheAreasOfThePageAndReturnsThePickedOne() {
        val a = open("flexSwitchLineAction", Bundle().apply { putString("pageName", "灵活公交"); putString("lineUuid", "FL02") })
        // The area count text appears only once the backend's areas have arrived.
        waitFor("areas") { nodes(a).any { it.second == "共3个运营区" } }
        val texts = nodes(a).map { it.second }
        assertTrue(texts.toString(), texts.containsAll(listOf("选择运营区", "线路选择", "区域选择", "全天灵活线", "灵活1线", "湛河区域")))
        // Picks the line first, then confirms; the result goes back through the activity's result
        // intent.
        click(nodes(a).first { it.second == "灵活1线" }.first)
        click(nodes(a).first { it.second == "确定选择" }.first)
        val result = shadowOf(a)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("灵活1线", result.resultIntent.getStringExtra("tagName"))
        // lineInfos is a JSON array; its first entry for the picked 灵活1线 has lineUuid FL01.
        assertEquals("FL01", Gson().fromJson(result.resultIntent.getStringExtra("lineInfos"), JsonArray::class.java)[0].asJsonObject["lineUuid"].asString)
        assertTrue(a.isFinishing)
    }

    /**
     * Fixes the backend's flex clock at hh:mm today in the current default zone, so every backend
     * time check sees that instant.
     */
    private fun within(hhmm: String) {
        val zone = ZoneId.systemDefault()
        server.flex.clock = Clock.fixed(LocalDate.now().atTime(LocalTime.parse(hhmm)).atZone(zone).toInstant(), zone)
    }

    /**
     * Offsets stack on the pinned clock: within("10:00") then later(3) and later(4) stands at
     * 10:07.
     */
    private fun later(minutes: Long) {
        server.flex.clock = Clock.offset(server.flex.clock, Duration.ofMinutes(minutes))
    }

    @Test
    fun e11BuyOnBoardPricesByDistanceAndHoldsSeats() = runBlocking<Unit> {
        login()
        // Inside the operating hours; the 22:00 check below lies outside them.
        within("09:00")
        // FV01 -> FV03 is about 3.6 km: 2 yuan + 4 started km x 0.5 yuan; the child pays half
        val two = arrayListOf(PassengerInfo(passengerType = "1"), PassengerInfo(passengerType = "2"))
        val price = customBusApiService.flexibilityCalculatePrice(
            com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest("1", "", "", "FV03", "", "FL01", two, "FV01"))
        // Adult 2 + 4 × 0.5 = 4.00 and the child half of that, 2.00, giving 6.00.
        assertEquals("6.00", price.data.realPrice)
        val order = customBusApiService.dynamicQrOrder("FL01", "FL01", "FV01", "FV03", "09:00", "", "1", two, "2", "")
        assertTrue(order.message, order.isSuccessful)
        // The placed order costs what the quote said.
        assertEquals("6.00", order.data.realCost)
        // Paying makes the two seats count against the vehicle's capacity.
        assertEquals(BackendServer.OK, post("pay/notify", """{"orderId":"${order.data.orderId}","payType":"2"}""").get("code").asInt)
        // 7 seats: 5 more fit, a sixth does not
        val five = ArrayList(List(5) { PassengerInfo() })
        // Boarding at FV02 on the same line and 09:00 time draws on the same seats: two paid plus
        // five.
        assertTrue(customBusApiService.dynamicQrOrder("FL01", "FL01", "FV02", "FV03", "09:00", "", "1", five, "5", "").isSuccessful)
        val full = customBusApiService.dynamicQrOrder("FL01", "FL01", "FV02", "FV03", "09:00", "", "1", arrayListOf(PassengerInfo()), "1", "")
        // One more passenger is refused with the seat-shortage message.
        assertEquals("余座不足", full.message)
        // outside the operating hours nothing is sold
        within("22:00")
        // Only the message prefix is compared, so whatever follows it may vary.
        assertTrue(customBusApiService.dynamicQrOrder("FL01", "FL01", "FV01", "FV02", "22:00", "", "1", two, "2", "").message.startsWith("不在运营时间内"))
    }

    /**
     * Books one unpaid seat FV11 to FV12 on FL02 at 10:00 and returns its order id; callers pin
     * the clock before calling it.
     */
    private fun book(): String = runBlocking {
        customBusApiService.dynamicQrOrder("FL02", "FL02", "FV11", "FV12", "10:00", "", "1", arrayListOf(PassengerInfo()), "1", "").data.orderId
    }

    @Test
    fun e12TrackTheTripAndCancelItFromTheTripPage() {
        val token = login().token
        within("10:00")
        val id = book()
        // payType 1 here; the other tests pay with 2.
        post("pay/notify", """{"orderId":"$id","payType":"1"}""")
        // Three minutes pass between payment and the checks that follow.
        later(3)
        // the paid order is one of my open orders; its detail page hands over to the trip page
        fun listed(type: String) = post("config/orderList", """{"type":"$type","page":"1","pageSize":"10"}""", token)
            .getAsJsonArray("data").map { it.asJsonObject }.firstOrNull { it["orderUuid"].asString == id }
        // listed finds the order among the first ten of the given list type, or gives null when it
        // is not there; list 0 shows it paid.
        assertEquals("已支付", listed("0")!!["orderStatusDisplay"].asString)
        // 我的订单 (the user centre's menu) → the order → its detail page hands over to the trip page
        RouterForwardUtils.openWebOrNativeAction(app, "/native?pagePath=userOrderAction", "我的订单")
        val orders = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val number = "订单编号：" + listed("0")!!["orderNumber"].asString
        waitFor("my orders") { number in orders.shownTexts() }
        // One second of virtual time before the tap clears the double-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        orders.tapText(number)
        // Two hops: the order row opens its detail page, which opens the trip page.
        val a = started(started(orders))
        assertEquals(TravelFragment::class.java.name, a.intent.getStringExtra("className"))
        waitFor("driver") { nodes(a).any { it.second == "李师傅 豫DF0002" } }
        assertTrue(nodes(a).any { it.second == "司机正在赶来" })
        assertTrue(nodes(a).any { it.second == "请在湛河公园等候" })
        // the map: the arc from 湛河公园 through the point a fifth of their distance off the middle to 体育馆, and the car
        // coming from the line's last station, an eighth of the way a minute after the driver took the order
        val map = views(a.window.decorView, MapView::class.java).single().map
        // The map keeps its arcs in a private list read by reflection; exactly one arc must be
        // drawn.
        val arc = map.field<List<Any>>("arcs").single().field<ArcOptions>("options")
        // The middle of 33.705,113.235 and 33.725,113.26 is 33.715,113.2475; the span is
        // 0.02,0.025, and one fifth of its perpendicular, 0.005 and 0.004, moves the middle to
        // 33.71,113.2515.
        assertEquals(listOf(LatLng(33.705, 113.235), LatLng(33.71, 113.2515), LatLng(33.725, 113.26)), listOf(arc.start, arc.passed, arc.end).map { it.rounded() })
        // The car marker comes with a later poll, so it is awaited.
        waitFor("car") { map.field<List<Marker>>("markers").size == 1 }
        val car = map.field<List<Marker>>("markers").single()
        // The car starts at 33.725,113.26 and heads for 33.705,113.235: one eighth of the span
        // 0.02,0.025 gives 33.7225,113.256875.
        assertEquals(LatLng(33.7225, 113.256875), car.position.rounded())
        // four minutes later the next poll moves it five eighths of the way
        later(4)
        // Ten seconds of virtual time let the trip page's next poll fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Five eighths of the span: 33.725 − 0.0125 and 113.26 − 0.015625; the same marker object
        // is moved, not replaced.
        waitFor("the car moved") { car.position.rounded() == LatLng(33.7125, 113.244375) }
        click(nodes(a).first { it.second == "取消行程" }.first)
        var dialog: List<Pair<SemanticsNode, String>> = emptyList()
        waitFor("refund rule") {
            // The cancel dialog is a Compose tree in its own window, so its nodes are read from
            // the dialog's decor view.
            dialog = ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> nodesIn(d) } ?: emptyList()
            dialog.any { it.second == "司机已接单，取消将扣除20%的费用" }
        }
        click(dialog.first { it.second == "确认取消" }.first)
        // Both the page text and a toast report the cancellation.
        waitFor("cancelled") { nodes(a).any { it.second == "行程已取消" } }
        assertEquals("行程已取消", ShadowToast.getTextOfLatestToast())
        // The cancel button is gone, so a second cancel cannot be started.
        assertTrue(nodes(a).none { it.second == "取消行程" })
        // After cancelling, the order is listed under type 1 as refunded.
        assertEquals("已退款", listed("1")!!["orderStatusDisplay"].asString)
    }

    /**
     * Only fields declared on the object's own class are found; an inherited field makes
     * getDeclaredField throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /**
     * Rounds to six decimal places so computed coordinates compare equal despite floating-point
     * error.
     */
    private fun LatLng.rounded() = LatLng(Math.round(latitude * 1e6) / 1e6, Math.round(longitude * 1e6) / 1e6)

    private fun started(a: Activity): EasyMainActivity {
        var next: android.content.Intent? = null
        // Takes intents started from that activity, not from the application, so only that page's
        // next page counts.
        waitFor("next page") { next = shadowOf(a).nextStartedActivity; next != null }
        return Robolectric.buildActivity(EasyMainActivity::class.java, next).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun e10BookAFlexibleRideFromTheLinePage() {
        login()
        within("10:00")
        UserLocationCache.locationLatLng = LatLng(33.7451, 113.1851)
        // The line comes from the backend's line call for FL03, and its first entry is passed to
        // the page as JSON.
        val line = runBlocking { customBusApiService.getDynamicCarLines(LineUuidRequest("FL03")) }.data.first()
        // as the line list opens a flexible line
        val home = open("dynamicLineHomePageAction", Bundle().apply { putString("LineBaseInfo", Gson().toJson(line)) })
        // the embedded map boards at the station nearest to the user
        waitFor("boarding station") { text(home, R.id.ed_up_bus_station).contains("新华路口") }
        // FL03 runs the whole day.
        assertEquals("运营时间：00:00~23:59", text(home, R.id.tvTitle))
        // the boarding side's map: a place searched before, then the search page's 清空 asks before clearing the history
        PoiDao.savePoiHistory(PoiInfo("火车站", "", 33.765, 113.215))
        home.tapText(text(home, R.id.ed_up_bus_station))
        val up = started(home)
        // Two polygons are drawn on the boarding-side map, one per area of the line.
        waitFor("the line's two areas") { up.findViewById<MapView>(R.id.mapView)!!.map.field<List<Any>>("polygons").size == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the double-click guard
        up.tapText("搜索地点")
        val search = started(up)
        search.tapText("清空")
        assertEquals("是否清空历史记录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Dismissed without confirming, so the history stays.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // the search keeps to the line's areas, side by side: a place in the first one is found
        search.findViewById<android.widget.EditText>(R.id.edt_search)!!.setText("鹰城")
        // A text change alone triggers the search; no button is pressed.
        waitFor("鹰城广场") { search.shownTexts().contains("鹰城广场") }
        // the box and its 清空 stay above the places found
        val (box, found) = listOf(search.findViewById<View>(R.id.iv_clear)!!, search.window.decorView.shownWithText("鹰城广场")!!)
            .map { IntArray(2).also(it::getLocationInWindow)[1] }
        // Compares window y positions: the clear icon's must be smaller, i.e. above the first
        // result.
        assertTrue("$box $found", box < found)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the double-click guard
        home.findViewById<View>(R.id.ed_down_bus_station)!!.performClick()
        val map = started(home)
        // The destination picker opens on the station nearest the user.
        waitFor("stations") { text(map, R.id.tv_station) == "新华路口" }
        // pan the map to the railway station
        val mapView = map.findViewById<com.amap.api.maps.MapView>(R.id.mapView)!!
        // Moving the camera alone does not update the station; the down, move and up gesture that
        // follows ends the pan, after which 火车站 is shown.
        mapView.map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(LatLng(33.765, 113.215)))
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP)
            .forEach { mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, it, 1f, 1f, 0)) }
        assertEquals("火车站", text(map, R.id.tv_station))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the double-click guard
        map.findViewById<View>(R.id.tv_commit)!!.performClick()
        // Confirming closes the picker, and the home page goes on to the order page.
        assertTrue(map.isFinishing)
        // both stations known: the order page (the destination field is cleared for the next ride)
        val order = started(home)
        // 新华路口 to 火车站 for one adult is priced at 4.00.
        waitFor("price") { text(order, R.id.tv_money_sum) == "4.00" }
        assertEquals("立即出发", text(order, R.id.ed_departure_time))
        // one child more, at half fare
        order.findViewById<View>(R.id.ll_no_auth_passenger)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The second + button (index 1) is the child counter, as the rider text below shows.
        views(dialog, android.widget.Button::class.java).filter { it.text == "+" }[1].performClick()
        views(dialog, android.widget.Button::class.java).first { it.text == "确定" }.performClick()
        // The child at half fare adds 2.00 to the adult's 4.00.
        assertEquals("6.00", text(order, R.id.tv_money_sum))
        assertEquals("成人x1 儿童x1", text(order, R.id.tv_rider))
        // the agreement box starts as the ticket dictionary (YDDV) says
        order.findViewById<android.widget.CheckBox>(R.id.cb_agreement)!!.isChecked = true
        // Two seconds of virtual time clear the double-click guard before buying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        order.findViewById<View>(R.id.tv_buy_tickets)!!.performClick()
        var detail: android.content.Intent? = null
        waitFor("order detail") { detail = shadowOf(order).nextStartedActivity; detail != null }
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment", detail!!.getStringExtra("className"))
        // The new order's uuid comes from the detail page's intent.
        val id = OrderInfoRequest(detail!!.getStringExtra("orderUuid")!!)
        // the unpaid order's detail page shows the booked ride
        val page = Robolectric.buildActivity(EasyMainActivity::class.java, detail).setup().get()
        // The detail fields fill asynchronously; the area name is the signal they have arrived.
        waitFor("order details") { page.findViewById<TextView>(R.id.tv_area_name)?.text?.isNotEmpty() == true }
        assertEquals(listOf("全天灵活线", "乘车站点：新华路口", "下车站点：火车站", "乘车人数：2人"),
            listOf(R.id.tv_area_name, R.id.tv_up_bus_station, R.id.tv_down_bus_station, R.id.tv_passenger_num).map { text(page, it) })
        // Before the pay notice the backend reports the order as awaiting payment.
        assertEquals("待支付", runBlocking { customBusApiService.getShiftOrderStatus(id) }.data.title)
        assertEquals(BackendServer.OK, post("pay/notify", """{"orderId":"${id.orderUuid}","payType":"2"}""").get("code").asInt)
        // back on the line page the paid ride is the ongoing trip
        val again = open("dynamicLineHomePageAction", Bundle().apply { putString("LineBaseInfo", Gson().toJson(line)) })
        // The ongoing-trip text is the evidence that the paid order counts as one trip.
        waitFor("ongoing trip") { text(again, R.id.tv_trip) == "当前有正在进行的1个行程，点击查看行程" }
    }

    @Test
    fun e11ScanTheVehiclePickTheDestinationAndOrder() {
        login()
        within("09:00")
        UserLocationCache.locationLatLng = LatLng(33.7451, 113.1851)
        // the scanned vehicle's code opens the on-board route, whose parent page hosts the QR ticket page
        RouterForwardUtils.openWebOrNativeAction(app, "/native?pagePath=dynamicOnBus&isShttle=1&busPlateNumber=豫DF0001", "扫码乘车")
        val a = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun view(id: Int): View = a.findViewById<View>(id)!!
        fun text(id: Int) = (view(id) as TextView).text.toString()
        // The header shows the plate with the vehicle's line and boarding station.
        waitFor("task and line") { text(R.id.tv_car_number) == "当前车牌号：豫DF0001（灵活1线，新华路口上车）" }
        var pick: android.content.Intent? = null
        // pick is reset before waiting so the intent from an earlier round is not taken again.
        fun pickStation() {
            view(R.id.ed_departure_time).performClick()
            pick = null
            waitFor("station page") { pick = shadowOf(a).nextStartedActivityForResult?.intent; pick != null }
        }
        pickStation()
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.SelectStationListFragment", pick!!.getStringExtra("className"))
        val site = Gson().fromJson(pick!!.getStringExtra("data"), JsonObject::class.java)
        // The page sends its boarding station and the candidate destinations as JSON in the data
        // extra.
        assertEquals("FV01", site["upStation"].asJsonObject["stationUuid"].asString)
        // the station page answers as SelectStationListFragment does (station JSON): the boarding station
        // itself is refused as destination, the terminal is priced
        fun choose(id: String) {
            val station = site["downStationList"].asJsonArray.first { it.asJsonObject["stationUuid"].asString == id }
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, android.content.Intent().putExtra("station", station.toString()).putExtra("upOrDown", "2"))
        }
        // Choosing the boarding station as destination must be refused.
        choose("FV01")
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "起点和终点不能相同" }
        pickStation()
        // The refused choice is replaced by a new request and the terminal FV03.
        choose("FV03")
        // An adult alone costs 2 + 4 × 0.5 = 4.00.
        waitFor("price") { text(R.id.tv_money_sum) == "4.00" }
        assertEquals("火车站", text(R.id.ed_departure_time))
        // one child more: half fare
        view(R.id.ll_no_auth_passenger).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Fragments nest, so the sheet is searched for through every child fragment manager.
        fun all(m: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = m.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val sheet = all(a.supportFragmentManager).filterIsInstance<androidx.fragment.app.DialogFragment>().first().dialog!!.window!!.decorView
        views(sheet, android.widget.Button::class.java).filter { it.text == "+" }[1].performClick()
        views(sheet, android.widget.Button::class.java).first { it.text == "确定" }.performClick()
        // Adult 4.00 plus a child at 2.00.
        waitFor("price for two") { text(R.id.tv_money_sum) == "6.00" }
        assertEquals("成人x1 儿童x1", text(R.id.tv_rider))
        view(R.id.tv_buy_tickets).performClick()
        // Buying before the agreement box is ticked is refused.
        assertEquals("请阅读并同意购票协议", ShadowToast.getTextOfLatestToast())
        (view(R.id.cb_agreement) as android.widget.CheckBox).isChecked = true
        // Drains the queued intents so the next one read is the order page's.
        while (shadowOf(a).nextStartedActivity != null) Unit // the station pages
        view(R.id.tv_buy_tickets).performClick()
        var detail: android.content.Intent? = null
        waitFor("order page") { detail = shadowOf(a).nextStartedActivity; detail != null }
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment", detail!!.getStringExtra("className"))
        val id = detail!!.getStringExtra("orderUuid")!!
        // Placing the order closes the scan page.
        assertTrue(a.isFinishing)
        // the order holds the two seats unpaid until the pay notice comes
        assertEquals("待支付", runBlocking { customBusApiService.getShiftOrderStatus(OrderInfoRequest(id)) }.data.title)
        assertEquals(BackendServer.OK, post("pay/notify", """{"orderId":"$id","payType":"2"}""").get("code").asInt)
        // Once paid, the order waits for a vehicle to be matched.
        assertEquals("正在为您匹配车辆", runBlocking { customBusApiService.getShiftOrderStatus(OrderInfoRequest(id)) }.data.title)
    }

    @Test
    fun flexTripsCancelOnceAndNotAfterBoarding() = runBlocking<Unit> {
        login()
        within("10:00")
        val unpaid = OrderInfoRequest(book())
        assertEquals("待支付", customBusApiService.getShiftOrderStatus(unpaid).data.title)
        // Before a vehicle is matched the refund rule promises a full refund.
        assertEquals("车辆匹配前取消，全额退款", customBusApiService.dynamicBusRefundQuery(unpaid).data.ruleMessage)
        assertTrue(customBusApiService.dynamicBusRefund(unpaid).isSuccessful)
        // A second cancel reports the order as already cancelled.
        assertEquals("订单已取消", customBusApiService.dynamicBusRefund(unpaid).message)
        // a cancelled order can no longer be paid
        assertEquals("订单不存在", post("pay/notify", """{"orderId":"${unpaid.orderUuid}","payType":"1"}""").get("message").asString)
        val other = OrderInfoRequest(book())
        post("pay/notify", """{"orderId":"${other.orderUuid}","payType":"1"}""")
        // Paid and awaiting a vehicle.
        assertEquals("正在为您匹配车辆", customBusApiService.getShiftOrderStatus(other).data.title)
        later(12)
        // 12 minutes after the 10:00 pin the rider is on board.
        assertEquals("行程中", customBusApiService.getShiftOrderStatus(other).data.title)
        // Once on board the refund is refused.
        assertEquals("已上车，不能取消", customBusApiService.dynamicBusRefund(other).message)
        later(20)
        // 32 minutes in all, and the trip is complete.
        assertEquals("行程已完成", customBusApiService.getShiftOrderStatus(other).data.title)
    }

    @Test
    fun e13CallTheBusToTheScannedStation() {
        login()
        // An 08:00 clock, before the other tests' times.
        within("08:00")
        val args = Bundle().apply { putString("lineCode", "FL01"); putString("lineStationId", "FV02"); putString("directionType", "1") }
        val a = open("stationCallBusAction", args)
        // The confirm control is a plain TextView, found by its text.
        val confirm = views(a.window.decorView, TextView::class.java).first { it.text.toString() == "确认叫车" }
        confirm.performClick()
        // The toast names the station the call was made at.
        waitFor("called") { ShadowToast.getTextOfLatestToast() == "已为您在市民中心叫车，车辆将停靠本站" }
        assertTrue(a.isFinishing)
        // a second call from the same station waits for the first
        val again = open("stationCallBusAction", args)
        views(again.window.decorView, TextView::class.java).first { it.text.toString() == "确认叫车" }.performClick()
        waitFor("refused") { views(again.window.decorView, TextView::class.java).any { it.text.toString() == "您已在本站叫车，请耐心等候" } }
        // The refused page stays open and shows its message in the page.
        assertTrue(!again.isFinishing)
    }

    @Test
    fun flexPresentersGiveTheLineAreaAndTheDeparturesStillBookable() {
        // Both presenters report into this list in arrival order, so the indexes below rely on the
        // waits between calls.
        val got = ArrayList<ResultBean<*>>()
        val view = object : DispatchAreaPresenter.DispatchAreaCallback, DynamicShiftsListPresenter.DynamicShiftsListCallback {
            override fun onRequestBegin(presenter: Any?) {}
            override fun onRequestFinish(presenter: Any?) {}
            // Any failure callback fails the test at once with the backend's message.
            override fun onFail(presenter: Any?, msg: String?) = throw AssertionError(msg)
            override fun onDispatchAreaSuccess(data: ResultBean<List<DispatchArea>>) { got.add(data) }
            override fun dynamicShiftsSuccess(data: ResultBean<List<ShiftsListResponse>>) { got.add(data) }
        }
        DispatchAreaPresenter().apply { bindView(view) }.getLineDetails(LineUuidRequest("FL02"))
        waitFor("areas") { got.size == 1 }
        val area = (got[0].data as List<*>)[0] as DispatchArea
        // The area arrives as longitude,latitude pairs separated by semicolons, four corners here.
        assertEquals("113.230,33.700;113.270,33.700;113.270,33.730;113.230,33.730", area.tbaLngLat)
        val shifts = DynamicShiftsListPresenter().apply { bindView(view) }
        val today = LocalDate.now()
        // Asks for two days, today and tomorrow.
        shifts.dynamicShiftsList(ShiftsListRequest("1", "FL02", today.toString(), today.plusDays(1).toString()))
        waitFor("shifts") { got.size == 2 }
        @Suppress("UNCHECKED_CAST")
        val days = ArrayList(got[1].data as List<ShiftsListResponse>)
        assertEquals(listOf(today.toString(), today.plusDays(1).toString()), days.map { it.shiftDate })
        // Tomorrow's shifts run from 07:00 to 20:00.
        assertEquals("07:00", days[1].shiftTimeList.first().shiftTime)
        assertEquals("20:00", days[1].shiftTimeList.last().shiftTime)
        // today keeps only what is still ahead; a wished last time cuts the later ones
        val now = LocalTime.now().toString().substring(0, 5)
        val bookable = shifts.filterTime(days, lastBusTime = "12:00")
        // Every kept time is no later than 12:00, and today's are after now.
        assertTrue(bookable.all { d -> d.shiftTimeList.all { it.shiftTime <= "12:00" && (d.shiftDate != today.toString() || it.shiftTime > now) } })
        // The cut keeps 12:00 itself.
        assertEquals("12:00", bookable.last().shiftTimeList.last().shiftTime)
    }

    @Test
    fun flexOrderFromOutsideTheOperatingAreaIsRefused() {
        login()
        within("10:00")
        // Each order's answer is added in arrival order, so the waits keep the first and second
        // calls apart.
        val got = ArrayList<ResultBean<*>>()
        val presenter = DynamicOrderBuyPresenter().apply {
            bindView(object : DynamicOrderBuyPresenter.DynamicOrderBuyCallback {
                override fun onRequestBegin(presenter: Any?) {}
                override fun onRequestFinish(presenter: Any?) {}
                override fun onFail(presenter: Any?, msg: String?) = throw AssertionError(msg)
                override fun dynamicOrderBuySuccess(data: ResultBean<OrderByResponse>) { got.add(data) }
            })
        }
        // the boarding point as the area home page sends it: inside the line's area, then south of it
        fun order(upLat: String) = presenter.dynamicOrderBuy(OrderBuyRequest("${LocalDate.now()} 10:00", "", "火车站", "FV23", "", "", "4.00", "FL03",
            arrayListOf(PassengerInfo()), "1", "FL03-${LocalDate.now()}", "新华路口", "FV21", "", "1", "", "", upLat, "113.185", "33.765", "113.215"))
        // Latitude 33.700 puts the boarding point outside the line's operating area.
        order("33.700")
        waitFor("refusal") { got.size == 1 }
        assertEquals("上车站点不在运营区内", got[0].message)
        // Latitude 33.745 lies inside it, and the order is taken.
        order("33.745")
        waitFor("order") { got.size == 2 }
        assertEquals(BackendServer.OK, got[1].code)
    }

    @Test
    fun e14TemporaryBoardingPointPageExplainsWhereToWait() {
        val a = open("TemporaryOnBusAction")
        // The page is checked once the looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = views(a.window.decorView, TextView::class.java).map { it.text.toString() }
        // Only the title is checked.
        assertTrue(texts.toString(), texts.contains("临时上车点"))
    }
}
