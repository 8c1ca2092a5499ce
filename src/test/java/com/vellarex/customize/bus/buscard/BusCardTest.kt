package com.vellarex.customize.bus.buscard

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.android.controller.ActivityController
import com.vellarex.stubs.server.BackendServer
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

/** J1-J9: the bus card pages opened by their route keys in EasyMainActivity, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusCardTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private var token = ""
    private val pages = mutableListOf<ActivityController<EasyMainActivity>>()

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        BusCardCache.clearList()
        BtnClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(BtnClickUtils, 0L)
        token = post("user/login", """{"phone":"13800000000","password":"123456"}""")["data"].asJsonObject["token"].asString
        UserLoginCache.setUserInfo(UserInfo().apply { token = this@BusCardTest.token; phone = "13800000000" })
    }

    @After
    fun stop() {
        pages.forEach { it.pause().stop().destroy() }
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun post(op: String, json: String = "{}"): JsonObject = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl() + op).header("token", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(what, true, done())
    }

    /** Opens a route key the way server menus do, in EasyMainActivity. */
    private fun open(key: String): EasyMainActivity {
        RouterForwardUtils.openWebOrNativeAction(app, "/native?pagePath=$key", "公交卡")
        return next()
    }

    /** The page the last tap opened (past the double-tap guard). */
    private fun next(): EasyMainActivity {
        val intent = shadowOf(app).nextStartedActivity
        assertNotNull("a page was opened", intent)
        ShadowDialog.reset()
        return Robolectric.buildActivity(EasyMainActivity::class.java, intent).also { pages += it }.setup().get()
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun EasyMainActivity.shows(text: String) = texts(window.decorView).any { it.contains(text) }
    private fun <T : View> EasyMainActivity.v(id: Int): T = findViewById<T>(id)!!
    private fun EasyMainActivity.text(id: Int) = v<TextView>(id).text.toString()

    /** A card opened and paid up through the backend; returns its cardUuid. */
    private fun cardWith(yuan: String): String {
        val card = post("card/busIcCardRegister", """{"cardTypeUuid":"CT01"}""")["data"].asJsonObject["cardUuid"].asString
        if (yuan != "0") {
            val order = post("card/busIcCardRecharge", """{"cardUuid":"$card","money":"$yuan"}""")["data"].asString
            assertEquals(0, post("pay/notify", """{"orderId":"$order","payType":"1"}""")["code"].asInt)
        }
        return card
    }

    /** The card home page (userBusCardAction) with the card's balance shown; it caches the cards as the app does. */
    private fun home(balance: String): EasyMainActivity {
        val home = open("userBusCardAction")
        until("card shown") { home.text(R.id.card_tv_balance) == "余额：${balance}元" }
        later()
        return home
    }

    private fun recycler(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }

    private fun rows(page: EasyMainActivity) = recycler(page.v(R.id.refreshRecyclerView))!!.adapter!!.itemCount

    private fun balance(card: String) = server.card.cards[card]!!.balance

    private fun passwordDialog(password: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.textView)!!.text = password
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    @Test
    fun j1RideCodeShowsForACardWithMoneyAndJ4TheCardNameOpensTheCardInfo() {
        cardWith("12.34")
        val home = open("userBusCardAction")
        until("ride code drawn") { home.v<ImageView>(R.id.card_iv_qr_code).drawable != null && home.text(R.id.card_tv_balance) == "余额：12.34元" }
        assertEquals(View.GONE, home.v<View>(R.id.card_rl_qr_status).visibility)
        assertEquals("电子公交卡", home.text(R.id.card_tv_card_name))

        later()
        home.v<View>(R.id.card_tv_card_name).performClick()
        val info = next()
        assertEquals("余额 12.34元", info.text(R.id.card_tv_card_money))
        assertTrue(info.text(R.id.card_tv_card_no).startsWith("卡号：0375"))
    }

    @Test
    fun j1WithoutACardTheCodeAsksToOpenOneAndJ2OpeningItLeadsToRecharge() {
        val home = open("userBusCardAction")
        until("not activated") { home.text(R.id.card_btn_qr_status) == "未激活" }
        later()
        home.v<View>(R.id.card_btn_qr_status).performClick()
        val register = next()
        until("card types listed") { register.shows("学生电子公交卡") }
        register.v<View>(R.id.card_btn_bus_ic_register).performClick()
        assertEquals("阅读并同意服务协议", ShadowToast.getTextOfLatestToast())
        register.v<CheckBox>(R.id.cb_agreement).isChecked = true
        later()
        register.v<View>(R.id.card_btn_bus_ic_register).performClick()
        until("card opened") { ShadowToast.getTextOfLatestToast() == "开卡成功" }
        val card = server.card.cards.values.single()
        assertEquals("CT01" to 0L, card.cardTypeUuid to card.balance)
        assertEquals("1", card.defaultMarker)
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
        home("9.00")

        val rides = open("CicIcCardConsumeRecord")
        until("rides listed") { rides.shows("-1.0元") }
        assertTrue(rides.shows("优惠抵扣:1.0元"))
        assertEquals(2, rows(rides))

        val recharges = open("CicIcCardRechargeRecord")
        until("recharge listed") { recharges.shows("+10.0元") }
    }

    @Test
    fun j7WithdrawNeedsTheLoginPasswordAndEmptiesTheCardThenJ8CancelsIt() {
        val card = cardWith("20")
        home("20.00")

        // a card with money cannot be cancelled
        val cancel = open("unsubscribeEDCardAction")
        cancel.v<CheckBox>(R.id.checkBox).isChecked = true
        cancel.v<View>(R.id.button).performClick()
        passwordDialog("123456")
        until("refused") { ShadowToast.getTextOfLatestToast() == "请先提现卡内余额" }
        assertEquals("2", server.card.cards[card]!!.status)

        val withdraw = open("CicIcWithdrawalsAction")
        until("amount shown") { withdraw.text(R.id.tv_money) == "20.00" }
        withdraw.v<View>(R.id.button).performClick()
        passwordDialog("654321")
        until("wrong password") { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertEquals(2000L, balance(card))
        withdraw.v<View>(R.id.button).performClick()
        passwordDialog("123456")
        until("withdrawn") { withdraw.isFinishing }
        assertEquals(0L, balance(card))
        next().let { assertTrue(it.shows("提现成功") || it.title == "提现成功") }

        val cancel2 = open("unsubscribeEDCardAction")
        cancel2.v<CheckBox>(R.id.checkBox).isChecked = true
        cancel2.v<View>(R.id.button).performClick()
        passwordDialog("123456")
        until("cancelled") { cancel2.isFinishing }
        assertEquals("4", server.card.cards[card]!!.status)
        assertEquals(0, post("card/busIcCardInfo")["data"].asJsonArray.size())
    }

    @Test
    fun j9CouponsOfTheCardAreListed() {
        cardWith("0")
        home("0.00")
        val coupons = open("CicIcCardCoupon")
        until("coupons listed") { coupons.shows("开卡礼金券") }
        assertTrue(coupons.shows("余额 3.00元"))
        assertTrue(coupons.shows("剩余次数 5次"))
    }
}
