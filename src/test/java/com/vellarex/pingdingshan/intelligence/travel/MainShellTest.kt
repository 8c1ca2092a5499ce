package com.vellarex.pingdingshan.intelligence.travel

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView3
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.smart.annotation.NavInfo
import com.vellarex.ibd.smart.model.custom.bus.R as BusR
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.PingDingShanHomeStyleFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.home.RealBusHomeFragmentTwo
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.TransferFragment
import com.vellarex.pingdingshan.intelligence.travel.app.HostApp
import com.vellarex.pingdingshan.intelligence.travel.pay.PayFragment
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import com.vellarex.user.UserTestSupport
import com.vellarex.user.customerservice.ServiceEvaluationHomeFragment
import com.vellarex.user.home.UserHomeFragment
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A3 launch to the main page, B1 the main shell (tabs, ride-code button, back twice, a session ended on the server), B2 the home page's server content, B5 the service hall (K11 hotlines). */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    private lateinit var support: UserTestSupport

    @Before
    fun start() {
        support = UserTestSupport()
        // the guard keeps the last tap of an earlier test (same clock start): one tap now, the test's own taps come seconds later
        BtnClickUtils.isFastDoubleClick()
        PrivacyConsentManager.setAgreed(true)
        (support.app as HostApp).initOtherSDK()
        settle()
    }

    @After
    fun stop() = support.stop()

    /** Runs the main looper a few seconds on, each time until the backend has answered every call. */
    private fun settle() = repeat(3) {
        val http = (RetrofitClient.INSTANCE.retrofit.callFactory() as OkHttpClient).dispatcher
        support.waitFor("the backend's answers") { http.runningCallsCount() == 0 && http.queuedCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // also spaces taps past the double-click guard
    }

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    @Test
    fun launchWithNoAdOpensTheMainPageOrLoginWhenItsRouteAsksForIt() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        settle()
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
        assertTrue(launch.isFinishing)

        val routes = ActiveCache.getNavInfoMap()
        ActiveCache.setNavInfoMap(routes + ("mainAction" to NavInfo().apply { className = MainActivity::class.java.name; isNeedLogin = true }))
        try {
            val again = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
            settle()
            assertEquals("com.vellarex.user.login.LoginFragment", shadowOf(again).nextStartedActivity.getStringExtra("className"))
        } finally {
            ActiveCache.setNavInfoMap(routes)
        }
    }

    @Test
    fun tabsSwitchPagesRideCodeNeedsLoginAndBackTwiceExits() {
        val main = openMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)!!
        val pager = main.findViewById<ViewPager>(R.id.mainViewPager)!!
        val pages = mapOf(
            R.id.navigation_lead to TransferFragment::class.java, R.id.navigation_news to ServiceEvaluationHomeFragment::class.java,
            R.id.navigation_qr_code to ServiceEvaluationHomeFragment::class.java, R.id.navigation_user to UserHomeFragment::class.java,
            R.id.navigation_travel to PingDingShanHomeStyleFragment::class.java,
        )
        pages.forEach { (item, page) ->
            nav.selectedItemId = item
            val shown = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem)
            assertEquals(page, shown.javaClass)
            assertTrue(shown.isResumed)
        }
        // back on 出行 (the last tab selected, after 我的) its picture is behind the page, not a plain colour
        assertTrue(main.findViewById<View>(R.id.bgImageView)!!.background is android.graphics.drawable.BitmapDrawable)

        main.findViewById<View>(R.id.fab)!!.performClick()
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(main).nextStartedActivity)
        support.logIn()
        main.findViewById<View>(R.id.fab)!!.performClick()
        val rideCode = shadowOf(main).nextStartedActivity
        assertEquals(PayFragment::class.java.name, rideCode.getStringExtra("className"))
        assertEquals("乘车码", rideCode.getStringExtra("title"))
        assertEquals("13800000000", rideCode.getStringExtra("phoneNumber"))

        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun b1ASessionTheServerNoLongerKnowsSignsOutAndOpensTheLogin() {
        support.logIn()
        // the server forgot the session (it restarted): the app's token is unknown to it
        UserLoginCache.setUserInfo(UserLoginCache.getUserInfo().apply { token = "forgotten" })
        openMain()
        assertFalse(UserLoginCache.isLogin())
        val opened = generateSequence { shadowOf(support.app).nextStartedActivity }.map { it.getStringExtra("className") }.toList()
        assertTrue(opened.toString(), "com.vellarex.user.login.LoginFragment" in opened)
    }

    private fun home(main: MainActivity): View =
        main.supportFragmentManager.fragments.filterIsInstance<PingDingShanHomeStyleFragment>().single().requireView()

    /** The page the app opened last, opened as the app opens it. */
    private fun opened(): EasyMainActivity = support.openStarted().also { settle() }

    @Test
    fun homePageShowsTheServerMenusAndNoticeBarAndOpensSearchAndRealTimeBus() {
        val main = openMain()
        val shown = home(main).shownTexts()
        assertTrue(shown.containsAll(listOf("实时公交", "定制公交", "商务包车", "公交资讯", "服务大厅")))
        assertTrue(shown.contains("乘车请主动刷卡或扫码，文明乘车")) // notice bar LSXXQD
        assertTrue(shown.contains("平顶山公交欢迎您")) // banner X11
        // the banners' pictures, as the backend serves them
        val banners = listOf(BusR.id.spread_information, BusR.id.vp_information).map { home(main).findViewById<View>(it)!!.findViewById<android.widget.ImageView>(BusR.id.iv_banner) }
        support.waitFor("the banners' pictures") { banners.all { it?.drawable is android.graphics.drawable.BitmapDrawable } }

        home(main).tapText("搜索线路、站点")
        assertEquals(SearchFragment::class.java.name, shadowOf(main).nextStartedActivity.getStringExtra("className"))
        settle()
        home(main).tapText("实时公交")
        assertEquals(RealBusHomeFragmentTwo::class.java.name, shadowOf(main).nextStartedActivity.getStringExtra("className"))
    }

    /** B5 service hall from the home grid: 公交资讯 opens the news tabs (B4, a row opens its article), 服务热线 the hotlines. */
    @Test
    fun serviceHallOpensTheNewsTabsAndTheHotlines() {
        val main = openMain()
        home(main).tapText("服务大厅")
        val hall = opened()
        // the hall's cells show only their icon (the word is drawn into it), so the cell is found by its menu
        fun cell(name: String) = hall.window.decorView.all().filterIsInstance<ItemGridView3>().single { it.getBean()?.name == name }
            .also { assertTrue("$name cell has no size", it.width > 0 && it.height > 0) }

        cell("公交资讯").performClick()
        val news = opened()
        assertTrue(news.shownTexts().containsAll(listOf("公交资讯", "热门资讯")))
        news.tapText("老年卡年审办理指南")
        assertEquals("https://h5.transit.example/#/news?id=N2104", shadowOf(support.app).nextStartedActivity.getStringExtra("url"))

        settle()
        cell("服务热线").performClick()
        val hotlines = opened()
        assertTrue(hotlines.shownTexts().containsAll(listOf("公交服务热线", "0375-2936100", "投诉监督电话", "0375-2936111")))
        hotlines.tapText("0375-2936111")
        val dial = shadowOf(support.app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0375-2936111", dial.dataString)
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
}
