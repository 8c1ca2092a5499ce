package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.test.shownTexts
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import com.vellarex.user.UserTestSupport
import com.vellarex.user.middayZone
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.TimeZone

/** E10 from the main page: the area home (home grid 灵活公交) to a placed order; a flexible line of the custom-bus list opens its own page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp") // the phone StartApp shows
class FlexAreaHomeTest {
    private lateinit var support: UserTestSupport
    private lateinit var zone: TimeZone

    @Before
    fun start() {
        zone = middayZone()
        support = UserTestSupport()
        BtnClickUtils.isFastDoubleClick()
        val zone = ZoneId.systemDefault()
        support.server.flex.clock = Clock.fixed(LocalDate.now().atTime(LocalTime.of(10, 0)).atZone(zone).toInstant(), zone)
        UserLocationCache.locationLatLng = LatLng(33.7451, 113.1851) // at 新华路口
        settle()
    }

    @After
    fun stop() {
        support.stop()
        TimeZone.setDefault(zone)
    }

    /** Runs the main looper on until the backend has answered; also spaces taps past the double-click guard. */
    private fun settle() = repeat(2) {
        val http = (RetrofitClient.INSTANCE.retrofit.callFactory() as OkHttpClient).dispatcher
        support.waitFor("the backend's answers") { http.runningCallsCount() == 0 && http.queuedCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The page the app opened next, once it shows [word]. */
    private fun next(word: String): EasyMainActivity {
        var intent: Intent? = null
        support.waitFor("the next page") { intent = shadowOf(support.app).nextStartedActivity; intent != null }
        val page = Robolectric.buildActivity(EasyMainActivity::class.java, intent).setup().get()
        support.waitFor("\"$word\"") { page.shownTexts().any { it.contains(word) } }
        settle()
        return page
    }

    /** A finger put on [word] and lifted: the tap goes to whatever lies on top there, as on a device. */
    private fun Activity.touch(word: String) {
        val view = window.decorView.shownWithText(word)!!
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openMain(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text sizes a phone measures
    fun e10AreaHomeFromTheMainPageToAPlacedOrder() {
        support.logIn()
        openMain().tapText("灵活公交")
        // the nearest line of the page, boarding at the station nearest to the user; nearby stations as buttons
        val home = next("从 新华路口 上车")
        // each menu button stacked above 定位 takes a finger on its word (切换区域 opens the area page, as 运营区域 does)
        for ((word, page) in listOf("乘车须知" to "乘车须知", "我的行程" to "我的行程", "切换区域" to "运营区域")) {
            home.touch(word)
            assertEquals(word, page, shadowOf(support.app).nextStartedActivity?.getStringExtra("title"))
        }
        // 导航 lies whole on the screen (the page begins right under its title bar) and offers the map apps for the boarding station
        val navigation = home.window.decorView.shownWithText("导航")!!
        val shown = android.graphics.Rect()
        assertTrue("导航 shows $shown", navigation.getGlobalVisibleRect(shown) && shown.height() == navigation.height)
        home.tapText("导航")
        val choices = shadowOf(support.app).latestPopupWindow.contentView
        assertTrue(choices.shownTexts().toString(), choices.shownTexts().containsAll(listOf("高德地图", "百度地图", "腾讯地图")))
        choices.tapText("取消")
        home.tapText("市民中心")
        val order = next("3.00")
        // the distance's number, then its unit once, on one line: "1.8公里"
        val views = listOf(R.id.tv_mileage, R.id.tv_mileage_unit).map { order.findViewById<android.widget.TextView>(it)!! }
        val distance = views.map { it.text.toString() }
        assertTrue(distance.toString(), distance[0].matches(Regex("[0-9.]+")) && distance[1] in listOf("米", "公里"))
        // on one line: their texts share a baseline
        val (number, unit) = views.map { IntArray(2).also(it::getLocationInWindow).also { at -> at[1] += it.baseline } }
        assertTrue("${number.toList()} ${unit.toList()}", number[1] == unit[1] && number[0] < unit[0])
        order.tapText("立即购票")
        // the ticket agreement, then the order
        support.waitFor("the agreement") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ShadowDialog.getLatestDialog()?.window?.decorView?.shownTexts().orEmpty().contains("同意")
        }
        ShadowDialog.getLatestDialog().window!!.decorView.tapText("同意")
        val detail = next("下车站点：市民中心")
        assertTrue(detail.shownTexts().toString(), detail.shownTexts().containsAll(listOf("全天灵活线", "乘车站点：新华路口", "乘车人数：1人")))
        // paid (the pay provider's notice), the trip is ongoing: the area home links to it, and its row reads as an order row
        val paid = support.server.custom.orders.values.single { it.orderType == "4" }
        val c = URL(support.server.baseUrl() + "pay/notify").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"orderId":"${paid.orderUuid}","payType":"2"}""".toByteArray()) }
        assertTrue(c.inputStream.reader().readText().startsWith("{\"code\":0,"))
        openMain().tapText("灵活公交")
        next("从 新华路口 上车").tapText("当前有正在进行的1个行程，点击查看行程")
        val trips = next("订单编号：${paid.orderNumber}")
        assertTrue(trips.shownTexts().toString(), trips.shownTexts().containsAll(listOf("下单时间：${paid.createTime}", "实付款：¥ 3.00")))
    }

    /** The page [page] opened for a result, once it shows [word]: the request's code and the page. */
    private fun asked(page: Activity, word: String): Pair<Int, EasyMainActivity> =
        shadowOf(page).nextStartedActivityForResult.requestCode to next(word)

    /** This page has closed: its answer goes back to [page], which asked for it. */
    private fun Pair<Int, Activity>.answer(page: Activity) {
        assertTrue(second.isFinishing)
        shadowOf(page).callOnActivityResult(first, shadowOf(second).resultCode, shadowOf(second).resultIntent)
        settle()
    }

    @Test
    fun e10TheStationListAndItsMapPickerGiveTheBoardingStation() {
        openMain().tapText("灵活公交")
        val home = next("从 新华路口 上车")
        // the line's boarding stations are listed: the row tapped becomes the boarding station
        home.tapText("从 新华路口 上车")
        asked(home, "请选择乘车站点").apply { second.tapText("火车站") }.answer(home)
        support.waitFor("the listed boarding station") { home.shownTexts().contains("从 火车站 上车") }
        home.tapText("从 火车站 上车")
        val list = asked(home, "请选择乘车站点")
        list.second.tapText("地图选点")
        // the map picker, with the line's boarding stations: the one tapped and confirmed goes back through the list
        val map = asked(list.second, "地图选点")
        map.second.tapText("市民中心")
        map.second.tapText("确定")
        map.answer(list.second)
        list.answer(home)
        support.waitFor("the new boarding station") { home.shownTexts().contains("从 市民中心 上车") }
    }

    @Test
    fun e10AFlexibleLineOfTheCustomBusListOpensItsLinePage() {
        openMain().tapText("定制公交")
        next("灵活公交").tapText("灵活公交")
        next("全天灵活线").tapText("全天灵活线")
        next("运营时间：00:00~23:59")
    }
}
