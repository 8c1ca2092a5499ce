package com.vellarex.ibd.model.widget

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.R
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.widget.notice.NoticeChannelDialogFragment
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.util.PreferencesUtils
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage
import com.vellarex.stubs.server.BackendServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A4 (home pop-up notice): the main page shows one channel-31 notice at most homeFrameRepeat times a day, homeFrameIntervalTime apart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeNoticePopupTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun config(repeat: String, interval: String) = AppConfigCache.putAppConfigCache(
        listOf(DictionaryInfo("", "homeFrameRepeat", repeat, "1"), DictionaryInfo("", "homeFrameIntervalTime", interval, "1"))
    )

    /** Opens the main page and returns its pop-up once the channel-31 answer is handled, or null. */
    private fun openMain(): NoticeChannelDialogFragment? {
        val activity = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        val http = (RetrofitClient.INSTANCE.retrofit.callFactory() as OkHttpClient).dispatcher
        val until = System.currentTimeMillis() + 30_000
        do {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        } while ((http.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle) && System.currentTimeMillis() < until)
        return activity.supportFragmentManager.findFragmentByTag("NoticeChannelDialogFragment") as NoticeChannelDialogFragment?
    }

    @Test
    fun oneNoticeADayWithinRepeatAndInterval() {
        config("1", "3600000")
        val popup = openMain()!!
        // the pop-up is as wide as its layout asks (300dp): its title on one line, its banner across it
        val asked = (300 * app.resources.displayMetrics.density).toInt()
        val title = popup.requireView().findViewById<TextView>(R.id.tv_banner)!!
        assertEquals("元旦假期公交运营安排", title.text.toString())
        assertEquals(listOf(asked, asked, 1), listOf(title.width, popup.requireView().findViewById<View>(R.id.iv_banner)!!.width, title.lineCount))
        assertNull("once a day", openMain())
        // its picture, as the backend serves it
        FromMainPage.waitFor("the pop-up's picture") { popup.requireView().findViewById<android.widget.ImageView>(R.id.iv_banner)!!.drawable is android.graphics.drawable.BitmapDrawable }

        // two a day, but not within the interval
        config("2", "3600000")
        assertNull("too soon", openMain())
        config("2", "0")
        openMain()!!
        assertNull("limit reached", openMain())

        // a new day starts the count again
        PreferencesUtils.putString(app, "SPLASHDATE", "2000-01-01")
        openMain()!!
        assertEquals(1, PreferencesUtils.getInt(app, "SPLASHCOUNT", 0))
    }
}
