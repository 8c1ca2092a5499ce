/*
 * Robolectric tests that walk the customized-bus pages against a local BackendServer and check the
 * text, toasts and intents each step produces. Each test starts a fresh server, points UrlConfig
 * at it through a system property, and sets up MMKV, the app logic and route discovery before
 * opening any page. Pages are reached from the main page through FromMainPage, and the checks poll
 * the main looper until the expected text shows, because server answers arrive after the tap that
 * asks for them. The logged-in user, the tap guard's last-click time and the base-URL property are
 * reset in both setup and teardown.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment.AppointmentFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.field
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.open
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.tapWhenShown
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import java.net.HttpURLConnection
import java.net.URL

/** E1-E3, E9, E14: the customized-bus pages, reached from the main page by the words a user taps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomBusScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        // Sends the app's requests to this test's server; stop() clears it again.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // Tests start logged out; e9 logs in itself through login().
        UserLoginCache.setUserInfo(null)
        resetTapGuard()
    }

    /** The double-tap guard keeps the last tap across tests, whose clocks start anew. */
    private fun resetTapGuard() =
        BtnClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(BtnClickUtils, 0L)

    /**
     * Pages are closed while the server is still up, and only then is the server stopped and the
     * property cleared.
     */
    @After
    fun stop() {
        FromMainPage.closeAll()
        resetTapGuard()
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun login() {
        // NO_PROXY keeps this request to the local server away from any system proxy.
        val c = URL(server.baseUrl() + "user/login").openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"phone":"13800000000","password":"123456"}""".toByteArray()) }
        val body = c.inputStream.reader().readText()
        // The body is parsed twice: first to a JsonObject to take its "data" member, then that
        // member into UserInfo.
        UserLoginCache.setUserInfo(Gson().fromJson(Gson().fromJson(body, JsonObject::class.java).get("data"), UserInfo::class.java))
    }

    /**
     * Each round checks the condition, fails once 30 seconds have passed, runs the main looper's
     * pending tasks, then sleeps 5 ms so background work can post its results.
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
     * Depth-first search in child order that returns the first shown TextView that matches; hidden
     * views are skipped.
     */
    private fun find(root: View, match: (TextView) -> Boolean): TextView? = when {
        root is TextView && root.isShown && match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    /** Waits until the text shows on the screen. */
    private fun text(a: android.app.Activity, text: String): TextView {
        var v: TextView? = null
        // The lambda stores the match in v so the found view can be returned after the wait.
        waitFor("\"$text\"") { v = find(a.window.decorView) { it.text.toString() == text }; v != null }
        return v!!
    }

    /** Taps the clickable view around a view (the row or label it sits in), a second after the last tap. */
    private fun tap(v: View) {
        var p: View = v
        // Climbs from the given view to its nearest clickable ancestor.
        while (!p.isClickable) p = p.parent as View
        // Moves the clock on one second so the double-tap guard accepts this click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        p.performClick()
    }

    @Test
    fun e1BrowseLinesByTagAndOpenALine() {
        val home = FromMainPage.open().open("定制公交")
        // first page card: its tags; the recruit card is a second tab
        text(home, "上下班")
        val lines = home.open("通勤专线")
        // Every page runs in EasyMainActivity, and the "className" extra names the fragment it
        // shows.
        assertEquals(CustomizedLineFragmentName, lines.intent.getStringExtra("className"))
        text(lines, "定制1线")
        lines.tapWhenShown("定制2线")
        // The station page is not launched; only the intent the tap started is checked.
        val station = shadowOf(app).nextStartedActivity
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.SelectStationFragment", station.getStringExtra("className"))
        // The LineBaseInfo extra is JSON; 定制2线 must carry lineUuid CL02.
        assertEquals("CL02", Gson().fromJson(station.getStringExtra("LineBaseInfo"), JsonObject::class.java).get("lineUuid").asString)

        // the recruit card holds one untitled tag: its lines show at once, with the sign-up progress
        home.tapWhenShown("线路招募")
        text(home, "招募1线")
        // A recruit line shows its enrolment count and its price instead of tags.
        text(home, "0人已报名")
        text(home, "5.00元")
    }

    @Test
    fun e2SearchListsTheFixedAndMicroBusLinesThatMatch() {
        val home = FromMainPage.open().open("定制公交")
        val search = home.open("搜索线路或站点")
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.customized.search.SearchCustomLineFragment", search.intent.getStringExtra("className"))
        val box = search.field("请输入线路或站点名称")
        search.tapText("搜索")
        // An empty box is refused with a toast before any search is sent.
        assertEquals("请输入您要查询的线路或站点名称", ShadowToast.getTextOfLatestToast())
        box.text = "定制"
        search.tapText("搜索")
        text(search, "定制1线")
        text(search, "定制3线")
        box.text = "微公交"
        search.tapText("搜索")
        text(search, "微公交1线")
        // The 微公交 search replaces the earlier results, so 定制1线 must no longer be shown.
        assertNull(find(search.window.decorView) { it.text.toString() == "定制1线" })
        // a recruit line matches but is not sold from the search
        box.text = "招募"
        search.tapText("搜索")
        // The no-result toast comes only after the server answers, so it is polled for.
        waitFor("no result") { ShadowToast.getTextOfLatestToast() == "未找到您搜索的信息" }
    }

    @Test
    fun e3TheNoticeListsTheActiveNoticesOfTheDictionary() {
        val a = FromMainPage.open().open("服务大厅").open("定制客运须知")
        text(a, "请提前5分钟到达上车站点候车。")
    }

    @Test
    fun e9BookASchoolBusSlotAndFindItInMyBookings() {
        login()
        val hall = FromMainPage.open().open("服务大厅")
        val page = hall.open("校车预约")
        // the campus is a choice; choosing one asks for a time slot
        page.tapWhenShown("乘车校区")
        // The campus list opens in a dialog, so the tap goes to the latest dialog's views.
        ShadowDialog.getLatestDialog().window!!.decorView.tapWhenShown("湛河校区")
        text(page, "湛河校区")
        page.field("联系人").text = "张三"
        page.field("联系人电话").text = "13800000000"
        page.tapWhenShown("提交预约")
        // With campus, contact and phone filled in, the missing time is the first thing refused.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast())

        // tap() climbs to the clickable view around the time field.
        tap(page.field("请选择预约时间"))
        // The slot picker is a child fragment of AppointmentFragment, found by its tag.
        val pick = page.supportFragmentManager.fragments.first { it is AppointmentFragment }.childFragmentManager
        waitFor("the slot picker") { pick.findFragmentByTag("AppointmentAlertPickFragment")?.view != null }
        pick.findFragmentByTag("AppointmentAlertPickFragment")!!.requireView().tapText("确定")
        // LocalDate.toString gives the ISO form yyyy-MM-dd, which the slot text begins with.
        val tomorrow = java.time.LocalDate.now().plusDays(1).toString()
        text(page, "$tomorrow 07:00-08:00")
        // A seven-digit phone number gets the same toast as an empty one.
        page.field("联系人电话").text = "1380000"
        page.tapWhenShown("提交预约")
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast())
        page.field("联系人电话").text = "13800000000"
        page.tapWhenShown("提交预约")
        // With the phone number valid again, the rider count is the next field refused.
        assertEquals("请完成表单选择", ShadowToast.getTextOfLatestToast())
        // the rider count is typed
        page.field("请输入乘车人数").text = "2"
        page.tapWhenShown("提交预约")
        // The booking page finishing is the sign that the booking was sent.
        waitFor("the booking to be sent") { page.isFinishing }

        val mine = hall.open("我的预约")
        text(mine, "校车预约")
        // its detail page lists the form as answered, the typed rider count too
        val detail = mine.open("校车预约")
        text(detail, "乘车人数")
        text(detail, "2")

        // the system rebuilds 我的预约 (the phone turned): 未开始 still lists the booking, 已结束 does not
        val turned = Robolectric.buildActivity(EasyMainActivity::class.java, mine.intent).setup().recreate()
        var list: View = text(turned.get(), "校车预约")
        // Climbs from the row's text to the RecyclerView that holds it.
        while (list !is RecyclerView) list = list.parent as View
        // a pull to refresh drops the old row at the next layout, before the answer comes (a stale row crashed on a tap)
        val pull = list.parent as SwipeRefreshLayout
        pull.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A measure and layout at the list's current size makes the list lay out again before the
        // reload's answer comes.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        assertNull("a row left in the list while it reloads", find(list) { it.text.toString() == "校车预约" })
        // Once the answer arrives, the booking's row shows again.
        text(turned.get(), "校车预约")
        turned.get().tapWhenShown("已结束")
        text(turned.get(), "暂无数据")
        // This controller was built in the test, so the test destroys it; FromMainPage.closeAll
        // does not track it.
        turned.pause().stop().destroy()
    }

    @Test
    fun e14TheTemporaryBoardingPointPageTellsWhereToWait() {
        val a = FromMainPage.open().open("服务大厅").open("临时上车点")
        text(a, "运营区内没有站牌的地点也可以上车：下单时选择临时上车点，请在路边安全位置候车，车辆到达后司机会与您电话联系。")
    }

    private companion object {
        /**
         * Checked in e1 as the "className" of the 通勤专线 page.
         */
        const val CustomizedLineFragmentName = "com.vellarex.ibd.smart.model.custom.bus.modular.customized.line.CustomizedLineFragment"
    }
}
