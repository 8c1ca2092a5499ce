package com.vellarex.ibd.smart.model.custom.bus.modular.customized

// Staged: move to src/test/java/com/vellarex/ibd/smart/model/custom/bus/modular/customized/ once
// station/SelectStationFragment.kt compiles (it waits for ChangelessDateFragment's calendar view
// and BusLineStationPayFragment's NumericalView/PayFragment). Written, not yet run.

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.SelectStationFragment
import com.vellarex.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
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

/** E4: the boarding and alighting stations of a fixed line, then on to its tickets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomBusStationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun tapAndChoose(v: View, item: Int) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        v.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, item, item.toLong())
    }

    @Test
    fun e4ChooseStationsOnAFlowLineAndGoOnToItsTickets() {
        val c = java.net.URL(server.baseUrl() + "custom/getDynamicCarLines").openConnection(java.net.Proxy.NO_PROXY) as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"lineUuid":"CL02"}""".toByteArray()) }
        val data = Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java).getAsJsonArray("data")[0]
        val line = Gson().fromJson(data, com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse::class.java)
        com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openCustomLinePage(app, line)
        val page = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val up = page.findViewById<TextView>(R.id.ed_up_bus)!!
        val down = page.findViewById<TextView>(R.id.ed_up_bus_station)!!
        val next = page.findViewById<View>(R.id.btn_buy_ticket_next)!!
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the stations load a moment after the map
        val frag = page.supportFragmentManager.fragments.first { it is SelectStationFragment } as SelectStationFragment
        waitFor("the stations") { frag.stationOverlay.data.isNotEmpty() }
        // S01 boards only, S11 both ways; S09 and S10 alight only
        tapAndChoose(up, 1)
        assertTrue(up.text.toString().startsWith(" 2."))
        tapAndChoose(down, 0)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        next.performClick()
        assertEquals("下车站点必须在上车站点之后", ShadowToast.getTextOfLatestToast())
        tapAndChoose(down, 1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        next.performClick()
        val tickets = shadowOf(app).nextStartedActivity
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.flow.FlowScheduleTicketFragment", tickets.getStringExtra("className"))
        assertEquals("S11", Gson().fromJson(tickets.getStringExtra("UpStation"), JsonObject::class.java).get("stationUuid").asString)
        assertEquals("S09", Gson().fromJson(tickets.getStringExtra("DownStation"), JsonObject::class.java).get("stationUuid").asString)
        assertEquals("1", tickets.getStringExtra("LineDrivingDirection"))
    }
}
