package com.vellarex.user

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.app.HostApplication
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.AESUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.customize.bus.http.bean.UserPhoneLoginBean
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import com.vellarex.user.app.UserApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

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

    fun stop() {
        server.stop()
        // the base URL setting is process-wide: leave it as found
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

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

    /** Runs the main looper on until the backend has answered every call. */
    fun settle() = repeat(2) {
        val http = (RetrofitClient.INSTANCE.retrofit.callFactory() as okhttp3.OkHttpClient).dispatcher
        waitFor("the backend's answers") { http.runningCallsCount() == 0 && http.queuedCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The main page as a user meets it after the privacy consent (the app under test is HostApp). */
    fun openMain(): ActivityController<MainActivity> {
        PrivacyConsentManager.setAgreed(true)
        (app as HostApplication).initOtherSDK()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }
    }

    /** The main page switched to its 我的 tab, as a user taps it. */
    fun userTab(): ActivityController<MainActivity> = openMain().also { it.get().tapText("我的"); settle(); it.get().frames(); pastDoubleTapGuard() }

    /** 我的 → [row]: the page a signed-in user opens from the user tab. */
    fun fromUserTab(row: String): EasyMainActivity = userTab().get().tapText(row).let { next() }

    /** The next page the app started, opened and settled. */
    fun next(): EasyMainActivity = openStarted().also { settle() }

    /** Picks a photo in the picker that [page] just started, as the gallery hands one back; answers its bytes. */
    fun pickPhoto(page: Activity): ByteArray {
        val picker: Intent? = shadowOf(app).nextStartedActivity
        assertNotNull("no photo picker started", picker)
        val image = java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, System.nanoTime().toInt()) }
        val photo = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/${System.nanoTime()}")
        shadowOf(app.contentResolver).registerInputStream(uri, photo.inputStream())
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        settle()
        return photo
    }

    /** What the backend answers for a file path the app keeps, fetched as the app completes it; null when not 200. */
    fun served(path: String?): ByteArray? {
        val c = java.net.URL(getFullPath(path)).openConnection(java.net.Proxy.NO_PROXY) as java.net.HttpURLConnection
        return if (c.responseCode == 200) c.inputStream.readBytes() else null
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

/** Draws a few frames with the clock running, so scrolls and page changes (ViewPager) come to rest as on a device. */
fun Activity.frames() = repeat(10) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
    val root = window.decorView
    android.graphics.Picture().apply { root.draw(beginRecording(root.width, root.height)); endRecording() }
}

/** The page's own views (below the title bar). */
val Activity.page: View get() = findViewById(com.vellarex.ibd.base.model.R.id.container)!!

/** Types into the shown field whose hint is [hint]. */
fun Activity.fill(hint: String, text: String) {
    fun View.field(): EditText? = when {
        !isShown -> null
        this is EditText && this.hint?.toString() == hint -> this
        this is com.google.android.material.textfield.TextInputLayout && this.hint?.toString() == hint -> editText
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).field() }
        else -> null
    }
    (window.decorView.field() ?: return fail("no field shows the hint \"$hint\"")).setText(text)
}

/** Ticks the shown box that reads [word]. */
fun Activity.tick(word: String) {
    (window.decorView.shownWithText(word) as? CompoundButton ?: return fail("no box reads \"$word\"")).performClick()
}

fun Activity.tap(id: Int) = findViewById<View>(id)!!.performClick()

/** Past BtnClickUtils' double-tap window, whatever tap (of this test or an earlier one) it last saw. */
fun pastDoubleTapGuard() {
    while (com.vellarex.ibd.base.model.util.BtnClickUtils.isFastDoubleClick()) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100))
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600))
}

/**
 * Moves the default time zone so that the local clock reads about noon: the flexible lines book departures still
 * ahead of LocalTime.now(), which late at night has none. Call before the backend starts; returns the zone to put back.
 */
fun middayZone(): TimeZone = TimeZone.getDefault().also {
    val hour = LocalTime.now(ZoneOffset.UTC).hour
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - hour)))
}
