package com.vellarex.customize.bus.http.presenter.real

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.WalkRouteResult
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.LineBasicInfoReq
import com.vellarex.customize.bus.http.bean.LineInfoBasic
import com.vellarex.customize.bus.http.bean.LineStationBusPositionReq
import com.vellarex.customize.bus.http.bean.LocationReq
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.SearchAllSeq
import com.vellarex.customize.bus.http.bean.SearchLineReq
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.realTimeBusService
import com.vellarex.customize.bus.http.presenter.custom.SearchPlanPresenter
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.cache.AppConfig
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordDao
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordHelper
import com.vellarex.ibd.smart.model.custom.bus.util.DeCoder
import com.vellarex.stubs.server.BackendServer
import com.vellarex.stubs.server.RealTime
import com.vellarex.stubs.server.Seed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * C1 nearby stations, C3 search, C4 line details with live buses, C10 transfer planning: the real-time
 * presenters against the backend replacement at a fixed 08:03 (1路 leaves each terminal every 10 min from 06:00).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealTimeBusTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }
    private var failure: String? = null
    private val log = mutableListOf<String>()
    private val screen = object : BaseCallback {
        override fun onRequestBegin(presenter: Any?) { log += "begin" }
        override fun onRequestFinish(presenter: Any?) { log += "finish" }
        override fun onFail(presenter: Any?, msg: String?) {
            failure = msg
        }
    }

    @Before
    fun start() {
        server = BackendServer.start(0)
        server.realTime.clock = Clock.fixed(ZonedDateTime.of(2026, 1, 5, 8, 3, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant(), ZoneId.of("Asia/Shanghai"))
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic.setApplication(app)
        AppConfig.databaseName = "pdsBus.db"
        owner.registry.currentState = Lifecycle.State.RESUMED
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && failure == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(null, failure)
    }

    private fun <T, P : RealTimePresenter<T>> P.answer(send: P.() -> Unit): ResultBean<T> {
        var result: ResultBean<T>? = null
        bindView(screen)
        observe(owner) { result = it }
        send()
        waitFor { result != null }
        assertEquals(listOf("begin", "finish"), log.takeLast(2))
        return result!!
    }

    private fun along(vararg ids: String): Double =
        ids.toList().zipWithNext { a, b -> Seed.city().station(a).let { x -> Seed.city().station(b).let { Seed.meters(x.lat, x.lng, it.lat, it.lng) } } }.sum()

    @Test
    fun c1NearbyStationsListTheirLinesAndTheNextBusesWithArrivalFromDistanceAndSpeed() {
        val nearby = NearbyPagePresenter().answer { get(LocationReq("33.7660", "113.1921")) }.data
        assertEquals("市政府", nearby.first().stationName)
        val lines = nearby.first().stationLineList!!
        assertEquals(listOf("1路:1", "1路:2", "2路:1", "2路:2"), lines.map { "${it.lineName}:${it.dirctionType}" })
        assertEquals("东环路", lines[0].lastStationName)

        val up = lines[0]
        val info = LineStationBusInfoPresenter().answer {
            get(listOf(LineStationBusPositionReq(up.businessType, up.dirctionType, up.lineCode, up.lineStationId, up.lineType)))
        }.data.single().busPosition!!
        // the 08:00 bus has run 180 s at 5.5 m/s; the 07:50 one has passed 市政府; the third slot is the 08:10 departure
        val metres = along("S01", "S02", "S03", "S04") - 180 * RealTime.SPEED
        assertEquals(listOf("1", "2"), listOf(info[0].seq, info[0].status))
        assertEquals(Math.round(metres).toString(), info[0].distance)
        assertEquals(Math.round(metres / RealTime.SPEED).toString(), info[0].runTime)
        assertEquals(listOf("0", "08:10"), listOf(info[1].status, info[1].departureTime))
    }

    @Test
    fun c1FarFromEveryStationTheNearbyPageIsRefused() {
        val result = NearbyPagePresenter().answer { get(LocationReq("34.5", "114.5")) }
        assertEquals(1, result.code)
    }

    @Test
    fun c3SearchFindsLinesAndStationsAndALineOpensAtTheStationNearestTheUser() {
        val found = SearchAllPresenter().answer { get(SearchAllSeq("广场")) }.data
        assertEquals(listOf("2:鹰城广场"), found.map { "${it.searchType}:${it.title}" })
        assertEquals("S03", found[0].station!!.key)

        val line = SearchLinePresenter().answer { get(SearchLineReq("1", "0001", "1", "33.7688", "113.2049")) }.data
        assertEquals(listOf("第一人民医院", "5", "1"), listOf(line.stationName, line.seq, line.dirctionType))
        // at the terminal the line is offered the other way
        val back = SearchLinePresenter().answer { get(SearchLineReq("1", "0001", "1", "33.7721", "113.2199")) }.data
        assertEquals(listOf("东环路", "1", "2"), listOf(back.stationName, back.seq, back.dirctionType))

        runBlocking(Dispatchers.IO) { KeyWordHelper().load() }
        var names: List<String>? = null
        KeyWordDao.getLike("路", KeyWordDao.SearchLikeCallback { src -> names = src.map { it.name } })
        waitFor { names != null }
        assertEquals(listOf("1路", "2路", "3路", "5路", "东环路", "乡村1路", "乡村2路", "矿工路口"), names)
    }

    @Test
    fun c4LineDetailsGiveTheStationsInRidingOrderTheNearestStationAndTheBusesOnTheLine() {
        val req = LineBasicInfoReq("1", "2", "0001", "1")
        val md5 = LineDetailsMD5Presenter().answer { get(req) }.data
        assertEquals(32, md5.length)
        val presenter = LineDetailsPresenter()
        val details = presenter.answer { get(req) }.data
        assertEquals(listOf("东环路", "第一人民医院", "市政府", "鹰城广场", "矿工路口", "火车站"), details.lineStationList.map { it.stationName })
        assertEquals("火车站", details.lastStationName)
        assertEquals("1", details.totalPrice)

        UserLocationCache.realPosition = doubleArrayOf(33.7612, 113.1850)
        assertEquals("鹰城广场", presenter.getNearByStationToUser(details)!!.stationName)

        val buses = runBlocking { safeRequest { realTimeBusService.getBusPosition(req) } }.data!!
        assertEquals(listOf(4 to "豫D000112", 1 to "豫D000113"), buses.map { DeCoder.decodeBusSeq(it.seq) to DeCoder.decodeBusNum(it.busNum) })
        val first = buses[1]
        val lat = DeCoder.decodeLatLng(first.latitude.toDouble())
        assertTrue("the 08:00 bus is between 东环路 and 第一人民医院: $lat", lat in 33.7690..33.7720)

        val traffic = LineTrafficPresenter().answer { get(req) }.data
        assertEquals("1", traffic.first().beginSeq)
        assertEquals("6", traffic.last().endSeq)
    }

    @Test
    fun c10ATransferPlanLegOpensTheRealTimeLineBoardedThere() {
        var plans: BusRouteResult? = null
        val planner = SearchPlanPresenter().apply { initSearchPlanPresenter(app) }
        planner.bindView(object : SearchPlanPresenter.SearchPlanCallback, BaseCallback by screen {
            override fun onBusRouteSearched(result: BusRouteResult?) {
                plans = result
            }

            override fun onWalkRouteSearched(result: WalkRouteResult?) {}
            override fun onRideRouteSearched(result: RideRouteResult?) {}
        })
        planner.search(LatLonPoint(33.7466, 113.1613), LatLonPoint(33.7686, 113.2046), SearchPlanPresenter.PlanType.BUS, context = app)
        waitFor { plans != null }
        val leg = plans!!.paths.first().steps.first { !it.busLines.isNullOrEmpty() }.busLines.first()
        assertTrue(leg.busLineName, leg.busLineName.startsWith("1路"))

        val from = leg.departureBusStation.latLonPoint
        val to = leg.arrivalBusStation.latLonPoint
        val line = LineInfoBasicPresenter().answer {
            get(LineInfoBasic(to.latitude.toString(), to.longitude.toString(), "0001", from.latitude.toString(), from.longitude.toString()))
        }.data
        assertEquals(listOf("火车站", "1", "1"), listOf(line.stationName, line.seq, line.dirctionType))
    }
}
