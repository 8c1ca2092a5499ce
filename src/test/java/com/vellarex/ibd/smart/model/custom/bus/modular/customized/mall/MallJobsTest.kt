/*
 * Drives the bus mall end to end against a local BackendServer: before each test the user logs in
 * through a raw HTTP call and the returned user is cached, then the test walks from the main page
 * through the mall's pages by tapping shown words and checks the orders, stock and prices the
 * server recorded. The server's base URL is set in a system property before the app logic attaches
 * and routes are discovered. Pages are tracked in two lists, FromMainPage's and this class's own,
 * and stop() destroys both. The last test skips the screens and posts to the server directly to
 * pin its stock, price and limit rules.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.mall

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.CommodityOrderRequest
import com.vellarex.customize.bus.http.bean.GoodsStockOrderRequest
import com.vellarex.customize.bus.http.bean.ProduceInfoResponse
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.getCustomBusApiService
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.PreferencesUtils
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.open
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.tapWhenShown
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import com.vellarex.test.shownWithText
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** E15 the mall's goods, E16 buying goods and day tickets, E17 the cart checkout, from the main page (公交商城), and the stock and price rules under them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MallJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var user: UserInfo

    @Before
    fun start() {
        server = BackendServer.start(0)
        // The property named by UrlConfig.BASE_URL_KEY is set before BaseAppLogic attaches, and
        // stop() clears it again after the server stops.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // user is not initialized yet, so this call sends no token; the response's data object
        // becomes the UserInfo whose token every later call() sends.
        user = Gson().fromJson(call("user/login", """{"phone":"13800000000","password":"123456"}""").get("data"), UserInfo::class.java)
        UserLoginCache.setUserInfo(user)
    }

    @After
    fun stop() {
        FromMainPage.closeAll()
        // Each page is closed inside runCatching, so one failing page does not keep the rest from
        // closing or the server from stopping.
        pages.forEach { runCatching { it.pause().stop().destroy() } }
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /**
     * Posts the body straight to the server with no proxy, outside the app's own HTTP client, and
     * returns the whole response envelope, whose data, message and code fields the callers read.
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
     * Idles the main looper in 5 ms steps until the condition holds or 30 s pass; the final assert
     * checks it once more, so a timeout fails the test.
     */
    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    private val pages = ArrayList<ActivityController<EasyMainActivity>>()

    /**
     * nextStartedActivity takes the intent off the queue, so each started page is built once; its
     * controller is kept for stop().
     */
    private fun screen(): EasyMainActivity = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).also { pages += it }.setup().get()

    /**
     * The server's current goods list; stockOrder takes each spec's price from it.
     */
    private fun goods(): List<ProduceInfoResponse> =
        Gson().fromJson(call("custom/commodityTicket", "{}").get("data"), object : TypeToken<List<ProduceInfoResponse>>() {}.type)

    /**
     * Each triple is a product UUID, a spec UUID and a quantity; an empty name is how the
     * missing-consignee refusal is reached.
     */
    private fun stockOrder(vararg lines: Triple<String, String, Int>, name: String = "张三") = runBlocking {
        safeRequest {
            getCustomBusApiService().oderGoodsStock(GoodsStockOrderRequest(name, "13800000001", "建设路1号", "0", lines.map { (product, spec, n) ->
                val st = goods().first { it.productUuid == product }.standardList.first { it.standardUuid == spec }
                // The spec's price is the one the server lists, so these orders are not refused
                // for a changed price.
                GoodsStockOrderRequest.Product(product, listOf(GoodsStockOrderRequest.Standard(n.toString(), spec, st.standardPrice)))
            }))
        }
    }

    /** 公交商城 → 全部商品 on the main page, then [goods] of the list; for [spec], 购买, the spec and 下一步 too. */
    private fun goodsPage(goods: String, spec: String? = null): EasyMainActivity {
        // Each open taps the word and builds the page that the tap started, so the chain is main
        // page, mall, goods list, the goods' detail.
        val page = FromMainPage.open().open("公交商城").open("全部商品").open(goods)
        if (spec != null) {
            page.tapWhenShown("购买")
            shadowOf(Looper.getMainLooper()).idle()
            // The spec is picked in the latest dialog and 下一步 is tapped in that same dialog; the
            // page this opens is left for next() to build.
            ShadowDialog.getLatestDialog().window!!.decorView.apply { tapWhenShown(spec) }.tapWhenShown("下一步")
        }
        return page
    }

    /** The page the last tap opened once it opens (the tap's request answers first). */
    private fun next(): EasyMainActivity {
        // Peeks rather than takes, so screen() still receives the intent; the page starts only
        // after the tap's request has answered.
        until { shadowOf(app).peekNextStartedActivity() != null }
        return screen()
    }

    @Test
    fun e15TheMallListsItsGoodsAndAGoodOpensItsDetails() {
        val mall = FromMainPage.open().open("公交商城")
        // the SM001 banner tops the page with its news and picture
        until { mall.shownTexts().contains("公交商城新品上架") }
        val band = mall.findViewById<android.view.View>(com.vellarex.ibd.smart.model.custom.bus.R.id.spread_information)!!
        // The banner's picture counts as loaded once the ImageView holds a BitmapDrawable.
        until { band.findViewById<android.widget.ImageView>(com.vellarex.customize.bus.http.R.id.iv_banner)?.drawable is android.graphics.drawable.BitmapDrawable }
        // its word, under the picture, is on screen once scrolled to (as a user scrolls)
        until { mall.window.decorView.shownWithText("公交商城新品上架")!!.let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true); it.height > 0 && it.getGlobalVisibleRect(android.graphics.Rect()) } }
        val list = mall.open("全部商品")
        // the goods' pictures, as the backend serves them
        until { list.findViewById<android.widget.ImageView>(com.vellarex.ibd.smart.model.custom.bus.R.id.iv_goods)?.drawable is android.graphics.drawable.BitmapDrawable }
        val detail = list.open("1路公交车模型")
        until { detail.shownTexts().contains("￥58.0起") }
        assertTrue(detail.shownTexts().containsAll(listOf("1路公交车模型", "购买")))
    }

    @Test
    fun e16PhysicalGoodsAreOrderedFromTheirSpecAndGoToTheCashier() {
        val stock = goodsPage("1路公交车模型", "1:64").let { next() }
        stock.tapWhenShown("我已阅读并同意")
        stock.tapWhenShown("确认购买")
        val pay = next()
        // single() also asserts that exactly one order of type "30" exists; its real price is in
        // fen, so 5800 is 58.00 yuan.
        val order = server.custom.orders.values.single { it.orderType == "30" }
        assertEquals("5800" to "1", order.realPrice to order.orderStatus)
        // The 1:64 spec is G002-1, whose stock the last test shows at 3; one unit bought leaves 2.
        assertEquals(2, server.mall.stock["G002-1"])
        // the user's coupon takes 5.00 off
        until { "￥53.00" in pay.shownTexts() }
        // the page's title reads 支付 too: the button under the order
        pay.supportFragmentManager.fragments.single { it is OrderDetailManagerFragment }.requireView().tapWhenShown("支付")
        until { pay.supportFragmentManager.findFragmentByTag("pay_fragment") != null }
        assertEquals("53.00", pay.supportFragmentManager.findFragmentByTag("pay_fragment")!!.requireArguments().getString("amount"))
    }

    @Test
    fun e16AVirtualTicketIsOrderedForADayOfItsCalendar() {
        val date = goodsPage("尧山景区直通车往返票", "成人票").let { next() }
        // A calendar cell shows the day of the month, a line break, then the price, so today's
        // cell is found by this prefix.
        val today = "${LocalDate.now().dayOfMonth}\n¥"
        until { date.shownTexts().any { it.startsWith(today) } }
        date.tapWhenShown(date.shownTexts().first { it.startsWith(today) })
        date.tapWhenShown("下一步")
        val contact = next()
        contact.tapWhenShown("我已阅读并同意")
        contact.tapWhenShown("购票")
        next()
        val order = server.custom.orders.values.single { it.orderType == "33" }
        // 6800 fen is 68.00 yuan for one adult ticket.
        assertEquals("6800" to "1", order.realPrice to order.orderStatus)
        // Day-ticket stock is keyed by product, spec and date joined by "|".
        assertEquals(5, server.mall.stock["T001|T001-1|${LocalDate.now()}"])
    }

    @Test
    fun e16ARealNameDayTicketsPassengersStayChosenWhenMoreAreAdded() {
        // Seeds one saved passenger in the server's state for the logged-in account, so the
        // passenger page has a row to pick.
        server.user.state(server.accounts.account("13800000000")).passengers["p1"] = JsonObject().apply { addProperty("passengerUuid", "p1"); addProperty("passengerName", "张三") }
        // a ticket of no set day goes from its spec to the contact page
        val contact = goodsPage("城市观光巴士一日票", "一日票").let { next() }
        contact.tapWhenShown("添加乘客")
        // The passenger page: tick the passenger, then confirm, which returns to the contact page.
        next().apply { tapWhenShown("张三"); tapWhenShown("确定") }
        until { "张三" in contact.shownTexts() }
        // adding more opens the passengers with the one chosen already ticked
        contact.tapWhenShown("添加乘客")
        val again = next()
        until { "张三" in again.shownTexts() }
        // Only one passenger is listed, so the first shown 选择 box is that passenger's.
        assertTrue("the chosen passenger shows unticked", (again.window.decorView.shownWithText("选择") as android.widget.CompoundButton).isChecked)
    }

    @Test
    fun e17GoodsPutInTheCartAreCheckedOutAsOneOrder() {
        val stock = goodsPage("1路公交车模型", "1:64").let { next() }
        stock.tapWhenShown("我已阅读并同意")
        stock.tapWhenShown("加入购物车")
        FromMainPage.open().open("公交商城").tapWhenShown("购物车")
        val cart = next()
        cart.tapWhenShown("1路公交车模型 1:64 x1")
        // the ticked row stays ticked when the cart shows again (back from another page or app)
        pages.last().pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the ticked row shows unticked", (cart.window.decorView.shownWithText("1路公交车模型 1:64 x1") as android.widget.CompoundButton).isChecked)
        cart.tapWhenShown("提交订单")
        val detail = next().intent
        val order = server.custom.orders.values.single { it.orderType == "30" }
        // The detail page opened after checkout must be the order detail of the one type "30"
        // order on the server.
        assertEquals(OrderDetailManagerFragment::class.java.name to order.orderUuid, detail.getStringExtra("className") to detail.getStringExtra("orderUuid"))
        assertEquals("5800", order.realPrice)
        // A checkout must also empty the cart kept in preferences.
        assertEquals(null, PreferencesUtils.getString(app, "shopping_cart_data"))
    }

    @Test
    fun stockAndPricesAreTheServersAndAnOrderTakesAllOrNothing() {
        // more than the stock of one spec refuses the whole order and takes nothing
        assertEquals("公交纪念卡套库存不足", stockOrder(Triple("G002", "G002-1", 1), Triple("G001", "G001-2", 3)).message)
        // Both stocks are unchanged, so the line within stock was not taken either: all or
        // nothing.
        assertEquals(3, server.mall.stock["G002-1"])
        // G001-2 holds 2, which is why the 3 asked above were refused.
        assertEquals(2, server.mall.stock["G001-2"])
        // the total is the server's price times the quantity in fen (3 x 19.90 yuan), whatever amount the app sends
        assertEquals("5970", stockOrder(Triple("G001", "G001-1", 3)).data!!.realCost)
        // a price the goods no longer have, and mailed goods without a consignee, are refused
        val stale = """{"name":"张三","idCard":"1","phone":"建设路","amount":"1","products":[{"productUuid":"G001","standards":[{"quantity":"1","standardUuid":"G001-1","standardPrice":"1"}]}]}"""
        // The JSON sends a standardPrice of "1", not the server's price, so the server refuses it.
        assertEquals("商品价格已变动", call("custom/oderGoodsStock", stale)["message"].asString)
        assertEquals("请选择收货地址", stockOrder(Triple("G001", "G001-1", 1), name = "").message)
        // day tickets: not beyond the day's stock nor the single-order limit; real-name goods need names
        val sale = "T001|T001-2|${LocalDate.now()}"
        // Builds a day-ticket order of n passengers, each with empty fields, posted straight to
        // the server.
        fun tickets(product: String, sellUuid: String, spec: String, n: Int) = call("custom/commodityOrder",
            Gson().toJson(CommodityOrderRequest(ArrayList(List(n) { CommodityOrderRequest.Passenger("", "", "") }), arrayListOf(CommodityOrderRequest.Product(product, sellUuid, spec)))))
        assertEquals("数量不能大于4", tickets("T001", sale, "T001-2", 5)["message"].asString)
        // Four is the limit and is accepted (code 0).
        assertEquals(0, tickets("T001", sale, "T001-2", 4)["code"].asInt)
        // After those 4 were sold, 3 more of the same spec and day exceed what is left.
        assertEquals("余票不足", tickets("T001", sale, "T001-2", 3)["message"].asString)
        // A date 31 days ahead is refused.
        assertEquals("该日期不可购买", tickets("T001", "T001|T001-2|${LocalDate.now().plusDays(31)}", "T001-2", 1)["message"].asString)
        // T002 needs named passengers, so empty passenger fields are refused.
        assertEquals("请添加乘客", tickets("T002", "T002|T002-1|${LocalDate.now()}", "T002-1", 1)["message"].asString)
        // Refused orders create none: only the 4-ticket order remains, at 13600 fen, that is 3400
        // fen (34.00 yuan) a ticket.
        assertEquals(listOf("13600"), server.custom.orders.values.filter { it.orderType == "33" }.map { it.realPrice })
    }
}
