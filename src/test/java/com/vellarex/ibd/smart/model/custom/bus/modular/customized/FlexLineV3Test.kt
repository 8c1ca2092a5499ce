package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView3
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV3.DynamicPassengerChoseV3Fragment
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.SelectStationListFragment
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.test.shownTexts
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import com.vellarex.user.UserTestSupport
import com.vellarex.user.middayZone
import com.vellarex.user.pastDoubleTapGuard
import java.time.Duration
import java.util.TimeZone
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E10 (v3 line page): the flexible-bus menu, boarding and destination stations, riders and time, the order. */
@RunWith(RobolectricTestRunner::class)
class FlexLineV3Test {
    private lateinit var support: UserTestSupport
    private lateinit var zone: TimeZone

    @Before
    fun start() {
        zone = middayZone()
        support = UserTestSupport()
        pastDoubleTapGuard()
        settle()
        // the user stands at 新华路口
        UserLocationCache.locationLatLng = LatLng(33.7451, 113.1851)
    }

    @After
    fun stop() {
        support.stop()
        TimeZone.setDefault(zone)
        // the double-tap guard keeps this test's last tap: leave it far past any later test's clock
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofHours(1))
        BtnClickUtils.isFastDoubleClick()
    }

    private fun settle() = repeat(2) {
        val http = (RetrofitClient.INSTANCE.retrofit.callFactory() as OkHttpClient).dispatcher
        support.waitFor("the backend's answers") { http.runningCallsCount() == 0 && http.queuedCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The page the app opened last, opened as the app opens it. */
    private fun opened(): EasyMainActivity {
        var intent: Intent? = null
        support.waitFor("the next page") { intent = shadowOf(support.app).nextStartedActivity; intent != null }
        return Robolectric.buildActivity(EasyMainActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Runs the main looper on (time too) until the condition holds. */
    private fun waitFor(what: String, check: () -> Boolean) =
        support.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); check() }

    /**
     * The station list the line page opens for a result; it answers as SelectStationListFragment does when a
     * station is tapped: the station as JSON and the direction.
     */
    private fun pickStation(line: Activity, field: String, station: String) {
        val asked = openStationList(line, field)
        val site = Gson().fromJson(asked.getStringExtra("data"), JsonObject::class.java)
        val chosen = site["stations"].asJsonArray.first { it.asJsonObject["stationName"].asString == station }
        val answer = Intent().putExtra("station", chosen.toString()).putExtra("upOrDown", site["upOrDown"].asString)
            .putExtra("onResultType", asked.getStringExtra("onResultType"))
        shadowOf(line).receiveResult(asked, Activity.RESULT_OK, answer)
        settle()
    }

    /** Taps the station field [field]; the station list it opens, as its intent. */
    private fun openStationList(line: Activity, field: String): Intent {
        pastDoubleTapGuard()
        line.window.decorView.findViewWithHint(field).performClick()
        // pages opened before (the hall, the line page itself) are listed first
        var asked: Intent?
        do asked = shadowOf(line).nextStartedActivityForResult?.intent
        while (asked != null && asked.getStringExtra("className") != SelectStationListFragment::class.java.name)
        assertEquals(SelectStationListFragment::class.java.name, asked?.getStringExtra("className"))
        shadowOf(support.app).nextStartedActivity
        return asked!!
    }

    private fun View.findViewWithHint(hint: String): View =
        if (this is TextView && this.hint?.toString() == hint && isShown) this
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { runCatching { g.getChildAt(it).findViewWithHint(hint) }.getOrNull() } }
            ?: throw AssertionError("nothing shows the hint $hint")

    /** The service hall's cell of the menu [name] (its grid cells show the menu's icon only, no word). */
    private fun Activity.menuCell(name: String): View? {
        fun find(v: View): ItemGridView3? = (v as? ItemGridView3)?.takeIf { it.getBean()?.name == name && it.isShown }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)
    }

    /** The line page as the flexible-bus menu of the service hall opens it. */
    private fun openLinePage(): EasyMainActivity {
        RouterForwardUtils.openWebOrNativeAction(support.app, "/native?pagePath=customDynamicBusAction&pageName=全天灵活公交", "灵活公交")
        return opened().also { line -> waitFor("the boarding station") { line.shownTexts().contains("新华路口") } }
    }

    @Test
    fun e10BookARideFromTheServiceHallFlexibleBusPage() {
        support.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.tapText("服务大厅")
        val hall = opened()
        waitFor("the service menus") { hall.menuCell("灵活公交") != null }
        pastDoubleTapGuard()
        hall.menuCell("灵活公交")!!.performClick()
        val line = opened()
        // the boarding station nearest to the user, the line group and its hours
        waitFor("the boarding station") { line.shownTexts().contains("新华路口") }
        assertTrue(line.shownTexts().containsAll(listOf("全天灵活公交", "(运营时间:00:00~23:59)", "我的行程", "切换区域")))
        pickStation(line, "请选择目的地", "火车站")
        assertTrue(line.isFinishing)
        val order = opened()
        assertEquals(DynamicPassengerChoseV3Fragment::class.java.name, order.intent.getStringExtra("className"))
        // FV21 -> FV23, about 3.6 km: 2 yuan + 4 started km x 0.5 yuan
        waitFor("the price") { order.shownTexts().contains("4.00") }
        assertTrue(order.shownTexts().toString(), order.shownTexts().containsAll(listOf("新华路口", "火车站", "成人x1 儿童x0")))
        // the agreement box starts checked, as the dictionary (PCBSAM "4") says
        assertTrue((order.window.decorView.shownWithText("我已阅读并同意") as CheckBox).isChecked)
        pastDoubleTapGuard()
        order.tapText("立即购票")
        settle()
        ShadowDialog.getLatestDialog().window!!.decorView.tapText("确认")
        settle()
        // the placed order on its detail page
        val detail = opened()
        waitFor("the order") { detail.shownTexts().contains("全天灵活线") }
        assertTrue(detail.shownTexts().toString(), detail.shownTexts().containsAll(listOf("乘车站点：新华路口", "下车站点：火车站", "乘车人数：1人")))
    }

    @Test
    fun noDestinationIsOfferedInTheBoardingStationsDispatchArea() {
        val line = openLinePage()
        // 新华路口 and 市民中心 share the line's western dispatch area; 火车站 lies in the eastern one
        val site = Gson().fromJson(openStationList(line, "请选择目的地").getStringExtra("data"), JsonObject::class.java)
        assertEquals(listOf("火车站"), site["stations"].asJsonArray.map { it.asJsonObject["stationName"].asString })
    }
}
