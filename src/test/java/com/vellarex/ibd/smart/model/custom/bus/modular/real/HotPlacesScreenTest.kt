package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import android.location.Location
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import com.kevin.delegationadapter.DelegationAdapter
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView3
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.PlanManagerFragment
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** D1 hot places (热门地点 on the home grid) and D2 service points (服务网点 in the service hall). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HotPlacesScreenTest {
    private val t = RealTimeScreens(33.75, 113.19)

    @After
    fun stop() = t.stop()

    @Test
    fun d1AHotSpotTypeListsThePlacesNearbyAndAPlaceOpensTheRoutePlanFromHere() {
        logIn() // the route asks for a signed-in user
        val home = t.fromHome("热门地点")
        t.pause()
        home.tapText("公园")
        val search = t.openStarted()
        // the list page sits in a ViewPager2, laid out on frames
        t.waitFor("the parks nearby") { search.views<RecyclerView>().any { it.adapter is DelegationAdapter && it.childCount > 0 } }
        val list = search.views<RecyclerView>().first { it.adapter is DelegationAdapter }
        // 湛河公园 and 白龟湖公园 lie within 3 km; no other park does
        assertEquals(2, list.adapter!!.itemCount)
        t.pause()
        search.tapText("湛河公园")
        val plan = shadowOf(t.app).nextStartedActivity
        assertEquals(PlanManagerFragment::class.java.name, plan.getStringExtra("className"))
        assertTrue(plan.getStringExtra("end")!!.contains("湛河公园"))
    }

    @Test
    fun d1AHotSpotTypeWithNoPlaceNearbyListsNone() {
        logIn()
        // the user stands in the city's north, 15 km from its parks
        UserLocationCache.setLocation(AMapLocation(Location("gps").apply { latitude = 33.90; longitude = 113.19 }))
        val home = t.fromHome("热门地点")
        t.pause()
        home.tapText("公园")
        val search = t.openStarted()
        // the 地图模式 page beside the list searches too, as soon as its map loads
        t.waitFor("the list") { search.views<RecyclerView>().any { it.adapter is DelegationAdapter } }
        t.pause()
        assertEquals(0, search.views<RecyclerView>().first { it.adapter is DelegationAdapter }.adapter!!.itemCount)
    }

    private fun logIn() {
        val c = URL(t.server.baseUrl() + "user/login").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"phone":"13800000000","password":"123456"}""".toByteArray()) }
        val answer = Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
        UserLoginCache.setUserInfo(Gson().fromJson(answer.get("data"), UserInfo::class.java))
    }

    @After
    fun logOut() = UserLoginCache.setUserInfo(null)

    @Test
    fun d2TheServiceHallsServicePointsListEachTypeAndShowTheChosenPoint() {
        val hall = t.fromHome("服务大厅")
        // the hall's cells show only their menu's picture, which carries its name
        t.waitFor("the hall's menus") { hall.views<ItemGridView3>().any { it.getBean()?.name == "服务网点" } }
        t.pause()
        hall.views<ItemGridView3>().first { it.getBean()?.name == "服务网点" }.performClick()
        val points = t.openStarted()
        val list = points.findViewById<RecyclerView>(R.id.rv_hot)!!
        t.waitFor("the stations", { points.shownTexts() }) { list.adapter!!.itemCount == 2 }
        assertTrue(points.shownTexts().toString(), points.shownTexts().containsAll(listOf("交通枢纽", "便民服务", "休闲娱乐", "高等院校")))
        t.pause()
        // the nearest point, with its 导航, shows clear of the half-open list
        val chosen = points.findViewById<android.view.View>(R.id.cl_root)!!
        val (top, sheetTop) = listOf(chosen, points.findViewById(R.id.point_details_root)!!).map { IntArray(2).also(it::getLocationInWindow)[1] }
        assertTrue("$top+${chosen.height} over $sheetTop", chosen.isShown && "导航" in chosen.shownTexts() && top + chosen.height <= sheetTop)
        val types = points.window.decorView.views(android.widget.RadioButton::class.java)
        assertTrue(types.map { "${it.text} ${it.width}x${it.height}" }.toString(), types.all { it.width > 0 && it.height > 0 })
        // part of a name finds its point
        points.findViewById<EditText>(R.id.edt_search)!!.setText("汽车")
        t.pause()
        assertTrue(list.shownTexts().toString(), list.adapter!!.itemCount == 1 && "平顶山汽车站" in list.shownTexts())
        types.first { it.text == "休闲娱乐" }.performClick() // a radio button: checked by its own click
        t.waitFor("the leisure places") { list.adapter!!.itemCount == 6 }
    }
}
