/*
 * End-to-end Robolectric tests that drive the bus module's order screens against an in-process
 * BackendServer and check both what the screens show and the order records the server holds. start
 * launches the server, points UrlConfig's base URL at it, initializes MMKV, app logic and routes,
 * logs in over HTTP and caches the user; stop destroys the recorded main pages and undoes that
 * global state. Each new page is built by screen from the intent the previous page started, so
 * every test moves through its pages in the order the user would. Helpers advance the main looper,
 * draw frames and tap texts, hints, rows, ticks and dialog buttons. Direct calls to the server
 * check the rules the screens do not reach: refunds, pay notices, coupons, rental and charter
 * quotes.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.amap.api.maps.model.LatLng
import com.kevin.delegationadapter.DelegationAdapter
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.delivery.DeliverySelectStationFragment
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.CharteredOrderFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.rental.ItemAgreementView
import com.vellarex.model.pay.home.PayFragment
import android.view.MotionEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.PlanManagerFragment
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import com.vellarex.test.shownWithText
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView3
import android.content.DialogInterface
import com.vellarex.stubs.server.CustomBusApi
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.LocalDateTime

/** D1 service points, H1 delivery, G1 rental, F1 charter, I1-I3 and I7 my orders (我的 → 我的订单) and order details through their screens, and the order rules (refunds, status, rental days, coupons). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    /**
     * Set by the login in start; call checks isInitialized, so the login request itself goes out
     * without a token.
     */
    private lateinit var user: UserInfo
    /**
     * An ISO date such as yyyy-MM-dd, from LocalDate.toString; it is pasted into request bodies
     * and parsed back for the date pickers.
     */
    private val tomorrow = LocalDate.now().plusDays(1).toString()

    @Before
    fun start() {
        server = BackendServer.start(0)
        // Points the app's base URL at the test server; stop clears the property again.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // The login is a plain HTTP call whose "data" member is parsed as the user; caching it
        // next makes the app's screens act as this logged-in user.
        user = Gson().fromJson(call("user/login", """{"phone":"13800000000","password":"123456"}""").get("data"), UserInfo::class.java)
        UserLoginCache.setUserInfo(user)
    }

    @After
    fun stop() {
        // Only the main pages that ordersPage recorded are torn down; the ones home builds are not
        // added to mains.
        mains.forEach { it.pause().stop().destroy() }
        // The location cache is global, so it is reset to 0,0 for the next test.
        UserLocationCache.locationLatLng = LatLng(0.0, 0.0)
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun call(path: String, body: String): JsonObject {
        // NO_PROXY keeps any system proxy out of the way of the local server.
        val c = URL(server.baseUrl() + path).openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        if (::user.isInitialized) c.setRequestProperty("token", user.token)
        c.outputStream.use { it.write(body.toByteArray()) }
        // The body is parsed as a JSON object whatever its code, so tests read "code", "message"
        // or "data" themselves; an HTTP error status makes inputStream throw instead.
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    /**
     * Polls for up to 30 s, idling the main looper and sleeping 5 ms so that server and background
     * threads can progress. The condition is checked once more for the assertion, so a condition
     * with side effects (such as the tap at the date picker) runs one extra time.
     */
    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    /**
     * Filled by ordersPage and emptied only by destroying its entries in stop.
     */
    private val mains = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    /** 我的 → 我的订单 from the main page (the pager's scroll runs on drawn frames); [tab] 已完成 for the finished orders. */
    private fun ordersPage(tab: String? = null): EasyMainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { mains += it }.setup().get()
        until { main.shownTexts().contains("我的订单") }
        settle()
        // pages the main page opened by itself
        while (shadowOf(app).nextStartedActivity != null) Unit
        main.tapText("我的")
        frames(main)
        main.tapText("我的订单")
        // screen builds the orders list from that intent; a tab tap needs frames drawn, and settle
        // lets the next tap pass the double-tap guard.
        return screen().also { list ->
            if (tab != null) list.tapTab(tab).also { frames(list) }
            settle()
        }
    }

    /**
     * 40 frames of 16 ms, about 640 ms of main-looper clock in all. Each frame draws the decor
     * view into a 1x1 bitmap, so that work driven by drawing runs.
     */
    private fun frames(a: android.app.Activity) = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        a.window.decorView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    /** A tab takes the tap itself, with no click listener: the clickable view that shows [word]. */
    private fun android.app.Activity.tapTab(word: String) {
        var v: View? = window.decorView.shownWithText(word)
        // Climbs from the shown text to the first clickable ancestor; v!! fails the test if there
        // is none.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** Taps [word] once the page shows it. */
    private fun EasyMainActivity.tapWhenShown(word: String) {
        until { shownTexts().contains(word) }
        settle()
        tapText(word)
    }

    /**
     * Each call takes the next started intent, so it must come right after the tap that started
     * the page, and calls must follow the order in which pages were started.
     */
    private fun screen(): EasyMainActivity = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

    /** Lays a list out on a phone-sized area (a list in a page that is not on a window is not laid out otherwise). */
    private fun laid(list: RecyclerView): RecyclerView = list.apply {
        // Exact specs of 1080x1920 give the list a fixed size to lay its rows out in.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Lets the clock pass the double-tap guard of the app's buttons. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    private fun detail(orderUuid: String): EasyMainActivity {
        // Opens the detail page through the router's native path, with the order id in the bundle;
        // screen then builds the page from the intent the router started.
        RouterForwardUtils.openWebOrNativeAction(app, "/native?pagePath=orderDetailAction", "订单详情", bundle = Bundle().apply { putString("orderUuid", orderUuid) })
        return screen()
    }

    /**
     * single() fails unless exactly one detail manager fragment is attached, and binding!! needs
     * its view to exist already.
     */
    private fun EasyMainActivity.manager() = supportFragmentManager.fragments.filterIsInstance<OrderDetailManagerFragment>().single().binding!!

    /** The server thread may add an order while this reads the map: read again then. */
    private fun myOrders(type: String): List<CustomBusApi.Order> {
        // Retries until the filter completes without an exception. It matches orders by the test
        // account's userUuid and by order type, which is "40" for delivery, "12" for rental and
        // "3" for charter as the tests use them.
        while (true) runCatching { server.custom.orders.values.filter { it.userUuid == server.accounts.account("13800000000").userUuid && it.orderType == type } }.onSuccess { return it }
    }

    /**
     * Depth-first, each parent before its children, starting with v itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The main page as a user meets it, its home grid served by the backend. */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { m -> until { "服务大厅" in m.shownTexts() } }

    /** 服务大厅 on the home grid, then the hall's cell of [menu] (the cells show their menu's icon only). */
    private fun hall(menu: String) {
        home().tapText("服务大厅")
        val hall = screen()
        // Cells are matched by their bean's menu name, since they show no text, and looked up
        // again on each poll because the grid loads from the backend.
        fun cell() = views(hall.window.decorView).firstOrNull { (it as? ItemGridView3)?.getBean()?.name == menu }
        until { cell() != null }
        settle()
        cell()!!.performClick()
    }

    /** The field or picker shown under [hint] while it is empty. */
    private fun Activity.hinted(hint: String): TextView = views(window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.hint?.toString() == hint } ?: error("no field \"$hint\": ${shownTexts()}")

    /**
     * settle first lets the tap pass the double-tap guard; idle afterwards runs what the click
     * posted.
     */
    private fun Activity.tapHint(hint: String) {
        settle()
        hinted(hint).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets the text directly, with no key events.
     */
    private fun Activity.type(hint: String, text: String) = hinted(hint).setText(text)

    private fun tapInDialog(word: String) = ShadowDialog.getLatestDialog().window!!.decorView.tapText(word)

    /** Waits until [word] shows (laid out frame by frame), scrolling the page's lists down as a user does. */
    private fun Activity.until(word: String) {
        val end = System.currentTimeMillis() + 30_000
        while (word !in shownTexts() && System.currentTimeMillis() < end) {
            // Every RecyclerView on the page moves 100 px down per round, with 20 ms of looper
            // clock between rounds.
            views(window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 100) }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        }
        assertTrue("\"$word\" not in ${shownTexts()}", word in shownTexts())
    }

    /** A tap on the list row that shows [word] (the rows answer a touch listener on the list). */
    private fun Activity.touch(word: String) {
        settle()
        val view = window.decorView.shownWithText(word) ?: error("no row \"$word\": ${shownTexts()}")
        var list: View = view
        while (list !is RecyclerView) list = list.parent as View
        // The row's centre is taken relative to the list. For example, a row at window (0,500) of
        // 1080x200 in a list at (0,300) gives x=540 and y=300.
        val (at, origin) = IntArray(2).also { view.getLocationInWindow(it) } to IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] - origin[0] + view.width / 2f
        val y = at[1] - origin[1] + view.height / 2f
        // A down at time 0 and an up at 10 ms reach the list's touch listener as one tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Ticks every shown check box or option that reads [word] (they take the tap themselves). */
    private fun Activity.tick(word: String) = views(window.decorView).filterIsInstance<android.widget.CompoundButton>()
        .filter { it.isShown && it.text.toString() == word }.also { assertTrue(word, it.isNotEmpty()) }.forEach { it.performClick() }

    /** Sets the system time picker the app opened to [time] and confirms it. */
    private fun pickTime(time: String) {
        // "09:00" splits into h=9 and m=0.
        val (h, m) = time.split(":").map { it.toInt() }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(h, m) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets the system date picker the app opened to [date] and confirms it. */
    private fun pickDate(date: LocalDate) {
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(date.year, date.monthValue - 1, date.dayOfMonth) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun h1ADeliveryBetweenTwoStationsIsOrderedAndCanBeCancelledOnce() {
        hall("小件快运")
        val a = screen()
        // the stations are picked on a delivery line: its list, then send and receive station of the line (twice, as a user who picks again)
        repeat(2) {
            a.tapHint("请选择发货地点")
            val region = screen()
            until { "定制1线" in region.shownTexts() }
            settle()
            region.tapText("定制1线")
            val pick = screen()
            val picked = pick.supportFragmentManager.fragments.filterIsInstance<DeliverySelectStationFragment>().single()
            // The station menus read the overlay's data, so the test waits until it has loaded.
            until { picked.stationOverlay.data.isNotEmpty() }
            mapOf("选择上车点" to "平顶山学院", "选择下车点" to "第一人民医院").forEach { (field, station) ->
                pick.tapHint(field)
                val items = ShadowDialog.getLatestDialog().window!!.decorView.shownTexts()
                // Menu items carry a prefix before ".station", so the item that ends with the
                // station name is the one picked.
                tapInDialog(items.firstOrNull { it.endsWith(".$station") } ?: error("$station not in $items"))
            }
            pick.tapText("确定")
            // 确定 confirms both stations and closes the pick page.
            assertTrue(pick.isFinishing)
            // the line's time slots load under the page's loading dialog
            until { !ShadowDialog.getLatestDialog().isShowing }
        }
        // Both fields show the stations picked on the second round.
        assertEquals("平顶山学院" to "第一人民医院", a.hinted("请选择发货地点").text.toString() to a.hinted("请选择收货地点").text.toString())
        mapOf("发货人姓名" to "张三", "发货人手机号" to "13800000001", "收货人姓名" to "李四", "收货人手机号" to "13800000002").forEach { (field, text) -> a.type(field, text) }
        // the picker opens once the line's time slots have arrived
        until { a.tapHint("请选择送件时间"); ShadowDialog.getLatestDialog() is DatePickerDialog }
        pickDate(LocalDate.parse(tomorrow))
        // each slot of the line is offered once
        assertEquals(listOf("选择时间", "08:00-10:00", "14:00-16:00"), ShadowDialog.getLatestDialog().window!!.decorView.shownTexts())
        tapInDialog("08:00-10:00")
        settle()
        a.tapText("提交")
        until { myOrders("40").isNotEmpty() }
        val order = myOrders("40").single()
        // A new delivery order is expected in status "2".
        assertEquals("2", order.orderStatus)
        // The slot's start is stored as the date plus 08:00.
        assertTrue(order.otherInfo.contains("\"startTime\":\"$tomorrow 08:00\""))
        // a slot the line does not offer and a reversed pair of stations are refused
        val bad = """{"sender":"a","senderTel":"1","recipient":"b","recipientTel":"2","lineUuid":"CL01","originStationUuid":"S05","destStationUuid":"S07","startTime":"$tomorrow 08:00","endTime":"$tomorrow 10:00"}"""
        assertEquals("发货点须在收货点之前", call("custom/submitDelivery", bad)["message"].asString)
        // The three replaces swap the two stations through SX, giving a valid pair, and the end of
        // 11:00 makes the span 08:00-11:00, which is not an offered slot.
        assertEquals("送件时间不在可选时段内", call("custom/submitDelivery", bad.replace("S05", "SX").replace("S07", "S05").replace("SX", "S07").replace("10:00", "11:00"))["message"].asString)
        // its order page shows the parcel and cancels it, once
        val page = detail(order.orderUuid)
        until { page.findViewById<TextView>(R.id.tv_sender)?.text.toString() == "张三" }
        assertEquals("李四" to "13800000002", page.findViewById<TextView>(R.id.tv_consignee)!!.text.toString() to page.findViewById<TextView>(R.id.btn_consignee_phone)!!.text.toString())
        page.findViewById<View>(R.id.btn_cancel)!!.performClick()
        // order is the server's own record, so its status changes as soon as the server cancels
        // it.
        until { order.orderStatus == "4" && page.isFinishing }
        // A second cancel of the same order is refused.
        assertEquals("该订单不可取消", call("custom/cancelDeliveryOrder", """{"orderUuid":"${order.orderUuid}"}""")["message"].asString)
    }

    @Test
    fun g1ACarOfThePeriodIsRentedThroughContactsAndPriceToItsUnpaidOrderPaidAndShown() {
        // A 09:00 to 20:00 span tomorrow, reused in the direct rental calls at the end.
        val period = """"startTime":"$tomorrow 09:00","endTime":"$tomorrow 20:00""""
        hall("汽车租赁")
        val home = screen()
        // the pickup place from the place search, then start and end as date and time
        home.tapHint("请选择取车地点")
        val poi = screen()
        // Typing into the search field brings up matching places, and the test waits for 鹰城广场
        // among them.
        poi.findViewById<android.widget.EditText>(com.vellarex.ibd.base.model.R.id.fg_route_search_point_edt)!!.setText("鹰城")
        until { "鹰城广场" in poi.shownTexts() }
        settle()
        poi.tapText("鹰城广场")
        mapOf("请选择开始时间" to "09:00", "请选择结束时间" to "20:00").forEach { (field, time) ->
            home.tapHint(field)
            pickDate(LocalDate.parse(tomorrow))
            pickTime(time)
        }
        home.tapText("选择车型")
        val cars = screen()
        cars.until("19座中巴")
        // the car type's picture, as the backend serves it
        until { (cars.window.decorView.shownWithText("19座中巴")!!.parent as View).findViewById<ImageView>(R.id.imageView)!!.drawable is android.graphics.drawable.BitmapDrawable }
        cars.touch("19座中巴")
        val about = screen()
        until { "19座中巴" in about.shownTexts() }
        settle()
        about.tapText("预约")
        val contacts = screen()
        val agreements = contacts.findViewById<android.widget.LinearLayout>(R.id.root_agreement_ll)!!
        // The contacts page is expected to show two agreement views before it is filled.
        until { agreements.childCount == 2 }
        contacts.type("联系人", "张三")
        contacts.type("联系电话", "13800000001")
        contacts.tick("我已阅读并同意")
        settle()
        contacts.tapText("下一步")
        val price = screen()
        // one day of 800 yuan and a 5000 yuan deposit
        until { "800元" in price.shownTexts() }
        assertTrue("5000元" in price.shownTexts())
        until { price.findViewById<ImageView>(R.id.tv_car_image)!!.drawable is android.graphics.drawable.BitmapDrawable }
        settle()
        price.tapText("提交订单")
        until { myOrders("12").isNotEmpty() && price.isFinishing }
        val order = myOrders("12").single()
        // realPrice is in fen: 800 yuan for the day plus the 5000 yuan deposit is 5800 yuan, or
        // 580000; status "1" is unpaid.
        assertEquals("580000" to "1", order.realPrice to order.orderStatus)
        val details = shadowOf(app).nextStartedActivity
        // Submitting starts the detail manager page for the new order.
        assertEquals(OrderDetailManagerFragment::class.java.name to order.orderUuid, details.getStringExtra("className") to details.getStringExtra("orderUuid"))
        val page = Robolectric.buildActivity(EasyMainActivity::class.java, details).setup().get()
        until { page.findViewById<TextView>(R.id.tv_chartered_type)?.text.toString() == "19座中巴" }
        assertEquals("取车地点：鹰城广场", page.findViewById<TextView>(R.id.tv_chartered_operation_cycle)!!.text.toString())
        // the pay provider's notice pays it, and its page shows it paid
        assertEquals(0, notice(order.orderUuid)["code"].asInt)
        val paid = detail(order.orderUuid)
        until { paid.findViewById<TextView>(R.id.tv_chartered_type)?.text.toString() == "19座中巴" && paid.manager().tvOrderStatus.text.toString() == "已支付" }
        // the price must be the quote, and the one car of the type is booked
        val sent = """{"carTypeCode":"R19",$period,"totalPrice":"800","deposit":"5000","userName":"张三","userPhone":"13800000001"}"""
        // The same request with 700 in place of the quoted 800 is refused.
        assertEquals("订单金额有误", call("custom/rentalOrder", sent.replace("\"800\"", "\"700\""))["message"].asString)
        // The one R19 car is already rented for the period, so the exact quote is now refused too.
        assertEquals("该时段车辆已租完", call("custom/rentalOrder", sent)["message"].asString)
        // Two car types stay free for the rented period, and three from 20:00 to 22:00, after the
        // rental ends.
        assertEquals(2, call("custom/rentalCarInfo", "{$period}")["data"].asJsonArray.size())
        assertEquals(3, call("custom/rentalCarInfo", """{"startTime":"$tomorrow 20:00","endTime":"$tomorrow 22:00"}""")["data"].asJsonArray.size())
        // From 09:00 tomorrow to 09:01 the day after is one minute past a full day and is counted
        // as 2 days.
        assertEquals("2", call("custom/rentalPrice", """{"carType":"R5","startTime":"$tomorrow 09:00","endTime":"${LocalDate.now().plusDays(2)} 09:01"}""")["data"].asJsonObject["dateNum"].asString)
    }

    /**
     * Posts the notice the pay provider would send, with payType "2"; tests read code 0 as paid.
     */
    private fun notice(id: String) = call("pay/notify", """{"orderId":"$id","payType":"2"}""")

    @Test
    fun f1ACharterOrderIsMadeFromACarTypeAndIsPaidOnlyByThePayNotice() {
        // the charter home lists the car types; the chosen one's description page opens the first step
        home().tapText("商务包车")
        val cars = screen()
        cars.until("35座大巴")
        cars.touch("35座大巴")
        val description = screen()
        assertTrue("35座大巴" in description.shownTexts())
        settle()
        description.tapText("预约")
        val one = screen()
        // The first step opens with the chosen car type filled in.
        assertEquals("35座大巴", one.hinted("请选择车型").text.toString())
        // the place search page answers the two places
        EventBus.getDefault().post(SearchPoiEvent(0x151, PoiInfo("鹰城广场", "新华区", 33.7350, 113.2990)))
        EventBus.getDefault().post(SearchPoiEvent(0x512, PoiInfo("尧山", "鲁山县", 33.7480, 112.4550)))
        mapOf("请选择出发时间" to "08:00", "请选择返程时间" to "18:00").forEach { (field, time) ->
            one.tapHint(field)
            pickDate(LocalDate.parse(tomorrow))
            pickTime(time)
        }
        settle()
        one.tapText("下一步")
        val two = screen()
        val agreements = two.findViewById<android.widget.LinearLayout>(R.id.root_agreement_ll)!!
        until { agreements.childCount == 1 }
        two.type("联系人姓名", "张三")
        two.type("联系人电话", "13800000001")
        two.tapText("提交订单")
        // Submitting before the agreement is ticked creates no order.
        assertTrue(myOrders("3").isEmpty())
        two.tick("我已阅读并同意")
        two.tapText("提交订单")
        until { myOrders("3").isNotEmpty() && two.isFinishing }
        val order = myOrders("3").single()
        // 1400 yuan a day and 9 yuan a km for about 78 km each way
        assertEquals("1", order.orderStatus)
        // Going out at 08:00 and back at 18:00 is one day: 1400 + 9 x 78 x 2 = 2804 yuan, or
        // 280400 fen, inside the accepted range.
        assertTrue(order.realPrice.toInt() in 280_000..300_000)
        // the order's page shows the charter and the pay bar
        val page = detail(order.orderUuid)
        until { page.findViewById<TextView>(R.id.tv_car_type)?.text.toString() == "35座大巴" }
        assertEquals("用车时间：$tomorrow 08:00", page.findViewById<TextView>(R.id.tv_use_car_time)!!.text.toString())
        // The pay bar is shown while the order is unpaid.
        assertEquals(View.VISIBLE, page.manager().payLl.visibility)
        assertEquals("订单不存在", call("pay/prepay", """{"orderId":"nope","payType":"1"}""")["message"].asString)
        // Prepay returns an order string for the provider's SDK, yet the order stays "1" until the
        // notice arrives.
        assertTrue(call("pay/prepay", """{"orderId":"${order.orderUuid}","payType":"1"}""")["data"].asJsonObject["orderStr"].asString.isNotEmpty())
        assertEquals("1", order.orderStatus)
        assertEquals(0, notice(order.orderUuid)["code"].asInt)
        assertEquals("已支付", call("config/getOrderInfo", """{"orderUuid":"${order.orderUuid}"}""")["data"].asJsonObject["orderStatusDisplay"].asString)
    }

    /** A ticket order of two riders on one shift, 10 yuan a ticket, paid through the pay service's notice unless created minutes ago. */
    private fun paidTicketOrder(departure: LocalDateTime, id: String = "T1", minutes: Long = 0): CustomBusApi.Order {
        val o = CustomBusApi.Order().apply {
            orderUuid = id; orderNumber = "1"; orderType = "1"; orderTypeDisplay = "定制公交"; createTime = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now().minusMinutes(minutes))
            // 2000 fen for two riders is 10 yuan a ticket.
            realPrice = "2000"; totalPrice = "2000"; lineUuid = "CL01"; userUuid = server.accounts.account("13800000000").userUuid; passengers = 2
            // Seconds and nanos are cleared so the time prints as HH:mm.
            ticketIds = listOf("CL01|1|${departure.toLocalDate()}|${departure.toLocalTime().withSecond(0).withNano(0)}")
        }
        server.custom.orders[o.orderUuid] = o
        server.orders.payable(o)
        if (minutes == 0L) assertEquals(0, notice(id)["code"].asInt)
        return o
    }

    @Test
    fun ticketsHaveRideCodesAndRefundsAreFreeBeforeTwoHoursThenCostAFifthAndRefundingAllEndsTheOrder() {
        val o = paidTicketOrder(LocalDateTime.now().plusDays(1))
        // Status "2" is paid.
        assertEquals("2", call("config/getOrderInfo", """{"orderUuid":"T1"}""")["data"].asJsonObject["orderStatus"].asString)
        assertEquals(2, call("custom/userTicket", """{"type":"0"}""")["data"].asJsonArray.size())
        // Tickets are numbered orderUuid#index, and the ride code carries the ticket id.
        assertTrue(call("custom/oRCode", """{"ticketId":"T1#0"}""")["data"].asString.startsWith("VXT1#0|"))
        assertEquals("密码错误", call("custom/refreshRidingQRCode", """{"ticketId":"T1#0","code":"x"}""")["message"].asString)
        val quote = call("custom/ticketRefundInfo", """{"ticketIds":["T1#0"]}""")["data"].asJsonObject
        // A departure a day ahead is more than two hours away: the full 10.00 is returned with no
        // fee.
        assertEquals(listOf("10.00", "0.00", "10.00"), listOf("ticketPrice", "freePrice", "returnPrice").map { quote[it].asString })
        assertEquals("10.00", call("custom/ticketRefundOrder", """{"ticketIds":["T1#0"]}""")["data"].asString)
        // The same ticket cannot be refunded twice.
        assertEquals("车票已退", call("custom/ticketRefundOrder", """{"ticketIds":["T1#0"]}""")["message"].asString)
        // a refunded ticket leaves the unused list and has no ride code
        assertEquals("4", call("custom/userTicketInfo", """{"ticketId":"T1#0"}""")["data"].asJsonObject["ticketStatus"].asString)
        assertEquals(1, call("custom/userTicket", """{"type":"0"}""")["data"].asJsonArray.size())
        assertEquals("车票不可使用", call("custom/oRCode", """{"ticketId":"T1#0"}""")["message"].asString)
        // The order stays paid while one ticket is left, and turns "5" once the last ticket is
        // refunded.
        assertEquals("2", o.orderStatus)
        call("custom/ticketRefundOrder", """{"ticketIds":["T1#1"]}""")
        assertEquals("5", o.orderStatus)
        // the refunded order moved from the open tab to the finished one
        assertEquals(0, call("config/orderList", """{"type":"0"}""")["data"].asJsonArray.size())
        assertEquals("已退款", call("config/orderList", """{"type":"1"}""")["data"].asJsonArray[0].asJsonObject["orderStatusDisplay"].asString)

        // A departure 90 minutes away is inside two hours, so the fee is 2.00, a fifth of 10.00.
        paidTicketOrder(LocalDateTime.now().plusMinutes(90), "T2")
        assertEquals("2.00", call("custom/ticketRefundInfo", """{"ticketIds":["T2#1"]}""")["data"].asJsonObject["freePrice"].asString)
        paidTicketOrder(LocalDateTime.now().minusMinutes(1), "T3")
        // A shift that left a minute ago cannot be refunded.
        assertEquals("车票已过发车时间，不可退票", call("custom/ticketRefundInfo", """{"ticketIds":["T3#0"]}""")["message"].asString)
    }

    @Test
    fun onlyAnUnpaidOrderInItsTimeIsPaidAndAnExpiredOneIsCancelled() {
        paidTicketOrder(LocalDateTime.now().plusDays(1))
        // A second notice for an order that is already paid is refused.
        assertEquals("订单已支付", notice("T1")["message"].asString)
        // 16 minutes is past the pay window (a one-minute-old order shows 00:13 to 00:14 left in
        // i2), so the notice is refused and the order is cancelled.
        paidTicketOrder(LocalDateTime.now().plusDays(1), "T2", 16)
        assertEquals("支付时间已过期", notice("T2")["message"].asString)
        assertEquals("已取消", call("config/getOrderInfo", """{"orderUuid":"T2"}""")["data"].asJsonObject["orderStatusDisplay"].asString)
        assertEquals("订单不存在", call("config/getOrderInfo", """{"orderUuid":"nope"}""")["message"].asString)
    }

    @Test
    fun i1MyOrdersListTheUsersOpenOrdersNewestFirstAndAnOrderOpensItsDetails() {
        // T1 is an unpaid order one minute old and T2 a paid one created now, so newest-first
        // lists T2 (已支付) above T1 (待支付).
        paidTicketOrder(LocalDateTime.now().plusDays(1), "T1", 1)
        paidTicketOrder(LocalDateTime.now().plusDays(1), "T2")
        val list = ordersPage()
        until { list.shownTexts().count { it == "定制公交" } == 2 }
        // the order type's icon, as the backend serves it
        until { list.findViewById<ImageView>(R.id.iv_order_type)?.drawable is android.graphics.drawable.BitmapDrawable }
        assertEquals(listOf("已支付", "待支付"), list.shownTexts().filter { it == "已支付" || it == "待支付" })
        // Each order shows its 2000 fen as ¥ 20.00.
        assertEquals(listOf("实付款：¥ 20.00", "实付款：¥ 20.00"), list.shownTexts().filter { it.startsWith("实付款") })
        // only the unpaid order offers 去支付
        assertEquals(1, list.shownTexts().count { it == "去支付" })
        // Tapping the paid row opens the details of T2.
        list.tapText("已支付")
        val details = shadowOf(app).nextStartedActivity
        assertEquals(OrderDetailManagerFragment::class.java.name to "T2", details.getStringExtra("className") to details.getStringExtra("orderUuid"))
    }

    @Test
    fun i2AnUnpaidOrderIsPaidWithItsCouponThroughTheCashierAndIsPaidOnlyByTheNotice() {
        val o = paidTicketOrder(LocalDateTime.now().plusDays(1), "T1", 1)
        ordersPage().tapWhenShown("去支付")
        val page = screen()
        // The -￥5.00 coupon shows once the page has loaded the order.
        until { page.manager().tvOfferRoll.text.toString() == "-￥5.00" }
        val b = page.manager()
        assertEquals("待支付", b.tvOrderStatus.text.toString())
        // The countdown of a one-minute-old order shows 13 to 14 minutes left.
        assertTrue(b.tvStatusInfo.text.matches(Regex("00:1[34]:\\d\\d")))
        page.tapText("支付")
        until { page.supportFragmentManager.findFragmentByTag("pay_fragment") != null }
        val cashier = page.supportFragmentManager.findFragmentByTag("pay_fragment") as PayFragment
        // the coupon lowered the order (and the amount the pay service asks) before the cashier opened
        assertEquals("15.00" to "T1", cashier.requireArguments().getString("amount") to cashier.requireArguments().getString("orderId"))
        // The server order and the pay service's record both hold 1500 fen.
        assertEquals("1500" to 1500L, o.realPrice to server.pay.orders["T1"]!!.fen)
        val sheet = cashier.requireView()
        until { views(sheet).any { it is TextView && it.text == "支付宝" } }
        sheet.tapText("确认支付")
        // Confirming in the cashier ends in a cancelled-payment toast, and the order stays "1".
        until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "支付已取消" }
        assertEquals("1", o.orderStatus)
        // the provider's notice pays it; its result (here sent for the provider's SDK, whose stand-in answers cancelled) reloads the page
        assertEquals(0, notice("T1")["code"].asInt)
        // Emitting a result makes the page reload, and it now shows the order paid with the pay
        // bar hidden.
        PayResultFlow.emit(0)
        until { b.tvOrderStatus.text.toString() == "已支付" }
        assertEquals(View.GONE, b.payLl.visibility)
    }

    @Test
    fun i3APaidCharterIsRevokedFromItsOrderPageOnceAndRefunded() {
        val body = """{"carType":"C19","charteredCarType":"0","startTime":"$tomorrow 08:00","endTime":"","isReturn":"1","passengerNum":"10","userName":"张三","userPhone":"13800000001",
            "stationArray":[{"lat":"33.7350","lng":"113.2990","sort":"1","name":"鹰城广场"},{"lat":"33.7480","lng":"112.4550","sort":"2","name":"尧山"}]}"""
        // The charter is created and then paid by the notice before the list opens.
        val id = call("custom/charteredCarOrder", body)["data"].asJsonObject["orderId"].asString
        assertEquals(0, notice(id)["code"].asInt)
        ordersPage().tapWhenShown("包车")
        val page = screen()
        until { page.shownTexts().contains("19座中巴") }
        assertTrue(page.shownTexts().contains("单次包车"))
        page.tapWhenShown("撤销订单")
        // Revoking sets status "5" and removes the 撤销订单 button from the page.
        until { server.custom.orders[id]!!.orderStatus == "5" && !page.shownTexts().contains("撤销订单") }
        // A second revoke of the same order is refused.
        assertEquals("该订单不可撤销", call("custom/charteredRevoke", """{"orderUuid":"$id"}""")["message"].asString)
        // a charter that has started is not revoked
        val late = call("custom/charteredCarOrder", body)["data"].asJsonObject["orderId"].asString
        (server.custom.orders[late]!!).otherInfo = server.custom.orders[late]!!.otherInfo.replace("$tomorrow 08:00", "${LocalDate.now().minusDays(1)} 08:00")
        assertEquals("行程已开始，不可撤销", call("custom/charteredRevoke", """{"orderUuid":"$late"}""")["message"].asString)
    }

    @Test
    fun i3APaidGoodsTicketOfTheMallShowsItsCodeAndIsRefundedInFull() {
        // the goods page reads the module's Gson, set up when the app starts the module
        com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication().apply { attach(app) }.onCreate()
        // two scenic-area tickets for tomorrow, bought in the mall and paid
        server.custom.orders["M1"] = CustomBusApi.Order().apply {
            orderUuid = "M1"; orderNumber = "1"; orderType = "33"; orderTypeDisplay = "虚拟商品"; lineUuid = ""; passengers = 2; ticketIds = listOf("M1#1", "M1#2")
            createTime = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now())
            realPrice = "13600"; totalPrice = "13600"; userUuid = server.accounts.account("13800000000").userUuid
            otherInfo = """{"useDate":"$tomorrow","productInfoList":[{"productName":"尧山景区门票","standardName":"成人票","quantity":"2","imageList":[],"generateQrcodeFlag":"1"}]}"""
            server.orders.payable(this)
        }
        assertEquals(0, notice("M1")["code"].asInt)
        ordersPage().tapWhenShown("虚拟商品")
        screen().tapWhenShown("尧山景区门票")
        screen().tapWhenShown("虚拟商品")
        val ticket = screen()
        val code = ticket.findViewById<android.widget.ImageView>(R.id.iv_qr_code)!!
        until { code.tag != null }
        assertTrue(code.tag as String, (code.tag as String).startsWith("VXM1#0|"))
        ticket.tapWhenShown("退票")
        // One of the two tickets refunds in full: 136 / 2 = 68.00.
        until { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.contains("预计退款：68.00") == true }
        ShadowDialog.getLatestDialog().window!!.decorView.tapText("确认退票")
        until { ticket.isFinishing }
        // Once the page has refunded M1#0, a second refund of it is refused.
        assertEquals("车票已退", call("custom/ticketRefundOrder", """{"ticketIds":["M1#0"]}""")["message"].asString)
        // The order stays paid, "2", since one ticket remains.
        assertEquals("2", server.custom.orders["M1"]!!.orderStatus)
    }

    @Test
    fun i7AFinishedOrderShowsTheReviewButtonAndAnOpenOneDoesNot() {
        paidTicketOrder(LocalDateTime.now().plusDays(1), "T1")
        // Marking the server order "3" moves it to the 已完成 tab.
        server.custom.orders["T1"]!!.apply { orderStatus = "3"; orderStatusDisplay = "已完成" }
        ordersPage("已完成").tapWhenShown("定制公交")
        val page = screen()
        until { page.shownTexts().contains("评价") }
        paidTicketOrder(LocalDateTime.now().plusDays(1), "T2")
        // An open order reports review status "0".
        assertEquals("0", call("config/orderReview", """{"orderUuid":"T2"}""")["data"].asJsonObject["reviewStatus"].asString)
    }

    @Test
    fun aCouponServesOneOrderAndAnOrderItBringsToZeroIsSettledByUsingItAgain() {
        // T1 is lowered to 500 fen and registered as payable again at the new price.
        val small = paidTicketOrder(LocalDateTime.now().plusDays(1), "T1", 1).apply { realPrice = "500"; totalPrice = "500"; server.orders.payable(this) }
        paidTicketOrder(LocalDateTime.now().plusDays(1), "T2", 1)
        val coupon = call("config/orderCoupon", """{"orderUuid":"T1"}""")["data"].asJsonArray[0].asJsonObject
        // The 5 yuan coupon brings the 5 yuan order to 0.
        assertEquals("0", coupon["realPrice"].asString)
        val use = """{"orderUuid":"T1","couponUserId":"${coupon["couponUserId"].asString}"}"""
        // The first use only applies the coupon, and the order stays "1"; the second use settles
        // it to "2".
        assertEquals("0", call("config/useCoupon", use)["data"].asJsonObject["realPrice"].asString)
        assertEquals("1", small.orderStatus)
        call("config/useCoupon", use)
        assertEquals("2", small.orderStatus)
        // A pay notice for T1 is answered 订单不存在 once the coupon has settled it.
        assertEquals("订单不存在", notice("T1")["message"].asString)
        assertEquals("5", call("config/orderCouponRecord", """{"orderUuid":"T1"}""")["data"].asJsonObject["couponValue"].asString.take(1))
        // the used coupon is offered for no other order, nor used on one
        assertEquals(0, call("config/orderCoupon", """{"orderUuid":"T2"}""")["data"].asJsonArray.size())
        assertEquals("优惠券不可用", call("config/useCoupon", use.replace("T1", "T2"))["message"].asString)
    }

    @Test
    fun aZeroOrderIsSettledFromItsPageByPay() {
        val small = paidTicketOrder(LocalDateTime.now().plusDays(1), "T1", 1).apply { realPrice = "500"; totalPrice = "500"; server.orders.payable(this) }
        val page = detail("T1")
        until { page.manager().tvOfferRoll.text.toString() == "-￥5.00" }
        settle()
        // the coupon brings it to 0: 支付 settles it and the page shows it paid
        page.tapText("支付")
        until { small.orderStatus == "2" }
        until { page.manager().tvOrderStatus.text.toString() == "已支付" }
        assertEquals(View.GONE, page.manager().payLl.visibility)
    }

    @Test
    fun f1TheSecondCharterStylePicksACarFromAQuoteAndOrdersItOnceForTheCashier() {
        hall("定制包车")
        val home = screen()
        // Ticking 定制选车 switches the home page to the second charter style.
        home.tick("定制选车")
        // the map place pages answer the two places
        EventBus.getDefault().post(SearchPoiEvent(100, PoiInfo("鹰城广场", "新华区", 33.7350, 113.2990)))
        EventBus.getDefault().post(SearchPoiEvent(101, PoiInfo("尧山", "鲁山县", 33.7480, 112.4550)))
        home.tapHint("请选择用车时间")
        pickDate(LocalDate.parse(tomorrow))
        pickTime("08:00")
        // an emptied count is refused by minus, and a count of 0 by 下一步
        home.hinted("乘车人数").setText("")
        home.findViewById<View>(R.id.reduce_num)!!.performClick()
        assertEquals("最少选择1人!", ShadowToast.getTextOfLatestToast())
        home.hinted("乘车人数").setText("0")
        settle()
        home.tapText("下一步")
        // A count of 0 is refused with a toast, and no page is started.
        assertEquals("人数应该在1~999范围内" to null, ShadowToast.getTextOfLatestToast() to shadowOf(app).peekNextStartedActivity())
        home.hinted("乘车人数").setText("20")
        settle()
        home.tapText("下一步")
        val cars = screen()
        // a charter order may take up to 10 cars
        assertEquals(10, Gson().fromJson(cars.intent.getStringExtra("charteredDataBean"), JsonObject::class.java)["carNumber"].asInt)
        until { cars.shownTexts().any { it.startsWith("35座大巴") } }
        settle()
        cars.tapText(cars.shownTexts().first { it.startsWith("35座大巴") })
        until { shadowOf(app).peekNextStartedActivity() != null }
        val confirm = screen()
        // one 35-seat bus: 1400 yuan a day and 9 yuan a km for about 78 km
        val price = confirm.findViewById<TextView>(R.id.tv_price)!!.text.toString().toInt()
        // One way with one bus: 1400 + 9 x 78 = 2102 yuan, inside 2000 to 2200.
        assertTrue(price in 2_000..2_200)
        assertTrue("用车数量：1" in confirm.shownTexts())
        confirm.type("联系人", "张三")
        confirm.type("手机号", "13800000001")
        confirm.tapText("提交订单")
        until { confirm.supportFragmentManager.findFragmentByTag("pay_fragment") != null }
        val order = myOrders("3").single()
        // The order is unpaid, and its realPrice is the shown price in fen.
        assertEquals("1" to (price * 100).toString(), order.orderStatus to order.realPrice)
        assertTrue(order.otherInfo.contains("张三"))
        // a quote makes one order; an unpaid charter's contact can change
        val key = Gson().fromJson(confirm.intent.getStringExtra("placeAnOrderPrice"), JsonObject::class.java)["key"].asString
        // The quote's key was used for this order, so a second order with it is refused.
        assertEquals("报价已失效，请重新选车", call("custom/charteredOrder", """{"key":"$key","userName":"a","userPhone":"1"}""")["message"].asString)
        // The contact of an unpaid charter can still be changed, and the order info then reads the
        // new name.
        assertEquals(0, call("custom/charteredOrderUpdate", """{"orderUuid":"${order.orderUuid}","userName":"李四","userPhone":"13800000002"}""")["code"].asInt)
        assertEquals("李四", call("custom/charteredOrderInfo", """{"orderUuid":"${order.orderUuid}"}""")["data"].asJsonObject["userName"].asString)
    }
}
