package com.vellarex.user

import android.app.Application
import android.widget.CheckBox
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.user.account.ModifyPassword2Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** K2: the login page, opened the way the app opens it, logs in by password or by SMS code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {
    private val t = UserTestSupport()

    @After
    fun stop() = t.stop()

    private fun openLogin() = UserLoginCache.openLogin(t.app).let { t.openStarted() }

    @Test
    fun passwordLoginSignsInWithTheServersTokenAndClosesThePage() {
        val page = openLogin()
        page.type(R.id.ed_login_phone_num, "13800000000")
        page.type(R.id.ed_login_password, "654321")
        page.findViewById<CheckBox>(R.id.cb_user_protocol)!!.isChecked = true
        page.tap(R.id.btn_login)
        t.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        assertFalse(UserLoginCache.isLogin())

        page.type(R.id.ed_login_password, "123456")
        page.tap(R.id.btn_login)
        t.waitFor("login") { UserLoginCache.isLogin() }
        assertEquals("13800000000", UserLoginCache.getUserInfo().phone)
        assertNotNull(UserLoginCache.getUserInfo().token)
        assertTrue(page.isFinishing)
    }

    @Test
    fun smsCodeLoginThenSetsAPassword() {
        val page = openLogin()
        page.tap(R.id.tv_btn_code_login)
        page.type(R.id.ed_login_phone_num, "13900000001")
        page.tap(R.id.btn_get_verification_code)
        t.waitFor("the SMS code") { t.server.accounts.smsCode("13900000001") != null }
        page.type(R.id.ed_verification_code, t.server.accounts.smsCode("13900000001"))
        page.findViewById<CheckBox>(R.id.cb_user_protocol)!!.isChecked = true
        // past the double-tap guard of an earlier page
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        page.tap(R.id.btn_login)
        t.waitFor("login") { UserLoginCache.isLogin() }
        assertEquals("13900000001", UserLoginCache.getUserInfo().phone)

        // a code login opens the set-password page next
        val next = shadowOf(t.app).nextStartedActivity
        assertEquals(ModifyPassword2Fragment::class.java.name, next.getStringExtra("className"))
        val setPassword = org.robolectric.Robolectric.buildActivity(com.vellarex.ibd.base.model.easy.EasyMainActivity::class.java, next).setup().get()
        setPassword.type(R.id.ed_new_password, "abc12345")
        setPassword.type(R.id.ed_confirm_password, "abc12345")
        setPassword.tap(R.id.btn_modify)
        t.waitFor("the new password") { t.server.accounts.account("13900000001").password == "abc12345" }
    }
}
