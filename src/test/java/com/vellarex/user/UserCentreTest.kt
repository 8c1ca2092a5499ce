/*
 * Drives the 我的 tab end to end under Robolectric against a backend started in-process, with taps
 * as a user makes them. Each test gets its own UserTestSupport, and @After stops it. Server state
 * (points, sex, passengers) is set or read directly on the backend's objects. Every page the app
 * starts is opened with t.next(), which also waits for the backend's answers. pastDoubleTapGuard
 * comes before a tap that follows a recent one, so the app does not drop it as a double tap.
 */
package com.vellarex.user

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.vellarex.test.shownTexts
import com.vellarex.user.home.UserHomeFragment
import com.vellarex.test.tapText
import com.vellarex.test.webPage
import com.vellarex.ibd.base.model.cache.UserLoginCache
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.robolectric.shadows.ShadowToast

/** K1 (the 我的 tab: name, points from the server, its rules page, its menus) leading to K5 (account info: gender, avatar), K20 (about) and K9 (passengers). */
@RunWith(RobolectricTestRunner::class)
class UserCentreTest {
    /**
     * Built fresh for each test: it starts a new backend on a free port (start(0)) and clears the
     * signed-in user.
     */
    private val t = UserTestSupport()

    @After
    fun stop() = t.stop()

    @Test
    fun userTabShowsTheAccountAndItsPointsThenAccountInfoChangesGender() {
        val account = t.server.accounts.account("13800000000")
        account.sex = "" // an account that never set its sex
        t.logIn()
        // Set after logIn but before userTab(), so the tab's request for the points already finds
        // 25 on the server.
        t.server.user.state(account).points = 25
        val main = t.userTab().get()
        val home = main.supportFragmentManager.fragments.single { it is UserHomeFragment }.requireView()
        t.waitFor("the points") { "25" in home.shownTexts() }
        main.tapText("积分说明")
        // The rules link starts its page asynchronously, so this only peeks at the started
        // activity; t.next() then takes it off the queue.
        t.waitFor("the points rules") { shadowOf(t.app).peekNextStartedActivity() != null }
        t.next().webPage().let { assertTrue(it, it.contains("积分规则")) }

        // Without this, the tap on the nickname would fall inside the double-tap window left by
        // the 积分说明 tap and be ignored.
        pastDoubleTapGuard()
        main.tapText(account.nickName)
        val info = t.next()
        // no sex set: 性别 reads 未知
        assertTrue(info.page.shownTexts().toString(), "未知" in info.page.shownTexts())
        info.tapText("性别")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Lets the dialog's posted work run before its choices are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        dialog.window!!.decorView.tapText("男")
        dialog.window!!.decorView.tapText("确定")
        t.waitFor("男 shown") { "男" in info.page.shownTexts() }
        // The change only counts once the server's account holds "1", not just when the page shows
        // 男.
        t.waitFor("the new gender") { account.sex == "1" }
        // a new avatar from the gallery comes back from the server
        info.tapText("头像")
        val photo = t.pickPhoto(info)
        // The avatar path saved in UserLoginCache is fetched back from the backend and must match
        // the picked PNG byte for byte.
        assertArrayEquals(photo, t.served(UserLoginCache.getUserInfo().img))
    }

    @Test
    fun aboutShowsTheVersionAndOpensPermissionManagement() {
        // There is no logIn here: the tab is opened signed out.
        t.userTab().get().tapText("关于我们")
        val about = t.next()
        assertTrue(about.page.shownTexts().any { it.startsWith("v") })
        about.tapText("检查更新")
        assertEquals("请前往应用商店检查更新", ShadowToast.getTextOfLatestToast())
        pastDoubleTapGuard()
        about.tapText("权限管理")
        val permissions = t.next()
        assertTrue(permissions.shownTexts().any { "CAMERA：未开启" in it })
    }

    @Test
    fun passengersFromTheUserTabLoadFromTheServer() {
        t.logIn()
        val state = t.server.user.state(t.server.accounts.account("13800000000"))
        // Seeded on the server before the tab opens, so the list page's first load returns it.
        state.passengers["p1"] = com.google.gson.JsonObject().apply { addProperty("passengerUuid", "p1"); addProperty("passengerName", "张三") }
        t.userTab().get().tapText("常用乘客")
        val page = t.next()
        t.waitFor("the passengers") { "张三" in page.page.shownTexts() }
        pastDoubleTapGuard()
        page.tapText("编辑")
        val edit = t.next()
        // The edit page is an EasyMainActivity hosting the fragment named in the className extra.
        assertEquals("com.vellarex.user.passenger.EditPassengerFragment", edit.intent.getStringExtra("className"))
        assertTrue(edit.page.shownTexts().toString(), "张三" in edit.page.shownTexts())
    }
}
