package com.vellarex.user

import android.app.Application
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** K19 (my messages: tap one to read it) and K9 (add a frequent passenger), through the pages the user centre menus open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoticeAndPassengerTest {
    private val t = UserTestSupport()

    @Before
    fun logIn() = t.logIn()

    @After
    fun stop() = t.stop()

    @Test
    fun tappingAMessageOpensItsPageAndMarksItRead() {
        RouterForwardUtils.openWebOrNativeAction(t.app, "/native?pagePath=userNoticeAction", "我的消息")
        val page = t.openStarted()
        val list = page.findViewById<RefreshRecyclerView<UserNoticeInfo>>(R.id.refreshRecyclerView)!!
        t.waitFor("the messages") { (list.data?.size ?: 0) == 2 }
        val account = t.server.accounts.account("13800000000")
        assertEquals(2L, t.server.user.unread(account))
        val rows = findRecycler(list)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val withPage = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<android.view.View>(R.id.bottom_group)?.visibility == android.view.View.VISIBLE }
        withPage.findViewById<android.view.View>(R.id.con_item_root)!!.performClick()
        t.waitFor("the read mark") { t.server.user.unread(account) == 1L }
        val next = org.robolectric.Shadows.shadowOf(t.app).nextStartedActivity
        assertEquals("com.vellarex.user.passenger.PassengerFragment", next.getStringExtra("className"))
    }

    private fun findRecycler(v: android.view.ViewGroup): RecyclerView {
        for (i in 0 until v.childCount) {
            val c = v.getChildAt(i)
            if (c is RecyclerView) return c
            if (c is android.view.ViewGroup) runCatching { return findRecycler(c) }
        }
        throw AssertionError("no list")
    }

    @Test
    fun addingAPassengerStoresItOnTheServer() {
        RouterForwardUtils.startFragmentRouter(t.app, "EditPassengerFragment", "编辑联系人", Bundle().apply { putInt("type", 1) })
        val page = t.openStarted()
        t.waitFor("the passenger kinds") { (page.findViewById<android.widget.Spinner>(R.id.spinner_passenger_type)?.adapter?.count ?: 0) > 0 }
        val name = page.findViewById<com.vellarex.ibd.base.model.weidget.CanClearEditTextView>(R.id.cdt_user_name)!!
        name.setContentText("张三")
        page.findViewById<com.vellarex.ibd.base.model.weidget.CanClearEditTextView>(R.id.cdt_user_id_card)!!.setContentText("410402199001011234")
        page.tap(R.id.btn_submit)
        val state = t.server.user.state(t.server.accounts.account("13800000000"))
        t.waitFor("the new passenger") { state.passengers.size == 1 }
        assertEquals("张三", state.passengers.values.first().get("passengerName").asString)
        t.waitFor("the page to close") { page.isFinishing }
        assertTrue(UserLoginCache.isLogin())
    }
}
