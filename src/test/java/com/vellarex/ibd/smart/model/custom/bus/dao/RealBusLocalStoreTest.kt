/*
 * Robolectric tests for two local stores of the bus module: the favourite-line cache and the
 * keyword library read through KeyWordDao. setUp initializes MMKV, hands the application to
 * BaseAppLogic, sets the database name and clears the favourites, so each test starts with none
 * saved. The keyword test writes on a thread it joins. It then reads through callbacks, which
 * query waits for by idling the main looper.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import android.app.Application
import android.os.Looper
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.BusPosition
import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.customize.bus.http.bean.LineStationBusPositionBean
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.AppConfig
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Rules behind C2 (favourite lines) and C3 (the local keyword library the search box reads). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealBusLocalStoreTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        BaseAppLogic.setApplication(app)
        AppConfig.databaseName = "pdsBus.db"
        // Runs last, after MMKV and the application are set up, so that each test starts from an
        // empty favourite list.
        CollectionLineCache.clearCollection()
    }

    /**
     * Every line built here shares one line code and differs only in direction and station, so its
     * lineStationId reads, for example, "0001-1-S02".
     */
    private fun line(direction: String, station: String) =
        LineBasicInfo(lineCode = "0001", lineName = "1路", dirctionType = direction, stationName = station, lineStationId = "0001-$direction-$station")

    @Test
    fun aLineIsKeptOncePerDirectionWithTheLastWaitingStationAndWithoutLiveBuses() {
        // A live bus position is attached to the first save so the test can check that saving
        // drops it.
        val live = LineStationBusPositionBean(listOf(BusPosition(seq = "2", status = "2")))
        CollectionLineCache.saveCollection(line("1", "S02").apply { busInfo = live })
        CollectionLineCache.saveCollection(line("2", "S05"))
        // This uses the same direction "1" as the first save, so S03 takes the place of S02 rather
        // than adding a third entry.
        CollectionLineCache.saveCollection(line("1", "S03"))

        val saved = CollectionLineCache.getCollection()!!
        assertEquals(listOf("S03", "S05"), saved.map { it.stationName })
        assertNull(saved[0].busInfo)
        // The lookup uses another station (S01) of direction 1 and still finds S03, so findCache
        // matches by line and direction, not by station.
        assertEquals("S03", CollectionLineCache.findCache(line("1", "S01"))!!.stationName)

        // The delete names station S09, yet it removes the direction-1 entry and leaves only
        // direction "2".
        CollectionLineCache.deleteCollection(line("1", "S09"))
        assertNull(CollectionLineCache.findCache(line("1", "S03")))
        assertEquals(listOf("2"), CollectionLineCache.getCollection()!!.map { it.dirctionType })
    }

    private fun keyWord(name: String, type: String) = SearchKeyWordLibrary().apply {
        this.name = name; key = name; this.type = type; length = name.length
    }

    /**
     * The callback may answer later, so the loop sleeps 20 ms and idles the main looper until a
     * result arrives, for at most 5 s; result!! then fails the test if no answer came.
     */
    private fun query(run: (KeyWordDao.SearchLikeCallback) -> Unit): List<String> {
        var result: List<String>? = null
        run(KeyWordDao.SearchLikeCallback { src -> result = src.map { it.name } })
        val until = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun keywordsMatchByPartOfTheNameShortestFirstAndLinesAreListedAlone() {
        thread {
            KeyWordDao.dao().deleteAll()
            KeyWordDao.dao().saveAll(listOf(keyWord("鹰城广场", "1"), keyWord("万达广场北", "1"), keyWord("1路", "0"), keyWord("11路", "0")))
        }.join()

        // "广场" is only part of both station names, and the 4-character name comes before the
        // 5-character one, since keyWord sets length to name.length.
        assertEquals(listOf("鹰城广场", "万达广场北"), query { KeyWordDao.getLike("广场", it) })
        // Only the type "0" entries, the lines, are listed, and 11路 is expected before 1路.
        assertEquals(listOf("11路", "1路"), query { KeyWordDao.getSearchAllLine(it) })
        // An exact line name returns that line alone, not 11路, which contains it.
        assertEquals(listOf("1路"), query { KeyWordDao.getSearch("1路", it) })
    }
}
