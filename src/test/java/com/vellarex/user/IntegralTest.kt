/*
 * Runs two Robolectric scenarios on the points features. The first logs in, opens the daily
 * sign-in page from the user tab, signs in and claims a task reward, then checks the points
 * history. The second seeds a points total and follows the points home into the sign-in page.
 * Every step is driven through the UI, and the outcome is read back from the server state exposed
 * by t.server, so screen and server numbers must agree. The shared support object t is stopped
 * after each test.
 */
package com.vellarex.user

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.vellarex.customize.bus.http.bean.UserIntegralTrade
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView
import com.vellarex.test.shownTexts
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.vellarex.pingdingshan.intelligence.travel.R as AppR

/** K15 (daily sign-in and a point task) then K16 (the month's points history; the points home). */
@RunWith(RobolectricTestRunner::class)
class IntegralTest {
    private val t = UserTestSupport()

    @After
    fun stop() = t.stop()

    /**
     * Collects the task rows. A ViewGroup counts as a row when a view with id btn is its direct
     * child, and the search stops descending once it finds a row. Leaf views yield nothing.
     */
    private fun rows(v: View): List<View> =
        if (v is ViewGroup && v.findViewById<View>(AppR.id.btn)?.parent == v) listOf(v)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { rows(v.getChildAt(it)) } else emptyList()

    @Test
    fun signingInAndTakingATaskEarnPointsThatTheHistoryLists() {
        t.logIn()
        val account = t.server.accounts.account("13800000000")
        account.nickName = "小明"
        val page = t.fromUserTab("每日签到")
        t.waitFor("the tasks") { page.findViewById<ViewGroup>(AppR.id.ll_task)!!.childCount > 0 }
        val calendar = page.findViewById<ViewGroup>(AppR.id.cl_sign_in)!!
        assertEquals(7, calendar.childCount)
        page.frames()
        // the seven days side by side in one row
        val days = (0 until 7).map { calendar.getChildAt(it) }
        // Every day cell must have a non-zero size and share the first cell's top. The failure
        // message lists each cell's position and size.
        assertTrue(days.map { "${it.left},${it.top} ${it.width}x${it.height}" }.toString(), days.all { it.width > 0 && it.height > 0 && it.top == days[0].top })

        page.page.tapText("签到")
        // The account's balance must reach 5 after signing in. The task claimed later adds 10,
        // which gives the 15 checked below.
        t.waitFor("the sign-in") { t.server.user.state(account).points == 5 }
        t.waitFor("the sign-in shown") { !page.findViewById<Button>(AppR.id.btn_sign_in)!!.isEnabled }
        t.settle() // the calendar, then the tasks, load again

        val tasks = rows(page.findViewById(AppR.id.ll_task)!!)
        val nick = tasks.single { it.findViewById<TextView>(AppR.id.tv_task_name)!!.text == "设置昵称" }
        val passenger = tasks.single { it.findViewById<TextView>(AppR.id.tv_task_name)!!.text == "添加常用乘客" }
        // An unfinished task offers 去完成. The nickname task, whose condition the nickName set on
        // the account above meets, offers 领取 to claim its reward.
        assertEquals("去完成", passenger.findViewById<Button>(AppR.id.btn)!!.text.toString())
        assertEquals("领取", nick.findViewById<Button>(AppR.id.btn)!!.text.toString())
        // each button level with its own task's name
        page.frames()
        for (row in tasks) {
            // Each view's vertical extent in window coordinates becomes a half-open range from top
            // to top plus height. Two ranges overlap when one's start lies inside the other. For
            // example, a name at 100 until 140 and a button at 90 until 150 pass, because 100 is
            // in the button's range.
            val (name, btn) = listOf(AppR.id.tv_task_name, AppR.id.btn).map { row.findViewById<View>(it)!!.let { v -> IntArray(2).also(v::getLocationInWindow)[1].let { y -> y until y + v.height } } }
            assertTrue("$name $btn", name.first in btn || btn.first in name)
        }
        // the heading stands above its tasks
        val heading = page.page.shownWithText("新手任务")!!
        val top = { v: View -> IntArray(2).also(v::getLocationInWindow)[1] }
        // The heading's bottom edge, its top plus its height, must not lie below the top of any
        // task row.
        assertTrue("${top(heading)}+${heading.height} ${tasks.map(top)}", tasks.all { top(heading) + heading.height <= top(it) })
        nick.findViewById<Button>(AppR.id.btn)!!.performClick()
        // Claiming turns the button to 已领取, and the server balance then reads 5 + 10 = 15.
        t.waitFor("the task's points") { nick.findViewById<Button>(AppR.id.btn)!!.text == "已领取" }
        assertEquals(15, t.server.user.state(account).points)

        // a second visit the same day: already signed
        RouterForwardUtils.openWebOrNativeAction(t.app, "/native?pagePath=userDailyCheckInAction", "每日签到")
        val again = t.openStarted()
        t.waitFor("the calendar") { again.findViewById<TextView>(AppR.id.btn_sign_in)!!.text == "已签到" }

        RouterForwardUtils.openWebOrNativeAction(t.app, "/native?pagePath=userIntegralRecordAction", "积分明细")
        val history = t.openStarted()
        val list = history.findViewById<RefreshRecyclerView<UserIntegralTrade>>(R.id.refreshRecyclerView)!!
        t.waitFor("the trades") { (list.data?.size ?: 0) == 2 }
        // Both earnings are listed with the later one first: the nickname task's 10 points, then
        // the sign-in's 5.
        assertEquals(listOf("设置昵称" to "10", "每日签到" to "5"), list.data!!.map { it.tradeName to it.tradePoint })
    }

    @Test
    fun pointsHomeShowsTheTotalAndOpensTheSignIn() {
        t.logIn()
        // The total is written straight into server state, so the home page is checked against
        // this seeded value.
        t.server.user.state(t.server.accounts.account("13800000000")).points = 42
        val home = t.fromUserTab("我的积分")
        t.waitFor("the total") { "42" in home.page.shownTexts() }

        home.page.tapText("签到")
        val signIn = t.next()
        // The sign-in page reached from the points home is recognised by its seven-day calendar.
        t.waitFor("the calendar") { signIn.findViewById<ViewGroup>(AppR.id.cl_sign_in)!!.childCount == 7 }
    }
}
