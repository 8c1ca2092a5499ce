package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.service.HttpStartInitService
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.AppConfig
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.pingdingshan.intelligence.travel.MainActivity
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The real-time screens as the app starts them: the backend in-process at a fixed 08:03 on a weekday
 * (1路 leaves each terminal every 10 min from 06:00), routes discovered, the bus module started,
 * the user standing at a given point.
 */
class RealTimeScreens(lat: Double = 33.7660, lng: Double = 113.1921) {
    val app: Application = RuntimeEnvironment.getApplication()
    val server: BackendServer = BackendServer.start(0)

    init {
        // main pages of earlier tests stay registered on the default bus: their transfer tabs would take the picked places
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val zone = ZoneId.of("Asia/Shanghai")
        server.realTime.clock = Clock.fixed(ZonedDateTime.of(2026, 1, 5, 8, 3, 0, 0, zone).toInstant(), zone)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic.setApplication(app)
        AppConfig.databaseName = "pdsBus.db"
        RouteDiscovery.discover(app)
        CustomBusApplication().apply { attach(app) }.onCreate()
        UserLocationCache.setCityCenter(doubleArrayOf(33.7662, 113.1925))
        UserLocationCache.setLocation(AMapLocation(Location("gps").apply { latitude = lat; longitude = lng }))
        // the double-tap guard remembers the last tap across tests, whose clocks start again at zero
        BtnClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(BtnClickUtils, 0L)
        // the app config the app fetches at start-up (after consent)
        var configured = false
        HttpStartInitService().startAuth { configured = true }
        waitFor("the app config") { configured }
    }

    fun stop() {
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /** Runs the main looper (delayed posts too) until the condition holds; answers come from OkHttp's threads. */
    fun waitFor(what: String, state: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue("timed out waiting for $what: ${state()}", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Lets the double-tap guard's half second pass. */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The main page on its home tab, once the server's home grid shows. */
    fun openMainController(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the home grid", { main.get().shownTexts() }) { main.get().shownTexts().contains("实时公交") }
        pause()
        return main
    }

    fun openMain(): MainActivity = openMainController().get()

    /** Taps [word] on the main page's home grid and opens the page it starts. */
    fun fromHome(word: String): EasyMainActivity {
        openMain().tapText(word)
        return openStarted()
    }

    /** 实时公交 on the home grid, then 1路 at the nearest station (市政府): the line page towards 东环路. */
    fun openLineFromNearby(): EasyMainActivity {
        val home = fromHome("实时公交")
        waitFor("the lines at the nearest station", { home.shownTexts() }) { home.shownTexts().contains("1路") }
        pause()
        home.tapText("1路")
        return openStarted()
    }

    /** The next page the app started, opened as the app opens it. */
    fun openStarted(): EasyMainActivity {
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(EasyMainActivity::class.java, intent).setup().get()
    }
}

/** Every text shown under this view, in layout order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun Activity.texts(): List<String> = window.decorView.texts()

/** The first view under this one showing exactly this text. */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** Every marker on the map, on screen or not. */
@Suppress("UNCHECKED_CAST")
fun com.amap.api.maps.AMap.allMarkers(): List<com.amap.api.maps.model.Marker> =
    com.amap.api.maps.AMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(this) as List<com.amap.api.maps.model.Marker>

/** Measures and lays this view out at its full height, as the next frame would after its list changed. */
fun View.layOut() {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(left, top, right, top + measuredHeight)
}
