/*
 * Robolectric tests of the ride-ticket screens and the backend rules behind them, run against a
 * BackendServer that each test starts on a free port. start() logs a user in over plain HTTP,
 * caches that user and waits for the app's start-up config; stop() destroys every activity that
 * was built, then stops the server. Each test creates paid orders directly in the server's stores.
 * It then either drives the UI by tapping texts and running the main looper, or calls endpoints
 * through call() and checks their codes and messages. until() polls with a 30-second limit, and
 * pause() clears the double-tap guard between taps.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1.UserTicketNoticeServerDialog
import com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1.UserTicketView
import com.vellarex.ibd.smart.model.custom.bus.modular.real.allMarkers
import com.vellarex.ibd.smart.model.custom.bus.modular.real.texts
import com.vellarex.customize.bus.http.service.HttpStartInitService
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import com.vellarex.test.webPage
import com.vellarex.stubs.server.CustomBusApi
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** I4 my tickets and their ride QR code, I5 following the ticket's bus, I6 the SMS arrival-notice subscription, from the user centre (我的), and their rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketJobsTest {
    /**
     * The Robolectric application, used for storage, routing and the intents of started
     * activities.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var user: UserInfo
    /**
     * Every activity controller built here, so stop() can destroy each one.
     */
    private val pages = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, so the address must always be read back through
        // baseUrl().
        server = BackendServer.start(0)
        // Cleared again in stop(), so one test's server address never carries over to the next
        // test.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // Resets the private lastClick field of BtnClickUtils by reflection, so a test's first tap
        // is not refused as a repeat of an earlier tap.
        BtnClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(BtnClickUtils, 0L)
        // user is not yet initialized at this point, so call() sends the login without a token
        // header; the response's data member is mapped to UserInfo.
        user = Gson().fromJson(call("user/login", """{"phone":"13800000000","password":"123456"}""").get("data"), UserInfo::class.java)
        UserLoginCache.setUserInfo(user)
        // the app's config as the app loads it at start: 行程, the timetable and the early-shift warning
        var loaded = false
        HttpStartInitService().startAuth { loaded = true }
        // Blocks while running the main looper until the startAuth callback sets loaded.
        until("the app config") { loaded }
    }

    @After
    fun stop() {
        // the ticket list stays subscribed to EventBus until its page is destroyed
        pages.forEach { it.pause().stop().destroy() }
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /**
     * Posts a JSON body, adding the token header once a user is logged in, and parses the whole
     * reply as a JsonObject. With NO_PROXY the request goes straight to the local server. An HTTP
     * error status makes getInputStream throw, which fails the test.
     */
    private fun call(path: String, body: String): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        if (::user.isInitialized) c.setRequestProperty("token", user.token)
        c.outputStream.use { it.write(body.toByteArray()) }
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    /**
     * The check runs before anything else, so a condition that already holds returns at once.
     * Otherwise each round runs 100 ms of main-looper time, asserts that the 30-second wall-clock
     * limit has not passed, and sleeps 10 ms so that work on other threads, such as HTTP replies,
     * can arrive.
     */
    private fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Past the double-tap guard's half second. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Takes and consumes the next intent Robolectric recorded, so successive calls follow the
     * pages in the order they were started. It always builds an EasyMainActivity from that intent.
     */
    private fun opened(): EasyMainActivity =
        Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).also { pages.add(it) }.setup().get()

    /** Lets time pass with frames drawn, as a screen does (a pager's scroll runs on frames). */
    private fun frames(a: Activity) = repeat(40) {
        // 40 rounds of 16 ms come to 640 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Drawing the decor view into a 1×1 bitmap runs a draw pass, which a real screen would do
        // on each frame.
        a.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    /** A tab takes the tap itself, with no click listener: the clickable view that shows [word]. */
    private fun android.app.Activity.tapTab(word: String) {
        var v: View? = window.decorView.shownWithText(word)
        // Walks up from the view showing the word to the first clickable ancestor; the !! fails
        // the test when no view shows the word or no ancestor is clickable.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** The user centre: the main page's 我的 tab. */
    private fun userCentre(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { pages.add(it) }.setup().get().also { main ->
        until("the menus") { main.shownTexts().contains("我的乘车码") }
        // Waits past the tap guard so the tap on 我的 is not refused.
        pause()
        // pages the main page opened by itself
        while (shadowOf(app).nextStartedActivity != null) Unit
        main.tapText("我的")
        frames(main)
    }

    /** 我的 → 我的乘车码 → 验票码: the unused tickets. */
    private fun myTickets(): EasyMainActivity {
        userCentre().tapText("我的乘车码")
        val bag = opened()
        // The ride-code page is expected to open at full screen brightness.
        assertEquals(1.0f, bag.window.attributes.screenBrightness)
        // only the shown page is resumed, and the ticket list loads when resumed
        bag.tapTab("验票码")
        frames(bag)
        // The card appears only after the ticket list has loaded, which happens once the tab's
        // page is resumed.
        until("the ticket card") { bag.all<UserTicketView>().isNotEmpty() }
        pause()
        return bag
    }

    /**
     * Depth-first list of every view in the tree, with each parent before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> EasyMainActivity.all(): List<T> = views(window.decorView).filterIsInstance<T>()

    /** A paid order of one rider: by default on a shift of 定制1线 (CL01, up). */
    private fun paidTicketOrder(
        departure: LocalDateTime, id: String = "T1",
        ticket: String = "CL01|1|${departure.toLocalDate()}|${departure.toLocalTime().withSecond(0).withNano(0)}"
    ): CustomBusApi.Order {
        val o = CustomBusApi.Order().apply {
            orderUuid = id; orderNumber = "1"; orderType = "1"; orderTypeDisplay = "定制公交"
            createTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now())
            // Prices are in hundredths of the amount shown: 500 is displayed as 5.00. lineUuid is
            // the text before the first bar, CL01 by default.
            realPrice = "500"; totalPrice = "500"; lineUuid = ticket.substringBefore("|"); userUuid = server.accounts.account("13800000000").userUuid; passengers = 1
            ticketIds = listOf(ticket)
        }
        // The map holds o itself, so fields a test sets on the returned order are also seen by the
        // server.
        server.custom.orders[o.orderUuid] = o
        server.orders.payable(o)
        // Reports the payment to the server as if it had arrived, and expects code 0.
        assertEquals(0, call("pay/notify", """{"orderId":"$id","payType":"2"}""")["code"].asInt)
        return o
    }

    private fun decode(image: ImageView): String {
        // The cast fails the test if the code was not set as a BitmapDrawable.
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // the picture is the code alone (a one-module margin, too thin for finding it as in a photo)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    /** The ride-code bag's 验票码 tab lists the unused ticket; tapping it opens its detail page with the ride code. */
    private fun openTicket(line: String = "定制1线"): EasyMainActivity {
        myTickets().tapText(line)
        return opened()
    }

    /** Confirms the dialog shown last. */
    private fun confirm(word: String = "确定") {
        // Taps the word in the most recent dialog, then runs the main looper so its handlers
        // finish.
        ShadowDialog.getLatestDialog().window!!.decorView.tapText(word)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun i4MyTicketOpensWithAWarningThatItsShiftIsFarOffThenShowsItsRideCode() {
        // Departing a day ahead puts the shift more than 30 minutes off, which brings up the
        // warning checked below.
        paidTicketOrder(LocalDateTime.now().plusDays(1)).downStationUuid = "S04"
        // the card names the stop bought (市政府), not the line's last (东环路)
        val list = myTickets()
        assertTrue(list.texts().toString(), list.texts().contains("市政府") && !list.texts().contains("东环路"))
        // the ticket status icon (待使用), as the backend serves it
        until("the status icon") { list.findViewById<ImageView>(com.vellarex.ibd.smart.model.custom.bus.R.id.iv_ticket_status_icon)?.drawable is BitmapDrawable }
        list.tapText("定制1线")
        val details = opened()
        until("the early-shift warning") { ShadowDialog.getLatestDialog() is AlertDialog }
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您好，当前车票距离发车时间大于30分钟！", warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm()
        val code = details.all<ImageView>().first { it.id == com.vellarex.ibd.smart.model.custom.bus.R.id.iv_qr_code }
        until("the ride code") { code.tag != null }
        // The code's text is kept in the view's tag and begins with "VX", the first ticket id of
        // order T1 and a bar; the drawn picture must decode to that same text.
        assertTrue(code.tag as String, (code.tag as String).startsWith("VXT1#0|"))
        assertEquals(code.tag, decode(code))
        assertTrue(details.texts().contains("二维码已刷新"))
    }

    @Suppress("UNCHECKED_CAST")
    private fun AMap.lines(): List<Any> = AMap::class.java.getDeclaredField("polylines").apply { isAccessible = true }.get(this) as List<Any>

    @Test
    fun i5TheTripOfARunningShiftShowsItsDriverBusLineAndTheBusOnTheMap() {
        // Departed five minutes ago, so the shift is running when the trip page opens.
        paidTicketOrder(LocalDateTime.now().minusMinutes(5))
        val details = openTicket()
        pause()
        details.tapText("行程")
        val trip = opened()
        val map = trip.all<MapView>().single().map
        until("the running shift") { trip.texts().contains("运营状态：运行中") }
        assertTrue(trip.texts().toString(), trip.texts().contains("车牌号：豫D10001") && trip.texts().any { it.startsWith("驾驶员：") && it.endsWith("师傅") })
        until("the bus on the map") { map.allMarkers().any { it.title == "豫D10001" } }
        until("the line trace") { map.lines().isNotEmpty() }
        // Counts only the markers that carry a Station object, which leaves out the bus marker.
        until("the station markers") { map.allMarkers().count { it.`object` is com.vellarex.customize.bus.http.bean.Station } >= 2 }
        until("the arrival estimate") { trip.texts().any { it.startsWith("预计") && it.contains("分钟后到达") } }
        // 查看行程: the ticket's trip as a web page; a ticket the server doesn't hold gets its message
        pause()
        trip.tapText("查看行程")
        val page = opened()
        pause()
        page.webPage().let { assertTrue(it, listOf("定制1线", "乘车站：平顶山学院", "下车站：东环路", "运营状态：运行中").all(it::contains)) }
        // T9 is an order the server does not hold, so the page is fetched directly and must report
        // that the ticket does not exist.
        val unknown = java.net.URL(server.baseUrl() + "file/activity/userTrip/index.html?orderDetailUuid=T9").openConnection(java.net.Proxy.NO_PROXY)
        assertTrue(unknown.getInputStream().reader().readText().contains("车票不存在"))
    }

    @Test
    fun i6TheArrivalNoticeOfATicketIsBoughtAsAnOrderToPay() {
        // The boarding and alighting stops are set after the order is stored, which works because
        // the server keeps this same object.
        paidTicketOrder(LocalDateTime.now().plusDays(1)).apply { upStationUuid = "S08"; downStationUuid = "S05" }
        val list = myTickets()
        assertTrue(list.texts().contains("￥1.00开通"))
        // the card's timetable lists the stops of its shift from the departure
        list.tapText("发车时刻")
        val timetable = opened()
        until("the stops") { timetable.texts().any { it.startsWith("1. ") && it.endsWith("发车") } }
        list.tapText("短信提醒")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = list.supportFragmentManager.findFragmentByTag("dialog")!!.view!!
        dialog.findViewById<EditText>(com.vellarex.ibd.smart.model.custom.bus.R.id.edit_text_phone)!!.setText("1390000")
        dialog.tapText("确定")
        // A seven-digit number is refused before any order is made, so no order of type 70 exists
        // yet.
        assertEquals(0, server.custom.orders.values.count { it.orderType == "70" })
        dialog.findViewById<EditText>(com.vellarex.ibd.smart.model.custom.bus.R.id.edit_text_phone)!!.setText("13900001111")
        dialog.tapText("确定")
        until("the order page") { shadowOf(app).peekNextStartedActivity() != null }
        val order = server.custom.orders.values.single { it.orderType == "70" }
        // The subscription order is created unpaid (status "1") at 100, the ￥1.00 shown on the
        // card.
        assertEquals(listOf("1", "100"), listOf(order.orderStatus, order.realPrice))
        // the order page shows the subscription to pay, and 去支付 opens the cashier for its price
        val page = opened()
        until("the subscription order") { page.texts().contains("接收手机号码：13900001111") }
        // the stations bought (体育村 → 第一人民医院), not the line's ends
        assertTrue(page.texts().toString(), page.texts().containsAll(listOf("定制1线", "￥1.00", "体育村", "第一人民医院")))
        pause()
        page.tapText("去支付")
        shadowOf(Looper.getMainLooper()).idle()
        val pay = page.supportFragmentManager.findFragmentByTag("pay_fragment") as com.vellarex.model.pay.home.PayFragment
        // The cashier receives the price as "1.00" together with the order id.
        assertEquals(listOf("1.00", order.orderUuid), listOf("amount", "orderId").map { pay.requireArguments().getString(it) })
    }

    private fun ticket(id: String) = call("custom/userTicketInfo", """{"ticketId":"$id"}""")["data"].asJsonObject

    /**
     * The default price of 100 is the 1.00 the notice costs; any other amount is refused.
     */
    private fun buy(id: String, phone: String, price: String = "100") =
        call("custom/subscribeOrderBuy", """{"phone":"$phone","totalPrice":"$price","subscribeUuid":"$id","ticketNum":"1","otherInfo":"{}"}""")

    @Test
    fun aNoticeIsBoughtOnceATicketWithAValidPhoneAndOnlyAPaidOneChangesItsPhoneOrIsRefunded() {
        paidTicketOrder(LocalDateTime.now().plusDays(1))
        // A phone number containing a letter is refused.
        assertEquals("手机号码有误", buy("T1#0", "2390000111x")["message"].asString)
        // A price other than 100 is refused.
        assertEquals("订单金额有误", buy("T1#0", "13900001111", "1")["message"].asString)
        // A one-rider order has only ticket #0, so T1#1 does not exist.
        assertEquals("车票不存在", buy("T1#1", "13900001111")["message"].asString)
        val orderId = buy("T1#0", "13900001111")["data"].asJsonObject["orderId"].asString
        // A second purchase for a ticket that already has a notice is refused.
        assertEquals("该车票已开通短信提醒", buy("T1#0", "13900001111")["message"].asString)
        val change = """{"orderId":"$orderId","stationId":"x","subscribeType":"1","phoneNumber":"13900002222"}"""
        // The phone cannot be changed until the notice order is paid.
        assertEquals("订单未支付或已退款", call("config/subscribeUpdatePhone", change)["message"].asString)
        assertEquals(0, call("pay/notify", """{"orderId":"$orderId","payType":"1"}""")["code"].asInt)
        assertEquals(0, call("config/subscribeUpdatePhone", change)["code"].asInt)
        assertEquals("已开通，接收号码 13900002222", ticket("T1#0")["subscribeInfo"].asJsonObject["subscribeContent"].asString)
        assertEquals(0, call("config/subscribeRefund", """{"orderId":"$orderId","reason":"r"}""")["code"].asInt)
        assertEquals("已退款", server.custom.orders[orderId]!!.orderStatusDisplay)
        assertEquals("订单未支付或已退款", call("config/subscribeRefund", """{"orderId":"$orderId","reason":"r"}""")["message"].asString)
        // a refunded notice may be bought again
        assertEquals(0, buy("T1#0", "13900001111")["code"].asInt)
    }

    @Test
    fun aShiftHasNoBusUntilItsDayRunsFromItsDepartureForTheLinesDurationAndItsTicketIsNotRefundedOnceGone() {
        // Three shifts: tomorrow, five minutes ago and forty minutes ago.
        paidTicketOrder(LocalDateTime.now().plusDays(1), "T1")
        paidTicketOrder(LocalDateTime.now().minusMinutes(5), "T2")
        paidTicketOrder(LocalDateTime.now().minusMinutes(40), "T3")
        fun task(id: String) = call("custom/shiftTask", """{"ticketId":"$id"}""")["data"].asJsonObject
        assertTrue(task("T1#0")["busPlateNumber"].isJsonNull)
        // Status 1 for tomorrow's shift, 3 for the one under way and 4 for the one that ended; the
        // 40-minute-old shift is past its 25-minute ride.
        assertEquals(listOf("1", "3", "4"), listOf("T1#0", "T2#0", "T3#0").map { task(it)["shiftStatus"].asString })
        // the 25-minute ride of T2 is under way: its ticket still rides, but is no longer refunded
        assertEquals(listOf("1", "0"), listOf("ticketStatus", "isRefund").map { ticket("T2#0")[it].asString })
        assertEquals("3", ticket("T3#0")["ticketStatus"].asString)
        assertEquals("车票已过发车时间，不可退票", call("custom/ticketRefundInfo", """{"ticketIds":["T2#0"]}""")["message"].asString)
        assertEquals("该车票不可开通短信提醒", buy("T2#0", "13900001111")["message"].asString)
        val bus = call("custom/busPosition", """{"busPlateNumber":"豫D10001","directionType":"1","type":1}""")["data"].asJsonObject
        assertEquals("1", bus["status"].asString)
        assertTrue(bus["lat"].asDouble > 0)
        // Marking order T2 as refunded (status "5") changes the bus's status to "2".
        server.custom.orders["T2"]!!.orderStatus = "5"
        assertEquals("2", call("custom/busPosition", """{"busPlateNumber":"豫D10001","directionType":"1","type":1}""")["data"].asJsonObject["status"].asString)
        assertEquals("车辆不存在", call("custom/busPosition", """{"busPlateNumber":"豫X0","directionType":"1","type":1}""")["message"].asString)
        // ticket goods bought in the mall are not listed among the ride tickets
        server.custom.orders["M1"] = CustomBusApi.Order().apply {
            orderUuid = "M1"; orderType = "33"; orderStatus = "2"; lineUuid = ""; userUuid = server.accounts.account("13800000000").userUuid
            passengers = 1; ticketIds = listOf("M1#1")
        }
        // Sorted so that the order of the server's list does not matter. T3's ended ticket and the
        // mall order M1 of type 33 are both left out.
        assertEquals(listOf("T1#0", "T2#0"), call("custom/userTicket", """{"type":"0"}""")["data"].asJsonArray.map { it.asJsonObject["ticketId"].asString }.sorted())
    }

    @Test
    fun i4APeriodTicketsCodeIsDownloadedAgainOnlyWithTheAccountPassword() {
        val today = LocalDate.now()
        // "P30" in place of a time makes a period ticket, valid from today through today plus 29
        // days.
        paidTicketOrder(LocalDateTime.now(), "P1", "CL03|1|$today|P30")
        val list = myTickets()
        assertTrue(list.texts().toString(), list.texts().contains("有效期：${today}至${today.plusDays(29)}"))
        list.tapText("定制3线")
        val details = opened()
        val code = details.findViewById<ImageView>(com.vellarex.ibd.smart.model.custom.bus.R.id.iv_qr_code)!!
        until("the ride code") { code.tag != null }
        pause()
        details.tapText("下载车票")
        val cut = opened()
        val image = cut.findViewById<ImageView>(com.vellarex.ibd.smart.model.custom.bus.R.id.iv_qr_code)!!
        assertEquals(code.tag, decode(image))
        fun download(password: String) {
            cut.tapText("重新下载")
            // The password goes into the dialog's EditText whose id is textView.
            ShadowDialog.getLatestDialog().findViewById<EditText>(com.vellarex.ibd.smart.model.custom.bus.R.id.textView)!!.setText(password)
            confirm()
        }
        // 6 to 16 characters are asked of the password before the server checks it
        download("12345")
        // Five characters are refused on the device, so the toast is already there without
        // waiting.
        assertEquals(listOf(1, "密码错误"), listOf(ShadowToast.shownToastCount(), ShadowToast.getTextOfLatestToast()))
        // Six characters pass the length check, so the server answers, and the toast comes only
        // after its reply.
        download("654321")
        until("the refusal") { ShadowToast.shownToastCount() == 2 }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        // Clearing the image lets the wait below see only a newly downloaded code.
        image.setImageDrawable(null)
        download("123456")
        until("the new code") { image.drawable != null }
        assertTrue(decode(image).startsWith("VXP1#0|"))
    }

    /**
     * Includes child fragments at every depth, so a dialog added under a nested fragment is found
     * too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun i6APaidNoticeChangesItsPhoneAndIsRefundedFromItsOrderPage() {
        paidTicketOrder(LocalDateTime.now().plusDays(1))
        // Buys and pays for the notice through the endpoints, so the UI starts from a paid
        // subscription.
        val id = buy("T1#0", "13900001111")["data"].asJsonObject["orderId"].asString
        assertEquals(0, call("pay/notify", """{"orderId":"$id","payType":"1"}""")["code"].asInt)
        // 我的 → 我的订单 → the subscription order
        userCentre().tapText("我的订单")
        val orders = opened()
        until("the orders") { orders.texts().contains("短信订阅") }
        pause()
        orders.tapText("短信订阅")
        val page = opened()
        until("the subscription order") { page.texts().contains("接收手机号码：13900001111") }
        pause()
        page.tapText("修改手机号")
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the dialog was not shown, or was shown more than once.
        val dialog = page.supportFragmentManager.all().filterIsInstance<UserTicketNoticeServerDialog>().single().requireView()
        dialog.findViewById<EditText>(com.vellarex.ibd.smart.model.custom.bus.R.id.edit_text_phone)!!.setText("13900002222")
        dialog.tapText("确定")
        until("the new phone") { page.texts().contains("接收手机号码：13900002222") }
        assertEquals("13900002222", call("config/getSMSSubscriptionOrder", """{"orderUuid":"$id"}""")["data"].asJsonObject["phone"].asString)
        pause()
        page.tapText("申请退款")
        confirm()
        until("the refund") { page.isFinishing }
        // Status "5" is the refunded state, the same one set by hand in the shift test.
        assertEquals("5", server.custom.orders[id]!!.orderStatus)
    }

    @Test
    fun aTicketRefundedWithinTwoHoursOfItsShiftIsQuotedAFifthFeeThenRefundedAndItsPageCloses() {
        // Departing in an hour is inside the two-hour window, so the fee applies; it is also more
        // than 30 minutes away, so the warning shows first.
        paidTicketOrder(LocalDateTime.now().plusHours(1))
        val details = openTicket()
        until("the early-shift warning") { ShadowDialog.getLatestDialog() is AlertDialog }
        confirm()
        pause()
        details.tapText("退票")
        until("the refund quote") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.contains("预计退款") == true }
        val quote = ShadowDialog.getLatestDialog() as AlertDialog
        val text = quote.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // A fifth of the 5.00 price is a 1.00 fee, which leaves 4.00 to refund.
        assertTrue(text, text.contains("车票总价：5.00\n预计手续费：1.00\n预计退款：4.00"))
        confirm("确认退票")
        until("the refund") { details.isFinishing }
        // After the refund the ticket's status is "4".
        assertEquals("4", ticket("T1#0")["ticketStatus"].asString)
    }
}
