/*
 * Drives the order-detail screens for two seeded NFC card orders under Robolectric, against an
 * in-process backend stub. Before each test, start brings up the stub on a free port and points
 * the base URL property at it. It then sets up storage, app logic and routes, logs in over raw
 * HTTP and caches the returned user. Two helpers open a detail page, either straight through
 * orderDetailAction or by walking the 我的订单 screens. Each returns the page with a lambda that finds
 * the child fragment's view on demand, since that child appears only once the order loads; until
 * polls such lambdas while running main-thread work.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.easy.ErrorInfoFragment
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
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
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** I8 NFC card orders: the seeded recharge (41) and annual review (45) orders of the test account, from 我的 → 我的订单 → 已完成 and through orderDetailAction. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NfcOrderTest {
    /**
     * Robolectric's application; storage, app logic and routes are set up against it, and started
     * activities are read back from its shadow.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Made fresh in start and stopped in stop; tests also read and edit its seeded orders directly
     * through server.custom.orders.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // Port 0 lets the stub take any free port, so its URL must be read back with baseUrl
        // rather than assumed.
        server = BackendServer.start(0)
        // Published before app logic and routes are set up; stop clears it so one test's port does
        // not carry into the next.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // The login goes straight to the stub over a direct connection with no proxy, outside the
        // app's own HTTP code, so the session exists before any screen opens.
        val c = URL(server.baseUrl() + "user/login").openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"phone":"13800000000","password":"123456"}""".toByteArray()) }
        // The user sits under the response's data field; once parsed into UserInfo and cached,
        // screens that need a signed-in user find one.
        val data = Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java).get("data")
        UserLoginCache.setUserInfo(Gson().fromJson(data, UserInfo::class.java))
    }

    @After
    fun stop() {
        // Tests share one process, so the cached user is cleared to keep it from reaching the next
        // test.
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /**
     * Polls for up to 30 seconds, running posted main-thread work and sleeping 5 ms between tries
     * so background replies can land; the last assertTrue checks once more, so a timeout fails
     * instead of passing quietly.
     */
    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    /** The order's page as the app opens it, and its child page once the order came in. */
    private inline fun <reified F : Fragment> detail(orderUuid: String): Pair<EasyMainActivity, () -> View?> {
        // Under Robolectric the router's start is only recorded as an intent, which the next line
        // builds into a real activity.
        RouterForwardUtils.openWebOrNativeAction(app, "/native?pagePath=orderDetailAction", "订单详情", bundle = Bundle().apply { putString("orderUuid", orderUuid) })
        val page = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // single throws unless exactly one manager fragment is present, failing early if routing
        // opened some other screen.
        val manager = page.supportFragmentManager.fragments.filterIsInstance<OrderDetailManagerFragment>().single()
        // Looked up on each call rather than now: the child is added only after the order loads.
        // singleOrNull gives null before it exists, and also if two of that type are present.
        return page to { manager.childFragmentManager.fragments.filterIsInstance<F>().singleOrNull()?.view }
    }

    /**
     * Throws a NullPointerException when the view has no child with that id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Runs 40 frames of 16 ms, about 640 ms, drawing the whole window into a 1x1 bitmap each time
     * so layout and draw-driven work happen as on a device.
     */
    private fun frames(a: Activity) = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        a.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    /** 我的 → 我的订单 → 已完成 (a tab takes the tap itself) → the order shown as [word]: its page and its child page. */
    private inline fun <reified F : Fragment> fromMyOrders(word: String): Pair<EasyMainActivity, () -> View?> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { main.shownTexts().contains("我的订单") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // pages the main page opened by itself
        while (shadowOf(app).nextStartedActivity != null) Unit
        main.tapText("我的")
        frames(main)
        main.tapText("我的订单")
        val list = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var tab: View? = list.window.decorView.shownWithText("已完成")
        // The label itself does not take clicks, so this climbs to its first clickable ancestor; a
        // missing label makes the !! throw.
        while (!tab!!.isClickable) tab = tab.parent as View
        tab.performClick()
        frames(list)
        // The list fills from the stub, so the order's word is awaited, then a further second is
        // idled before the tap.
        until { list.shownTexts().contains(word) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.tapText(word)
        val page = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val manager = page.supportFragmentManager.fragments.filterIsInstance<OrderDetailManagerFragment>().single()
        return page to { manager.childFragmentManager.fragments.filterIsInstance<F>().singleOrNull()?.view }
    }

    @Test
    fun i8ARechargeOrderShowsItsStatusAmountAndCardAndAPassedFreeReviewIsCheckedOnToRecharge() {
        val (recharge, child) = fromMyOrders<NfcOrderInfoFragment>("公交卡充值")
        // The card number showing is the sign that the order's data reached the child page.
        until { child()?.text(R.id.tv_card_num) == "3104037500000041" }
        val b = recharge.window.decorView
        // The same amount appears in two formats: one with a half-width ¥ and a space, one with a
        // full-width ￥ and none.
        assertEquals(listOf("待充值", "¥ 50.00", "￥50.00"), listOf(R.id.tv_order_status, R.id.pay_info_tv, R.id.tv_actually_paid_money).map { b.text(it) })
        // this app's package offers no recharge from here (the NFC pages are other cities')
        assertEquals(View.GONE, child()!!.findViewById<View>(R.id.btn)!!.visibility)

        // a passed review of a card reviewed free of charge: the page asks the server to check the order, which moves it on to recharge
        val (_, review) = fromMyOrders<BaoJiNfcReviewOrderFragment>("公交卡年审")
        // Both must hold: the page is filled, and the stub's stored NF0045 record has reached
        // status 2.
        until { review()?.text(R.id.tvName) == "3104037500000045" && server.custom.orders["NF0045"]!!.orderStatus == "2" }
        assertEquals("老年卡" to "去充值", review()!!.text(R.id.tv1) to review()!!.text(R.id.btn))
    }

    @Test
    fun eachReviewStatusOffersItsStepOfTheAbsentReviewPageAndOnlyFreeCardTypesAreChecked() {
        // The stub's live record; each round edits it and then opens a fresh page with detail, so
        // every page reads that round's values.
        val order = server.custom.orders["NF0045"]!!
        // status, card type -> button, step handed to NFCBusCardYearReviewAction (unregistered: the error page opens with it)
        for ((status, type, button, step) in listOf(listOf("1", "01", "去付款", 3), listOf("8", "01", "去审核", 4), listOf("21", "01", "去充值", 8), listOf("12", "05", "去支付", 3))) {
            order.orderStatus = status as String
            // Replaces only the cardType value inside the otherInfo JSON text; text without a
            // cardType is left unchanged.
            order.otherInfo = order.otherInfo.replace(Regex("\"cardType\":\"\\d+\""), "\"cardType\":\"$type\"")
            val (_, review) = detail<BaoJiNfcReviewOrderFragment>("NF0045")
            until { review()?.text(R.id.btn) == button }
            review()!!.findViewById<View>(R.id.btn)!!.performClick()
            val next = shadowOf(app).nextStartedActivity
            // getIntExtra gives 0 when STEP_KEY is absent, a value that matches none of the
            // expected steps.
            assertEquals(listOf(ErrorInfoFragment::class.java.name, step, "3104037500000045"), listOf(next.getStringExtra("className"), next.getIntExtra("STEP_KEY", 0), next.getStringExtra("ORDER_CARDNO_KEY")))
        }
        // a passed review of a card type that pays (05) is not sent for the check that would move it on
        assertEquals("12", order.orderStatus)
    }
}
