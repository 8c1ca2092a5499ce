/*
 * Checks the real-time bus presenters and the keyword store under Robolectric against a local
 * BackendServer. The answer extension binds a presenter to the screen callback and observes its
 * LiveData through the owner. It then sends the request and idles the main looper until a result
 * arrives. Every test shares the failure and log fields. waitFor fails the test once onFail has
 * stored a message, and answer also checks that the last two callback events were begin and then
 * finish.
 */
package com.vellarex.customize.bus.http.presenter.real

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.LocationReq
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.SearchLineReq
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.cache.AppConfig
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordDao
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordHelper
import com.vellarex.stubs.server.BackendServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The rules under C1 and C3 that the screen tests do not reach: the nearby page far from every station, a
 * searched line opening at the station nearest the user (the other way at its terminal), keyword matching.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealTimeBusTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private val owner = object : LifecycleOwner {
        // Set to RESUMED in start; LiveData only delivers to observers whose owner is at least
        // started.
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }
    /**
     * Set by onFail; waitFor stops early and asserts that it is still null.
     */
    private var failure: String? = null
    /**
     * Collects begin and finish events in order, over every request of a test.
     */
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
        // Pins the server's real-time clock to one instant in Asia/Shanghai time, so answers that
        // depend on the time stay the same on every run.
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
        val until = System.currentTimeMillis() + 30_000
        // Ends on success, on a stored failure or after 30 seconds; a plain timeout surfaces
        // afterwards in answer as a null result.
        while (!done() && failure == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(null, failure)
    }

    /**
     * Works on any RealTimePresenter; the type parameters tie the returned ResultBean to that
     * presenter's data type.
     */
    private fun <T, P : RealTimePresenter<T>> P.answer(send: P.() -> Unit): ResultBean<T> {
        var result: ResultBean<T>? = null
        bindView(screen)
        observe(owner) { result = it }
        send()
        waitFor { result != null }
        // The presenter must report begin and then finish around the request.
        assertEquals(listOf("begin", "finish"), log.takeLast(2))
        return result!!
    }

    @Test
    fun c1FarFromEveryStationTheNearbyPageIsRefused() {
        val result = NearbyPagePresenter().answer { get(LocationReq("34.5", "114.5")) }
        // A place with no station nearby gets code 1 as a normal answer, not a call to onFail.
        assertEquals(1, result.code)
    }

    @Test
    fun c3ALineOpensAtTheStationNearestTheUserAndKeywordsMatchByName() {
        val line = SearchLinePresenter().answer { get(SearchLineReq("1", "0001", "1", "33.7688", "113.2049")) }.data
        assertEquals(listOf("第一人民医院", "5", "1"), listOf(line.stationName, line.seq, line.dirctionType))
        // at the terminal the line is offered the other way
        val back = SearchLinePresenter().answer { get(SearchLineReq("1", "0001", "1", "33.7721", "113.2199")) }.data
        // Near the terminal the answer switches to direction 2 and its first station.
        assertEquals(listOf("东环路", "1", "2"), listOf(back.stationName, back.seq, back.dirctionType))

        // Blocks on the IO dispatcher until the keyword data is loaded, so the query below sees
        // it.
        runBlocking(Dispatchers.IO) { KeyWordHelper().load() }
        var names: List<String>? = null
        // getLike answers through a callback, so the test waits for names to be set.
        KeyWordDao.getLike("路", KeyWordDao.SearchLikeCallback { src -> names = src.map { it.name } })
        waitFor { names != null }
        // Every stored name containing the searched text comes back, in this order.
        assertEquals(listOf("1路", "2路", "3路", "5路", "东环路", "乡村1路", "乡村2路", "矿工路口"), names)
    }
}
