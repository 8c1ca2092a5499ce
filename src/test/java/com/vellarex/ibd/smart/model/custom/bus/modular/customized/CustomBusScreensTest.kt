package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment.AppointmentFragment
import com.vellarex.stubs.server.BackendServer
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

/** E1-E6: the customized-bus screens, opened by their route keys against the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomBusScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        UserLoginCache.setUserInfo(null)
        resetTapGuard()
    }

    /** The double-tap guard keeps the last tap across tests, whose clocks start anew. */
    private fun resetTapGuard() =
        BtnClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(BtnClickUtils, 0L)

    @After
    fun stop() {
        resetTapGuard()
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun login() {
        val c = URL(server.baseUrl() + "user/login").openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"phone":"13800000000","password":"123456"}""".toByteArray()) }
        val body = c.inputStream.reader().readText()
        UserLoginCache.setUserInfo(Gson().fromJson(Gson().fromJson(body, JsonObject::class.java).get("data"), UserInfo::class.java))
    }

    /** Opens a route as the app does and shows the EasyMainActivity it starts. */
    private fun open(key: String, title: String = "", args: Bundle = Bundle()): EasyMainActivity {
        RouterForwardUtils.startFragmentRouter(app, key, title, args)
        return next()
    }

    /** The page the last tap opened. */
    private fun next(className: String? = null): EasyMainActivity {
        val intent = shadowOf(app).nextStartedActivity
        if (className != null) assertEquals(className, intent.getStringExtra("className"))
        return Robolectric.buildActivity(EasyMainActivity::class.java, intent).setup().get()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun find(root: View, match: (TextView) -> Boolean): TextView? = when {
        root is TextView && root.isShown && match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    /** Waits until the text shows on the screen. */
    private fun text(a: EasyMainActivity, text: String): TextView {
        var v: TextView? = null
        waitFor("\"$text\"") { v = find(a.window.decorView) { it.text.toString() == text }; v != null }
        return v!!
    }

    /** Taps the clickable view around a view (the row or label it sits in), a second after the last tap. */
    private fun tap(v: View) {
        var p: View = v
        while (!p.isClickable) p = p.parent as View
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        p.performClick()
    }

    @Test
    fun e1BrowseLinesByTagAndOpenALine() {
        val home = open("customBusdAction", "定制公交", Bundle().apply { putString("showSearch", "1") })
        // first page card: its tags; the recruit card is a second tab
        text(home, "上下班")
        tap(text(home, "通勤专线"))
        val lines = next(CustomizedLineFragmentName)
        text(lines, "定制1线")
        tap(text(lines, "定制2线"))
        val station = shadowOf(app).nextStartedActivity
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.SelectStationFragment", station.getStringExtra("className"))
        assertEquals("CL02", Gson().fromJson(station.getStringExtra("LineBaseInfo"), JsonObject::class.java).get("lineUuid").asString)

        // the recruit card holds one untitled tag: its lines show at once, with the sign-up progress
        val tabs = home.findViewById<com.google.android.material.tabs.TabLayout>(com.vellarex.ibd.smart.model.custom.bus.R.id.trip_top_menu_tab)
        tabs!!.getTabAt(1)!!.select()
        text(home, "招募1线")
        text(home, "0人已报名")
        text(home, "5.00元")
    }

    @Test
    fun e2SearchListsTheFixedAndMicroBusLinesThatMatch() {
        val home = open("customBusdAction", "定制公交", Bundle().apply { putString("showSearch", "1") })
        tap(home.findViewById<View>(com.vellarex.ibd.smart.model.custom.bus.R.id.fragment_home_search_text)!!)
        val search = next("com.vellarex.ibd.smart.model.custom.bus.modular.customized.search.SearchCustomLineFragment")
        val box = search.findViewById<android.widget.EditText>(com.vellarex.ibd.smart.model.custom.bus.R.id.edt_search)!!
        val go = search.findViewById<View>(com.vellarex.ibd.smart.model.custom.bus.R.id.tv_btn_main_search)!!
        go.performClick()
        assertEquals("请输入您要查询的线路或站点名称", ShadowToast.getTextOfLatestToast())
        box.setText("定制")
        go.performClick()
        text(search, "定制1线")
        text(search, "定制3线")
        box.setText("微公交")
        go.performClick()
        text(search, "微公交1线")
        assertNull(find(search.window.decorView) { it.text.toString() == "定制1线" })
        // a recruit line matches but is not sold from the search
        box.setText("招募")
        go.performClick()
        waitFor("no result") { ShadowToast.getTextOfLatestToast() == "未找到您搜索的信息" }
    }

    @Test
    fun e3TheNoticeListsTheActiveNoticesOfTheDictionary() {
        val a = open("CustomBusAgreementAction", "定制客运须知")
        text(a, "请提前5分钟到达上车站点候车。")
    }

    @Test
    fun e9BookASchoolBusSlotAndFindItInMyBookings() {
        login()
        val page = open("AppointmentAction", "校车预约", Bundle().apply { putString("appointmentMenuAction", "校车预约") })
        val R = com.vellarex.ibd.smart.model.custom.bus.R.id::class.java
        fun <T : View> v(name: String): T = page.findViewById(R.getField(name).getInt(null))!!
        // the campus is a choice; choosing one asks for a time slot
        tap(text(page, "乘车校区"))
        val choice = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        choice.listView.performItemClick(null, 1, 1)
        text(page, "湛河校区")
        v<EditText>("tv_user_name").setText("张三")
        v<EditText>("tv_user_phone").setText("13800000000")
        tap(v("submit_booking"))
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast())

        tap(v("appointment_time_cl"))
        val pick = page.supportFragmentManager.fragments.first { it is AppointmentFragment }.childFragmentManager
        waitFor("the slot picker") { pick.findFragmentByTag("AppointmentAlertPickFragment")?.view != null }
        pick.findFragmentByTag("AppointmentAlertPickFragment")!!.requireView()
            .findViewById<View>(R.getField("alert_ok").getInt(null))!!.performClick()
        val tomorrow = java.time.LocalDate.now().plusDays(1).toString()
        text(page, "$tomorrow 07:00-08:00")
        v<EditText>("tv_user_phone").setText("1380000")
        tap(v("submit_booking"))
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast())
        v<EditText>("tv_user_phone").setText("13800000000")
        tap(v("submit_booking"))
        assertEquals("请完成表单选择", ShadowToast.getTextOfLatestToast())
        // the rider count is typed
        (page.findViewById<ViewGroup>(R.getField("item_container").getInt(null))!!.getChildAt(1)
            .findViewById<EditText>(R.getField("updata_car_edit_text_tips").getInt(null)))!!.setText("2")
        tap(v("submit_booking"))
        waitFor("the booking to be sent") { page.isFinishing }

        val mine = open("appointmentRecordAction", "我的预约")
        text(mine, "校车预约")
    }

    private companion object {
        const val CustomizedLineFragmentName = "com.vellarex.ibd.smart.model.custom.bus.modular.customized.line.CustomizedLineFragment"
    }
}
