package com.vellarex.customize.bus.http.widget.menu

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.GridLayout
import androidx.fragment.app.FragmentActivity
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.R
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView3
import com.vellarex.customize.bus.http.widget.menu.view.openMenuAction
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.stubs.server.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Server menus (B5 service hall grid): the group's items are laid out; a tap opens login first, a native page by its action, or About when the app is too old. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuChannelTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        UserLoginCache.setUserInfo(null)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun Intent.page() = getStringExtra("className")

    @Test
    fun serviceHallMenusOpenLoginNativePageOrAbout() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MenuChannelFragment.newInstance(MenuChannel.CODE_2, MenuShowDisplay.EXPAND_GRID_3, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val grid = fragment.requireView().findViewById<GridLayout>(R.id.http_menu_vp_information)!!
        val end = System.currentTimeMillis() + 30_000
        while (grid.childCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val items = (0 until grid.childCount).map { grid.getChildAt(it) as ItemGridView3 }
        assertEquals(listOf("公交资讯", "投诉建议", "失物招领", "服务热线", "灵活公交"), items.map { it.getBean()!!.name })
        assertEquals(3, grid.columnCount)

        // 投诉建议 needs a signed-in user: the login page opens instead
        items[1].performClick()
        assertEquals("com.vellarex.user.login.LoginFragment", shadowOf(activity).nextStartedActivity.page())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps closer than 500 ms count once
        // 公交资讯 (type 2, NoticeAction-21,RM21) opens the news tabs for both channels
        items[0].performClick()
        val news = shadowOf(activity).nextStartedActivity
        assertEquals("com.vellarex.user.infomation.TabInformationFragment", news.page())
        assertEquals("21,RM21", news.getStringExtra("tabString"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // a menu for a newer app version (this one is 16) sends the user to About
        openMenuAction(app, InformationMenuResponse(name = "新功能", type = "1", loginType = "2", url = "/native?pagePath=informationAction", androidMinVersion = "99"))
        assertEquals("com.vellarex.user.about.AboutFragment", shadowOf(app).nextStartedActivity.page())
    }
}
