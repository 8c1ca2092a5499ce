package com.vellarex.user

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.AESUtils
import com.vellarex.customize.bus.http.bean.UserPhoneLoginBean
import com.vellarex.stubs.server.BackendServer
import com.vellarex.user.app.UserApplication
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend started in-process, the routes and the user module as HostApplication starts them. */
class UserTestSupport {
    val app: Application = RuntimeEnvironment.getApplication()
    val server: BackendServer = BackendServer.start(0)

    init {
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        BaseAppLogic.setApplication(app)
        RouteDiscovery.discover(app)
        UserApplication().apply { attach(app) }.onCreate()
        UserLoginCache.setUserInfo(null)
    }

    fun stop() = server.stop()

    /** Runs the main looper until the condition holds (server answers arrive from OkHttp's threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next page the app started, opened as the app opens it. */
    fun openStarted(): EasyMainActivity {
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(EasyMainActivity::class.java, intent).setup().get()
    }

    /** Logs the test account in through the server, as the login page does. */
    fun logIn(phone: String = "13800000000", password: String = "123456") {
        val info = com.vellarex.customize.bus.http.presenter.user.LoginPresenter()
        var done = false
        info.bindView(object : com.vellarex.customize.bus.http.presenter.user.LoginPresenter.LoginCallback {
            override fun onLoginSuccess(info: com.vellarex.customize.bus.http.bean.ResultBean<com.vellarex.ibd.base.model.bean.UserInfo>) {
                UserLoginCache.setUserInfo(info.data)
                done = true
            }
            override fun onRequestBegin(presenter: Any?) {}
            override fun onRequestFinish(presenter: Any?) {}
            override fun onFail(presenter: Any?, msg: String?) {}
        })
        info.userPhoneLogin(UserPhoneLoginBean(AESUtils.encrypt(phone), AESUtils.encrypt(password)))
        waitFor("login") { done }
    }
}

fun Activity.type(id: Int, text: String?) = findViewById<EditText>(id)!!.setText(text)

fun Activity.tap(id: Int) = findViewById<View>(id)!!.performClick()

/** Past BtnClickUtils' double-tap window, whatever tap (of this test or an earlier one) it last saw. */
fun pastDoubleTapGuard() {
    while (com.vellarex.ibd.base.model.util.BtnClickUtils.isFastDoubleClick()) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100))
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600))
}
