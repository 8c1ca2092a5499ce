/*
 * Runs the pay flows against an in-process backend on a free port; each test logs a user in
 * through that backend, then drives the pages with Robolectric. The first test takes a card from
 * the home grid through recharge to the cashier fragment. It shows that confirming payment leaves
 * the order unpaid and the balance at zero until the backend's pay/notify call credits it. The
 * second test opens the ride-code web page and feeds its JavaScript bridge a top-up request,
 * expecting a failed answer evaluated back into the page.
 */
package com.vellarex.model.pay

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.buscard.R
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.pay.PaySessionStore
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.model.pay.home.PayFragment
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** L1 cashier (reached from the card recharge, J3, from the home grid's 公交卡) and L2 H5 ride code (the main page's 乘车码 button): the pay stand-ins never pay; only the backend's pay notice does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private var token = ""
    /**
     * Holds every activity controller built here, so stop() can pause, stop and destroy each page
     * before the server goes.
     */
    private val pages = mutableListOf<ActivityController<out android.app.Activity>>()

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // Empties the card list cache, so cards left from an earlier test do not show.
        BusCardCache.clearList()
        // Resets the double-tap guard's last click time by reflection, because it is kept on the
        // BtnClickUtils object across tests.
        BtnClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(BtnClickUtils, 0L)
        // Logs in while the token is still empty; the token comes back under data.token, and every
        // later post sends it as a header.
        token = post("user/login", """{"phone":"13800000000","password":"123456"}""")["data"].asJsonObject["token"].asString
        UserLoginCache.setUserInfo(UserInfo().apply { token = this@PayTest.token; phone = "13800000000" })
    }

    @After
    fun stop() {
        pages.forEach { it.pause().stop().destroy() }
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /**
     * Makes a synchronous OkHttp call; use closes the response after its body is parsed as a JSON
     * object.
     */
    private fun post(op: String, json: String = "{}"): JsonObject = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl() + op).header("token", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Waits for the backend; with frames, also lets Compose draw (16 ms a turn). */
    private fun until(what: String, frames: Boolean = false, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // Stops when done() holds or after 30 s; the final assertion then fails with the given
        // label if the condition still does not hold.
        while (!done() && System.currentTimeMillis() < end) {
            // With frames, the clock moves 16 ms a turn so delayed posts run; otherwise only tasks
            // that are already due run.
            if (frames) shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(what, true, done())
    }

    private fun next(): EasyMainActivity = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity)
        .also { pages += it }.setup().get()

    /**
     * Searches depth-first over shown views only, testing the view itself before its children; the
     * cast to T is unchecked, so a wrong T fails at the caller.
     */
    private fun <T : View> find(v: View, test: (View) -> Boolean): T? = (if (v.isShown && test(v)) v else null) as T?
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find<T>(g.getChildAt(it), test) } }

    private fun text(v: View, text: String): View? = find(v) { it is TextView && it.text.toString() == text }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { pages += it }.setup().get().also { main ->
        until("home grid") { main.shownTexts().contains("公交卡") }
        // Runs main-looper posts due within a second before the drain below empties the
        // started-intent queue, so next() later reads only intents started by a tap.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // pages the main page opened by itself
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @Test
    fun l1TheCashierStartsAlipayButTheOrderIsPaidOnlyByThePayNotice() {
        // The card exists on the backend before the page opens, so the home shows it with a zero
        // balance.
        val card = post("card/busIcCardRegister", """{"cardTypeUuid":"CT01"}""")["data"].asJsonObject["cardUuid"].asString
        main().tapText("公交卡")
        val home = next()
        until("card shown") { home.findViewById<TextView>(R.id.card_tv_balance)!!.text.toString() == "余额：0.00元" }
        until("card name") { text(home.window.decorView, "电子公交卡") != null }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // J3: the home's quick recharge opens the recharge page; 50 yuan, then the cashier
        home.tapText("充值")
        val recharge = next()
        until("amounts shown") { text(recharge.window.decorView, "50元") != null }
        recharge.tapText("50元")
        shadowOf(Looper.getMainLooper()).idle()
        recharge.tapText("立即充值")
        // The cashier is a fragment on the recharge page rather than a new activity, so it is
        // found by its tag.
        until("cashier shown") { recharge.supportFragmentManager.findFragmentByTag("pay_fragment") != null }
        val cashier = recharge.supportFragmentManager.findFragmentByTag("pay_fragment") as PayFragment
        val sheet = cashier.requireView()
        assertEquals("¥50", (text(sheet, "¥50") as TextView).text)
        until("channels shown") { text(sheet, "支付宝") != null && text(sheet, "微信支付") != null }
        val orderId = cashier.requireArguments().getString("orderId")!!

        sheet.tapText("确认支付")
        // The toast is the only sign that the channel answered; it reports cancellation, and
        // nothing is paid.
        until("alipay answered") { ShadowToast.getTextOfLatestToast() == "支付已取消" }
        assertEquals(orderId to "1", PaySessionStore.current()!!.orderId to PaySessionStore.current()!!.payType)
        assertNull(server.pay.orders[orderId]!!.paidBy)
        assertEquals(0L, server.card.cards[card]!!.balance)

        // the provider's notice pays it: 50 yuan in fen, one recharge record
        assertEquals(0, post("pay/notify", """{"orderId":"$orderId","payType":"1"}""")["code"].asInt)
        // 5000 fen is the 50 yuan picked on the recharge page.
        assertEquals(5000L, server.card.cards[card]!!.balance)
        // Records are requested by the current month in YearMonth's year-month form; the first
        // entry is the new recharge.
        val month = post("card/busRechargeRecord", """{"cardUuid":"$card","date":"${java.time.YearMonth.now()}"}""")["data"].asJsonArray
        assertEquals("5000", month[0].asJsonObject["payMoney"].asString)
    }

    @Test
    fun l2TheRideCodePageLoadsTheH5PageForThePhoneAndAnswersATopUpAsFailed() {
        val main = main()
        // the tab bar also shows 乘车码 (its tab described so too): the button is the image described so
        find<View>(main.window.decorView) { it is android.widget.ImageView && it.contentDescription == "乘车码" }!!.tapText("乘车码")
        val page = next()
        var web: WebView? = null
        // web is captured in a var because it is only found inside the lambda; frames let the page
        // load its URL.
        until("page loading", true) { web = find<WebView>(page.window.decorView) { it is WebView }; web != null && shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://h5.transit.example/#/qrcode?p=MTM4MDAwMDAwMDA=", shadowOf(web).lastLoadedUrl)

        val bridge = shadowOf(web).getJavascriptInterface("NativeInterface") as com.vellarex.pingdingshan.intelligence.travel.pay.HybridJavaScriptInterface
        // The order goes in as a JSON string under data, not as a nested object.
        val order = """{"cardName":"c","name":"n","payParam":{"orderStr":"biz","amount":"10","payType":"1"},"cardNo":"1","idNo":"","merchantOderNo":"m","payWay":"1"}"""
        bridge.postMessage(com.google.gson.JsonObject().apply { addProperty("method", "beforeToRecharge"); addProperty("data", order) }.toString())
        until("result sent to the page", true) { shadowOf(web).lastEvaluatedJavascript?.contains("afterToRecharge") == true }
        // The script evaluated back into the page must name the failure.
        assertEquals(true, shadowOf(web).lastEvaluatedJavascript!!.contains("fail"))
    }
}
