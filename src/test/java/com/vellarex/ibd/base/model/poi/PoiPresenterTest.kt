/*
 * Tests the place picker's search presenters against the seeded search data: a keyword returns the
 * place with its address and position, and a map point returns the nearest place. Answers arrive
 * through the main looper, so each test idles it before checking. The search callback records the
 * order of its calls, and the map test also shows that an answer arriving after unBindView is not
 * delivered.
 */
package com.vellarex.ibd.base.model.poi

import android.app.Application
import com.amap.api.maps.model.LatLng
import com.vellarex.ibd.base.model.bean.PoiInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** C11 (search part): the place picker's presenters over the AMap search replacement's seed city. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoiPresenterTest {

    /**
     * Callback calls in order; the first test expects begin, then finish, then the result.
     */
    private val events = mutableListOf<String>()

    private val searchView = object : PoiSearchPresenter.PoiSearchCallback {
        // Replaced by each successful search.
        var result: List<PoiInfo> = emptyList()
        override fun onPoiSearched(result: List<PoiInfo>, queryString: String) { this.result = result; events += "result:$queryString" }
        override fun onRequestBegin(presenter: Any?) { events += "begin" }
        override fun onRequestFinish(presenter: Any?) { events += "finish" }
        override fun onFail(presenter: Any?, msg: String?) { events += "fail" }
    }

    @Test
    fun aKeywordFindsThePlaceWithItsAddressAndPosition() {
        val presenter = PoiSearchPresenter().apply { bindView(searchView) }
        presenter.searchPoi("平顶山站")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("begin", "finish", "result:平顶山站"), events)
        val hit = searchView.result.first { it.name == "平顶山站" }
        assertEquals("建设路西段", hit.adress)
        assertEquals(33.7466, hit.lat, 1e-6)
        assertEquals(113.1613, hit.lng, 1e-6)
    }

    @Test
    fun aPointOnTheMapBecomesTheNearestPlaceAtThatPointAndAnUnboundPageIsLeftAlone() {
        var picked: PoiInfo? = null
        val presenter = PoiMapPresenter()
        presenter.bindView(object : PoiMapPresenter.PoiMapCallback {
            override fun onSearchSuccess(poiInfo: PoiInfo) { picked = poiInfo }
            override fun onRequestBegin(presenter: Any?) {}
            override fun onRequestFinish(presenter: Any?) {}
            override fun onFail(presenter: Any?, msg: String?) {}
        })
        // The point is slightly off the station's seeded 33.7466, 113.1613; the picked place
        // carries the queried latitude but the station's name.
        presenter.search(LatLng(33.7467, 113.1615))
        ShadowLooper.idleMainLooper()
        assertEquals("平顶山站", picked!!.name)
        assertEquals(33.7467, picked!!.lat, 1e-9)
        assertTrue(picked!!.adress.isNotEmpty())

        // the page went away before the answer came: nothing is reported and nothing breaks
        presenter.search(LatLng(33.7467, 113.1615))
        // Unbound before the looper runs, so the queued answer finds no view; picked is reset
        // after this so any late report would show up.
        presenter.unBindView()
        picked = null
        ShadowLooper.idleMainLooper()
        assertEquals(null, picked)
    }
}
