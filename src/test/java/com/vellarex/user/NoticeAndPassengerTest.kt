/*
 * Exercises two user-centre pages for a logged-in account. On the message list, reading one
 * message lowers the server's unread count and its row loses the unread dot. On the passenger
 * form, the saved passenger and its certificate photo end up in the server's state. Login happens
 * before each test, and the shared support object is stopped after it.
 */
package com.vellarex.user

import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** K19 (my messages: tap one to read it) and K9 (add a frequent passenger), through the pages the user centre menus open. */
@RunWith(RobolectricTestRunner::class)
class NoticeAndPassengerTest {
    private val t = UserTestSupport()

    @Before
    fun logIn() = t.logIn()

    @After
    fun stop() = t.stop()

    @Test
    fun tappingAMessageOpensItsPageAndMarksItRead() {
        val page = t.fromUserTab("我的消息")
        val list = page.findViewById<RefreshRecyclerView<UserNoticeInfo>>(R.id.refreshRecyclerView)!!
        t.waitFor("the messages") { (list.data?.size ?: 0) == 2 }
        val account = t.server.accounts.account("13800000000")
        // Both listed messages start out unread on the server.
        assertEquals(2L, t.server.user.unread(account))
        t.settle()
        // The row views exist only after settling. Each row's is_read view is the dot that an
        // unread message shows.
        val dots = (0 until list.recyclerView.childCount).map { list.recyclerView.getChildAt(it).findViewById<android.view.View>(R.id.is_read) }
        assertTrue("each unread message shows its dot", dots.size == 2 && dots.all { it?.isShown == true })
        page.page.tapText("查看详情")
        // Opening one message's details must bring the server's unread count from 2 down to 1.
        t.waitFor("the read mark") { t.server.user.unread(account) == 1L }
        // the list binds its rows again (as a scroll does): the read message keeps no dot
        list.recyclerView.adapter!!.notifyDataSetChanged()
        t.settle()
        val dotsAgain = (0 until list.recyclerView.childCount).map { list.recyclerView.getChildAt(it).findViewById<android.view.View>(R.id.is_read) }
        assertEquals("one unread dot is left", 1, dotsAgain.count { it?.isShown == true })
        val next = org.robolectric.Shadows.shadowOf(t.app).nextStartedActivity
        assertEquals("com.vellarex.user.passenger.PassengerFragment", next.getStringExtra("className"))
    }

    @Test
    fun addingAPassengerStoresItOnTheServer() {
        t.fromUserTab("常用乘客").tapText("新增乘客")
        val page = t.next()
        // The form is filled only once the passenger-type spinner has entries, which marks the
        // page's data as loaded.
        t.waitFor("the passenger kinds") { (page.findViewById<android.widget.Spinner>(R.id.spinner_passenger_type)?.adapter?.count ?: 0) > 0 }
        assertTrue(page.shownTexts().toString(), page.shownTexts().containsAll(listOf("姓名", "身份证号", "手机号", "地址")))
        page.fill("请输入姓名", "张三")
        page.fill("请输入身份证号", "410402199001011234")
        // the certificate photo, picked in the photo picker, is kept with the passenger and served back
        page.tapText("添加照片")
        val photo = t.pickPhoto(page)
        page.tapText("保存")
        val state = t.server.user.state(t.server.accounts.account("13800000000"))
        // state.passengers is read through its values, so the new passenger's key does not matter,
        // but exactly one entry must exist.
        t.waitFor("the new passenger") { state.passengers.size == 1 }
        assertEquals("张三", state.passengers.values.first().get("passengerName").asString)
        // The photo id stored with the passenger must serve back the same bytes the picker
        // returned.
        assertArrayEquals(photo, t.served(state.passengers.values.first().get("passengerPhotoNo").asString))
        t.waitFor("the page to close") { page.isFinishing }
        // Saving the passenger must not end the login session.
        assertTrue(UserLoginCache.isLogin())
    }
}
