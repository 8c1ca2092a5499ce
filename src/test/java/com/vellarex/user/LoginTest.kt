/*
 * Drives the login page from the user tab in two ways. Password login is first refused with a
 * wrong password and then accepted. SMS-code login reads the code from the server's accounts, and
 * the app then moves on to setting a password. Success is judged by UserLoginCache and by the
 * account data stored on the server.
 */
package com.vellarex.user

import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.test.shownTexts
import com.vellarex.user.home.UserHomeFragment
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** K2: 我的 → 点击登录 opens the login page, which logs in by password or by SMS code. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val t = UserTestSupport()

    @After
    fun stop() = t.stop()

    @Test
    fun passwordLoginFromTheUserTabSignsInAndTheTabShowsTheName() {
        val main = t.userTab()
        main.get().tapText("点击登录")
        val page = t.next()
        page.fill("请输入手机号", "13800000000")
        page.fill("请输入密码", "654321")
        page.tick("我已阅读并同意")
        page.page.tapText("登录")
        // A wrong password must show the refusal toast and leave the user logged out.
        t.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        assertFalse(UserLoginCache.isLogin())

        page.fill("请输入密码", "123456")
        page.page.tapText("登录")
        t.waitFor("login") { UserLoginCache.isLogin() }
        assertNotNull(UserLoginCache.getUserInfo().token)
        assertTrue(page.isFinishing)
        // Pausing and resuming the main activity lets the user tab refresh, after which it must
        // show the account's nickname from the server.
        main.pause().resume()
        val home = main.get().supportFragmentManager.fragments.single { it is UserHomeFragment }.requireView()
        assertTrue(t.server.accounts.account("13800000000").nickName in home.shownTexts())
    }

    @Test
    fun smsCodeLoginThenSetsAPassword() {
        val main = t.userTab().get()
        main.tapText("点击登录")
        val page = t.next()
        page.tapText("验证码登录")
        page.fill("请输入手机号", "13900000001")
        page.tapText("获取验证码")
        // The code exists only once the server has issued it for this number, so the test waits
        // before typing it.
        t.waitFor("the SMS code") { t.server.accounts.smsCode("13900000001") != null }
        page.fill("请输入验证码", t.server.accounts.smsCode("13900000001"))
        page.tick("我已阅读并同意")
        pastDoubleTapGuard()
        page.page.tapText("登录")
        t.waitFor("login") { UserLoginCache.isLogin() }
        // The cached user must be the phone number that logged in by code.
        assertEquals("13900000001", UserLoginCache.getUserInfo().phone)

        // a code login opens the set-password page next
        val setPassword = t.next()
        setPassword.fill("请输入新密码", "abc12345")
        setPassword.fill("请再次输入新密码", "abc12345")
        setPassword.tapText("确认修改")
        t.waitFor("the new password") { t.server.accounts.account("13900000001").password == "abc12345" }
    }
}
