/*
 * Robolectric tests that drive the bus card pages through the real app against a BackendServer
 * started fresh for each test, checking both what the pages show and the server's card records.
 * start() logs in over HTTP and stores the token as the app's user. cardWith() prepares cards by
 * calling the backend directly, while home(), cardMenu() and next() reach pages by tapping texts,
 * starting from the main page. Every page built is kept in pages, so stop() can tear it down
 * before the server stops. Waiting relies on until(), which polls while idling the main looper,
 * and on later(), which advances the looper by one second.
 */
package com.vellarex.customize.bus.buscard

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.BtnClickUtils
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.android.controller.ActivityController
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import com.vellarex.test.webPage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** J1-J9: the bus card from the home grid's 公交卡, its card page and the card menu, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusCardTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The token is empty during the login call in start() and holds the login token afterwards;
     * post() sends it as the token header.
     */
    private var token = ""
    /**
     * This holds every controller built by the tests, in creation order, so stop() can end each
     * one.
     */
    private val pages = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun start() {
        server = BackendServer.start(0)
        // The server's base URL is published under UrlConfig.BASE_URL_KEY before the app logic is
        // attached, and stop() clears it again.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // This clears any cards cached by an earlier test, so home() sees only what this test
        // creates.
        BusCardCache.clearList()
        // Reflection sets BtnClickUtils' lastClick to 0, so a click time left over from an earlier
        // test cannot make this test's first tap count as a repeated tap.
        BtnClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(BtnClickUtils, 0L)
        // The login goes straight to the backend, and the test fails here if the response has no
        // data.token.
        token = post("user/login", """{"phone":"13800000000","password":"123456"}""")["data"].asJsonObject["token"].asString
        // Storing the token and phone as the app's user lets the app's pages call the backend as
        // this user.
        UserLoginCache.setUserInfo(UserInfo().apply { token = this@BusCardTest.token; phone = "13800000000" })
    }

    @After
    fun stop() {
        // The pages end in the order pause, stop, destroy, and all of them end before the server
        // goes down.
        pages.forEach { it.pause().stop().destroy() }
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /**
     * This is a synchronous OkHttp POST of a JSON body to the base URL plus op, sending the
     * current token. The whole body is parsed as one JSON object, and use closes the response.
     */
    private fun post(op: String, json: String = "{}"): JsonObject = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl() + op).header("token", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /**
     * This checks done() every 10 ms for up to 30 seconds, running due main-looper tasks before
     * each check. done() is evaluated once more for the assertion, and what becomes its failure
     * message.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(what, true, done())
    }

    /** The page the last tap opened (past the double-tap guard). */
    private fun next(): EasyMainActivity {
        // nextStartedActivity takes the intent off the queue, so each call consumes one started
        // page.
        val intent = shadowOf(app).nextStartedActivity
        assertNotNull("a page was opened", intent)
        // After the reset, getLatestDialog() in passwordDialog() can only return a dialog shown
        // after this page opened.
        ShadowDialog.reset()
        // setup() drives the new page to resumed, and later() then lets its delayed work run.
        return Robolectric.buildActivity(EasyMainActivity::class.java, intent).also { pages += it }.setup().get().also { later() }
    }

    /**
     * This is a substring match, so "50元" also matches any longer text that contains it.
     */
    private fun Activity.shows(text: String) = shownTexts().any { it.contains(text) }
    private fun <T : View> EasyMainActivity.v(id: Int): T = findViewById<T>(id)!!
    private fun EasyMainActivity.text(id: Int) = v<TextView>(id).text.toString()

    /** A card opened and paid up through the backend; returns its cardUuid. */
    private fun cardWith(yuan: String): String {
        // This registers a card of type CT01 for the logged-in user and reads its cardUuid from
        // the response.
        val card = post("card/busIcCardRegister", """{"cardTypeUuid":"CT01"}""")["data"].asJsonObject["cardUuid"].asString
        // With "0" the recharge is skipped, leaving a card with no money on it.
        if (yuan != "0") {
            val order = post("card/busIcCardRecharge", """{"cardUuid":"$card","money":"$yuan"}""")["data"].asString
            // The recharge call returns an order id, and the test then reports that order as paid,
            // requiring code 0.
            assertEquals(0, post("pay/notify", """{"orderId":"$order","payType":"1"}""")["code"].asInt)
        }
        return card
    }

    /** The main page's 公交卡 opens the card page; it shows the card's balance (and caches the cards as the app does). */
    private fun home(balance: String): EasyMainActivity {
        // The main page is tracked as well, so stop() tears it down.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { pages += it }.setup().get()
        until("home grid") { main.shownTexts().contains("公交卡") }
        later()
        // pages the main page opened by itself
        while (shadowOf(app).nextStartedActivity != null) Unit
        main.tapText("公交卡")
        val home = next()
        // The balance text must match exactly; for example, home("12.34") waits for 余额：12.34元, and
        // a card without money needs "0.00".
        until("card shown") { home.text(R.id.card_tv_balance) == "余额：${balance}元" }
        later()
        return home
    }

    /** The card name opens the card's page with its menu. */
    private fun cardMenu(balance: String): EasyMainActivity {
        val home = home(balance)
        until("card name") { home.shows("电子公交卡") }
        home.tapText("电子公交卡")
        // The card page is counted as loaded once its 乘车记录 entry shows.
        return next().also { info -> until("card menu") { info.shows("乘车记录") } }
    }

    /**
     * This searches depth-first and returns the first RecyclerView at or below v, or null if there
     * is none.
     */
    private fun recycler(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }

    /**
     * This counts the adapter's items, not the laid-out rows, and fails through !! if no
     * RecyclerView with an adapter is found.
     */
    private fun rows(page: EasyMainActivity) = recycler(page.v(R.id.refreshRecyclerView))!!.adapter!!.itemCount

    /**
     * This is the balance as the backend holds it; after cardWith("20") it reads 2000.
     */
    private fun balance(card: String) = server.card.cards[card]!!.balance

    /** A check box takes the tap itself. */
    private fun Activity.tick(word: String) = window.decorView.let { root ->
        fun find(v: View): CompoundButton? = (v as? CompoundButton)?.takeIf { it.isShown && it.text.toString() == word }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The button's text must match exactly and the button must be shown. The first match in
        // depth-first order is clicked, and !! fails the test if there is none.
        find(root)!!.performClick()
    }

    /** Types the login password into the password dialog and confirms. */
    private fun passwordDialog(password: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // The password field is found by R.id.textView in the most recent dialog.
        dialog.findViewById<EditText>(R.id.textView)!!.setText(password)
        dialog.window!!.decorView.tapText("确定")
        later()
    }

    /**
     * This advances the main looper clock by one second and runs the tasks due in that time.
     */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    @Test
    fun j1RideCodeShowsForACardWithMoneyAndJ4TheCardNameOpensTheCardInfo() {
        // The money is on the card before the app opens, so the first card load already sees it.
        cardWith("12.34")
        val home = home("12.34")
        until("ride code drawn") { home.v<ImageView>(R.id.card_iv_qr_code).drawable != null }
        assertTrue(home.shownTexts().toString(), home.shows("电子公交卡"))
        // A logged-in user with a paid card must see neither the no-card prompt nor the login
        // prompt.
        assertTrue(home.shownTexts().none { it == "未激活" || it == "请登录" })

        home.tapText("卡片信息")
        val info = next()
        assertEquals("余额 12.34元", info.text(R.id.card_tv_card_money))
        assertTrue(info.text(R.id.card_tv_card_no).startsWith("卡号：0375"))
    }

    @Test
    fun j1WithoutACardTheCodeAsksToOpenOneAndJ2OpeningItLeadsToRecharge() {
        val home = home("0.00")
        until("not activated") { home.shows("未激活") }
        home.tapText("未激活")
        val register = next()
        until("card types listed") { register.shows("学生电子公交卡") }
        // the card's picture, as the backend serves it, replaces the placeholder shape
        until("the card's picture") { register.v<ImageView>(R.id.iv_card_image).drawable is android.graphics.drawable.BitmapDrawable }
        // The first 开卡 tap comes before the agreement is ticked and must be refused with a toast.
        register.tapText("开卡")
        assertEquals("阅读并同意服务协议", ShadowToast.getTextOfLatestToast())
        register.tick("阅读并同意")
        later()
        register.tapText("开卡")
        until("card opened") { ShadowToast.getTextOfLatestToast() == "开卡成功" }
        // single() also fails if more than one card was registered.
        val card = server.card.cards.values.single()
        assertEquals("CT01" to 0L, card.cardTypeUuid to card.balance)
        assertEquals("1", card.defaultMarker)
        // Opening the card finishes the register page and opens a recharge page, which the next
        // line checks for.
        assertTrue(register.isFinishing)
        next().let { recharge -> until("amounts shown") { recharge.shows("50元") } }
    }

    @Test
    fun j5RideRecordsShowFareAndCouponAndJ6RechargeRecordsShowTheTopUp() {
        val card = cardWith("10")
        repeat(2) {
            val code = post("card/qrCode", """{"cardUuid":"$card"}""")["data"].asJsonObject["qrCodeList"].asJsonArray[0].asJsonObject
            assertEquals(0, post("card/ride", """{"qrcodeData":"${code["qrcodeData"].asString}","lineName":"1路"}""")["code"].asInt)
        }
        // 2 yuan fares: the 3 yuan coupon pays the first and 1 yuan of the second
        assertEquals(900L, balance(card))
        val menu = cardMenu("9.00")

        menu.tapText("乘车记录")
        val rides = next()
        until("rides listed") { rides.shows("-1.0元") }
        assertTrue(rides.shows("优惠抵扣:1.0元"))
        // The two rides give exactly two rows.
        assertEquals(2, rows(rides))

        menu.tapText("充值记录")
        val recharges = next()
        until("recharge listed") { recharges.shows("+10.0元") }
    }

    @Test
    fun j7WithdrawNeedsTheLoginPasswordAndEmptiesTheCardThenJ8CancelsIt() {
        val card = cardWith("20")
        val menu = cardMenu("20.00")

        // a card with money cannot be cancelled
        menu.tapText("注销卡片")
        // This page stays open for the whole test and is used again once the balance has been
        // withdrawn.
        val cancel = next()
        cancel.webPage().let { assertTrue(it, it.contains("公交卡注销协议")) }
        cancel.tick("阅读并同意注销协议")
        cancel.tapText("确认注销")
        passwordDialog("123456")
        until("refused") { ShadowToast.getTextOfLatestToast() == "请先提现卡内余额" }
        // The refusal leaves the card's status at "2".
        assertEquals("2", server.card.cards[card]!!.status)

        menu.tapText("余额提现")
        val withdraw = next()
        withdraw.webPage().let { assertTrue(it, it.contains("余额提现协议")) }
        until("amount shown") { withdraw.text(R.id.tv_money) == "20.00" }
        withdraw.tapText("提现")
        // A wrong password must be rejected, with the 2000 balance left untouched.
        passwordDialog("654321")
        until("wrong password") { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertEquals(2000L, balance(card))
        withdraw.tapText("提现")
        passwordDialog("123456")
        until("withdrawn") { withdraw.isFinishing }
        assertEquals(0L, balance(card))
        // The success page may show 提现成功 as text or set it as its title.
        next().let { assertTrue(it.shows("提现成功") || it.title == "提现成功") }

        // With the balance now 0, the same confirmation on the still-open cancel page goes
        // through.
        cancel.tapText("确认注销")
        passwordDialog("123456")
        until("cancelled") { cancel.isFinishing }
        // After cancellation the status is "4", and the user's card list from the backend is
        // empty.
        assertEquals("4", server.card.cards[card]!!.status)
        assertEquals(0, post("card/busIcCardInfo")["data"].asJsonArray.size())
    }

    @Test
    fun j9CouponsOfTheCardAreListed() {
        // The card gets no money, so the coupons listed come only from opening the card.
        cardWith("0")
        cardMenu("0.00").tapText("我的优惠券")
        val coupons = next()
        until("coupons listed") { coupons.shows("开卡礼金券") }
        // The coupon row shows its remaining value and its remaining number of uses.
        assertTrue(coupons.shows("余额 3.00元"))
        assertTrue(coupons.shows("剩余次数 5次"))
    }
}
