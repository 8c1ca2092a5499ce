/*
 * Tests how RouterForwardUtils turns a text into a started EasyMainActivity. Before each test,
 * routes are discovered and the user is signed out. The open helper then hands a text to
 * openWebOrNativeAction and reads the className and other extras of the intent the application
 * started. Native paths and route keys resolve through the route cache, and web addresses go to
 * the web container with a url extra. Login-only routes resolve to the login page until a user
 * with a token is cached.
 */
package com.vellarex.ibd.base.model.router

import android.app.Application
import android.content.Intent
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B3 (router part): a scanned or served text opens its native page, its web page, or the login page first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterForwardUtilsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun discoverRoutes() {
        RouteDiscovery.discover(app)
        // Clearing the cached user makes each test start signed out, whatever an earlier one
        // cached.
        UserLoginCache.setUserInfo(null)
    }

    private fun open(text: String, title: String = "t"): Intent {
        RouterForwardUtils.openWebOrNativeAction(app, text, title)
        // nextStartedActivity takes the intent off Robolectric's queue, so each call to open sees
        // only the activity its own call started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EasyMainActivity::class.java.name, intent.component!!.className)
        return intent
    }

    @Test
    fun nativePathsAndRouteKeysOpenTheirPageWithTheQueryAsArguments() {
        val native = open("/native?pagePath=informationAction&channelCode=21", "热门资讯")
        // The query's other parameters arrive as string extras of the same names, and the title
        // argument arrives as the title extra.
        assertEquals("com.vellarex.user.infomation.InformationListFragment", native.getStringExtra("className"))
        assertEquals("21", native.getStringExtra("channelCode"))
        assertEquals("热门资讯", native.getStringExtra("title"))
        // the same with the server in front, as shared links carry it
        val prefixed = open("http://127.0.0.1:18080/native?pagePath=informationAction&channelCode=5")
        assertEquals("5", prefixed.getStringExtra("channelCode"))
        assertEquals("com.vellarex.user.login.LoginFragment", open("LoginFragment").getStringExtra("className"))
        // a key nothing registers falls back to the error page
        assertEquals("com.vellarex.ibd.base.model.easy.ErrorInfoFragment", open("NetCarPayFragemt").getStringExtra("className"))
    }

    @Test
    fun webAddressesOpenTheWebContainerWithTheFullUrl() {
        val web = open("https://example.org/page?id=1", "活动")
        assertEquals("com.vellarex.ibd.base.model.webview.WebViewFragment", web.getStringExtra("className"))
        assertEquals("https://example.org/page?id=1", web.getStringExtra("url"))
        // A relative path that is not /native is completed with the configured server and passed
        // on as a web url.
        assertEquals("http://127.0.0.1:18080/file/notice.html", open("/file/notice.html").getStringExtra("url"))
        // Text that is only whitespace starts no activity, so the queue stays empty.
        RouterForwardUtils.openWebOrNativeAction(app, "  ", "t")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aLoginRouteOpensLoginWhileSignedOutAndItsPageOnceSignedIn() {
        // AccountInfo needs login, so while signed out it resolves to the login page rather than
        // AccountInfoFragment.
        assertEquals("com.vellarex.user.login.LoginFragment", open("/native?pagePath=AccountInfo").getStringExtra("className"))
        // This form takes the number 256 instead of a route key and behaves the same way: it goes
        // to login while signed out and to PassengerFragment once signed in.
        RouterForwardUtils.startFragmentRouter(app, 256, "选择联系人")
        assertEquals("com.vellarex.user.login.LoginFragment", shadowOf(app).nextStartedActivity.getStringExtra("className"))

        // A UserInfo carrying a token is enough for these routes to treat the user as signed in.
        UserLoginCache.setUserInfo(UserInfo().apply { token = "tk" })
        assertEquals("com.vellarex.user.account.AccountInfoFragment", open("AccountInfo").getStringExtra("className"))
        RouterForwardUtils.startFragmentRouter(app, 256, "选择联系人")
        assertEquals("com.vellarex.user.passenger.PassengerFragment", shadowOf(app).nextStartedActivity.getStringExtra("className"))
    }
}
