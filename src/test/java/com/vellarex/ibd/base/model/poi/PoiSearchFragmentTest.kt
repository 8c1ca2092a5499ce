/*
 * Opens PoiSearchFragment in EasyMainActivity through openFragment, types a keyword, taps a result
 * row and checks the SearchPoiEvent posted on the EventBus. With posMode 2 or 1, the pick comes
 * back with that number as its type. With posMode 0, the page shows the shortcuts, and tapping 家
 * opens a nested picker whose pick is saved as the home quick address. Setup stores the
 * application, clears the pick history and registers for events. History and quick addresses
 * outlive the activity, as the second test's later picker shows.
 */
package com.vellarex.ibd.base.model.poi

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.poi.dao.PoiDao
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.openFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowLooper
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText

/** C11: a place picked in PoiSearchFragment (keyword, list, tap) reaches the caller; 家 is set through a nested picker and kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoiSearchFragmentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every event received; single() is used on it, so exactly one pick is expected at each check.
     */
    private val picked = mutableListOf<SearchPoiEvent>()

    @Subscribe
    fun onPicked(event: SearchPoiEvent) { picked += event }

    @Before
    fun setUp() {
        BaseAppLogic.setApplication(app)
        // Cleared so the history check sees only this test's pick.
        PoiDao.clearHistory()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    /** Opens the picker as the chartering page does and returns its screen. */
    private fun openPicker(args: Bundle): EasyMainActivity {
        // openFragment only records a started activity on the app, so the test builds
        // EasyMainActivity from that intent itself.
        openFragment(app, PoiSearchFragment::class.java.name, "选择地点", args)
        return Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun searchAndTap(activity: EasyMainActivity, keyword: String, name: String) {
        activity.findViewById<EditText>(R.id.fg_route_search_point_edt)!!.setText(keyword)
        // Lets the search triggered by the text change deliver its results to the list.
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.fg_route_search_poi_recycler)!!
        // A forced 1080×4000 layout makes the list create and bind rows before they are searched
        // by name; first fails if none matches.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.poi_name_txt)!!.text == name }
        row.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aKeywordListsPlacesAndATapReturnsThePlaceAndKeepsItInTheHistory() {
        val activity = openPicker(Bundle().apply { putInt("posMode", 2) })
        searchAndTap(activity, "平顶山站", "平顶山站")

        val event = picked.single()
        // The type echoes posMode 2 from the arguments.
        assertEquals(2, event.type)
        assertEquals("平顶山站", event.poiInfo.name)
        assertEquals(33.7466, event.poiInfo.lat, 1e-6)
        assertTrue(activity.isFinishing)
        assertEquals(listOf("平顶山站"), PoiDao.poiHistory.map { it.name })
    }

    @Test
    fun homeIsSetThroughANestedPickerThenReturnedAtOnce() {
        val activity = openPicker(Bundle().apply { putInt("posMode", 0) })
        val home = activity.findViewById<TextView>(R.id.tv_home_address)!!
        // With no home saved, the shortcut shows the set-up prompt.
        assertEquals("去设置", home.text.toString())
        // each shortcut's address stands beside its own label, and the results under the search box
        val at = { id: Int -> IntArray(2).also(activity.findViewById<View>(id)!!::getLocationInWindow) }
        // Each label and its address share a row (same y) with the label on the left.
        assertTrue(listOf(R.id.fg_home to R.id.tv_home_address, R.id.fg_company to R.id.tv_home_company).all { (label, address) -> at(label)[1] == at(address)[1] && at(label)[0] < at(address)[0] })
        assertTrue(at(R.id.fg_route_search_poi_recycler)[1] > at(R.id.fg_route_search_point_edt)[1])

        activity.tapText("家")
        val nested = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(nested.window.decorView.shownTexts().none { it == "家" || it == "公司" }) // it sets, and shows no shortcuts
        searchAndTap(nested, "平顶山站", "平顶山站")
        // The nested pick is saved under the key quick_address_home instead of being returned as a
        // normal pick.
        assertEquals("平顶山站", UserLoginCache.getQuickAddress("quick_address_home").name)
        assertTrue(nested.isFinishing && activity.isFinishing) // the event closes both pickers
        // Cleared because the nested pick also posted an event.
        picked.clear()

        val again = openPicker(Bundle().apply { putInt("posMode", 1) })
        assertEquals("平顶山站", again.findViewById<TextView>(R.id.tv_home_address)!!.text.toString())
        again.findViewById<TextView>(R.id.fg_home)!!.performClick()
        // Tapping the saved home shortcut returns it at once, with type 1 taken from posMode, and
        // no search is made.
        assertEquals(1, picked.single().type)
        assertEquals(33.7466, picked.single().poiInfo.lat, 1e-6)
        assertTrue(again.isFinishing)
    }
}
