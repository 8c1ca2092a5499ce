/*
 * Drives the account pages as a user would, through UserTestSupport (t) and the server it holds,
 * whose accounts store each test reads back after acting. Each test signs in or not, opens a page,
 * fills fields by their hint and taps controls by their shown word. It then checks the latest
 * toast, the login cache and the account as the server now holds it. Toasts that the page raises
 * on the tap itself are asserted at once, while those that follow a server answer are awaited with
 * toast or t.waitFor. The logged-in account is 13800000000 with password 123456, as K4 and K8
 * accept those.
 */
package com.vellarex.user

import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.event.WxAuthResult
import com.vellarex.ibd.base.model.util.PreferencesUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.login.BindPhoneFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import com.vellarex.test.webPage

/** K3 (a new third-party account binds a phone), K4 (change password), K6 (security centre), K7 (real name), K8 (delete account). */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own support object, and
     * stop is called on it after each test.
     */
    private val t = UserTestSupport()

    @After
    fun stop() = t.stop()

    /**
     * Polls until the latest toast reads exactly text, so an earlier toast with other words does
     * not satisfy it.
     */
    private fun toast(text: String) = t.waitFor("the toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun k3NewAlipayAccountBindsAPhoneAndIsLoggedIn() {
        // LoginChildFragment opens this page when the server does not know the Alipay open id
        openFragment(t.app, BindPhoneFragment::class.java.name, "绑定手机号", Bundle().apply { putString("arg1", "1"); putString("arg2", "ali-open-7") })
        val page = t.openStarted()
        page.tap(R.id.btn)
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        page.type(R.id.ed_login_phone_num, "13900000007")
        page.tap(R.id.btn_get_verification_code)
        t.waitFor("the SMS code") { t.server.accounts.smsCode("13900000007") != null }
        // Picks a code that is sure to be wrong: 000000, unless the server happened to send
        // exactly that, in which case 111111.
        page.type(R.id.ed_verification_code, "000000".takeIf { it != t.server.accounts.smsCode("13900000007") } ?: "111111")
        page.tap(R.id.btn)
        toast("验证码错误")
        assertFalse(UserLoginCache.isLogin())
        page.type(R.id.ed_verification_code, t.server.accounts.smsCode("13900000007"))
        page.tap(R.id.btn)
        t.waitFor("login") { UserLoginCache.isLogin() }
        assertEquals("13900000007", UserLoginCache.getUserInfo().phone)
        // The open id passed as arg2 ends up on the new account, binding this phone to that Alipay
        // account.
        assertEquals("ali-open-7", t.server.accounts.account("13900000007").aliOpenId)
        assertTrue(page.isFinishing)
    }

    private fun securityCentre() = t.fromUserTab("安全中心")

    @Test
    fun k4ChangingThePasswordChecksTheOldOneThenLogsOut() {
        t.logIn()
        securityCentre().tapText("修改密码")
        val page = t.next()
        page.fill("请输入手机号", "13800000000")
        page.fill("请输入原密码", "654321")
        page.fill("请输入新密码", "abc12345")
        // One character short of the new password; the mismatch is asserted without waiting, so
        // the page itself rejects it.
        page.fill("请再次输入新密码", "abc1234")
        page.tapText("确认修改")
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast())
        page.fill("请再次输入新密码", "abc12345")
        page.tapText("确认修改")
        // 654321 is not the account's password, so the change is refused and the session stays.
        toast("原密码错误")
        assertTrue(UserLoginCache.isLogin())

        page.fill("请输入原密码", "123456")
        page.tapText("确认修改")
        toast("修改成功，请重新登录")
        assertEquals("abc12345", t.server.accounts.account("13800000000").password)
        assertFalse(UserLoginCache.isLogin())
        assertTrue(page.isFinishing)
        // Only the simple class name is compared; a missing extra gives null and fails the
        // assertion.
        assertEquals("LoginFragment", shadowOf(t.app).nextStartedActivity.getStringExtra("className")?.substringAfterLast('.'))
    }

    @Test
    fun k4AForgottenPasswordIsResetBySmsCodeAndLogsIn() {
        val main = t.userTab().get()
        main.tapText("点击登录")
        val login = t.next()
        pastDoubleTapGuard()
        login.tapText("忘记密码")
        // The first 忘记密码 tap opens a page that is only closed again; the second tap below opens
        // the reset form.
        t.next().let { closed -> closed.tapText("关闭"); assertTrue(closed.isFinishing) }
        pastDoubleTapGuard()
        login.tapText("忘记密码")
        val page = t.next()
        page.fill("请输入手机号", "13800000000")
        page.tapText("获取验证码")
        t.waitFor("the SMS code") { t.server.accounts.smsCode("13800000000") != null }
        page.fill("请输入验证码", t.server.accounts.smsCode("13800000000"))
        // Five characters, one under the six the hint asks for, so the length toast shows at once.
        page.fill("请设置新密码（6-16位）", "12345")
        page.fill("请再次输入新密码", "12345")
        page.tapText("确定")
        assertEquals("密码最少6位,最多16位", ShadowToast.getTextOfLatestToast())
        page.fill("请设置新密码（6-16位）", "newpass1")
        page.fill("请再次输入新密码", "newpass1")
        page.tapText("确定")
        t.waitFor("login") { UserLoginCache.isLogin() }
        assertEquals("newpass1", t.server.accounts.account("13800000000").password)
        assertTrue(page.isFinishing)
        login.tapText("关闭")
        assertTrue(login.isFinishing)
    }

    @Test
    fun k6SecurityCentreShowsTheConfiguredEntriesAndBindsWeChat() {
        t.logIn()
        // the app config as the launch page caches it
        AppConfigCache.putAppConfigCache(Gson().fromJson(t.server.content.appConfig(), object : TypeToken<List<DictionaryInfo>>() {}.type))
        val page = securityCentre()
        assertTrue(page.page.shownTexts().containsAll(listOf("微信授权", "支付宝授权", "实名认证", "隐私政策", "注销账户", "修改密码")))
        pastDoubleTapGuard()
        page.tapText("实名认证")
        assertEquals("com.vellarex.user.account.VerifiedFragment", shadowOf(t.app).nextStartedActivity.getStringExtra("className"))

        // what WXEntryActivity posts once WeChat answers the auth request
        EventBus.getDefault().post(WxAuthResult("wx-open-1"))
        // The binding goes through the server, so the test waits until 已授权 shows before reading
        // the account.
        t.waitFor("the bound WeChat") { "已授权" in page.page.shownTexts() }
        assertEquals("wx-open-1", t.server.accounts.account("13800000000").wxOpenId)
        page.tapText("微信授权")
        assertEquals("微信已授权", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun k7RealNameNeedsAValidIdNumberAndTheAgreement() {
        t.logIn()
        AppConfigCache.putAppConfigCache(Gson().fromJson(t.server.content.appConfig(), object : TypeToken<List<DictionaryInfo>>() {}.type))
        securityCentre().tapText("实名认证")
        val page = t.next()
        page.fill("请输入姓名", "张三")
        page.fill("请输入身份证号", "110105194912310021")
        page.tapText("提交")
        // The agreement is checked before the ID number, so this submission is refused for the
        // unticked box first.
        assertEquals("请阅读并同意用户隐私协议", ShadowToast.getTextOfLatestToast())
        page.tick("我已阅读并同意")
        page.tapText("提交")
        // The two ID numbers differ only in their last character; this one is refused, and the
        // status on the server stays 0.
        toast("身份证号码错误")
        assertEquals("0", t.server.accounts.account("13800000000").identityStatus)

        // Ending in X, the number is accepted, and both the server and the local user info move to
        // status 1.
        page.fill("请输入身份证号", "11010519491231002X")
        page.tapText("提交")
        t.waitFor("the page to close") { page.isFinishing }
        assertEquals("1", t.server.accounts.account("13800000000").identityStatus)
        assertEquals("1", UserLoginCache.getUserInfo().identityStatus)
    }

    @Test
    fun k8DeletingTheAccountNeedsItsPasswordAndWipesLocalData() {
        t.logIn()
        // A saved address, to show that deleting the account wipes local preferences too.
        PreferencesUtils.putString(t.app, "preferences_harvest_address", "[{\"address\":\"建设路1号\"}]")
        pastDoubleTapGuard()
        securityCentre().tapText("注销账户")
        val page = t.next()
        page.webPage().let { assertTrue(it, it.contains("账号注销协议")) }
        page.tapText("注销账号")
        assertEquals("请阅读并同意注销协议", ShadowToast.getTextOfLatestToast())
        page.tick("我已阅读并同意注销协议")

        // Each attempt taps 注销账号, fills the latest AlertDialog's password field after checking its
        // hint, and confirms with 确定.
        fun confirm(password: String) {
            page.tapText("注销账号")
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<TextView>(R.id.textView)!!.also { assertEquals("请输入登录密码", it.hint.toString()) }.text = password
            dialog.window!!.decorView.tapText("确定")
        }
        confirm("654321")
        // A wrong password keeps both the account and the session.
        toast("密码错误")
        assertTrue(UserLoginCache.isLogin())

        confirm("123456")
        t.waitFor("the page to close") { page.isFinishing }
        // The right password removes the account on the server, so account() now gives null for
        // the phone.
        assertNull(t.server.accounts.account("13800000000"))
        assertFalse(UserLoginCache.isLogin())
        assertNull(PreferencesUtils.getString(t.app, "preferences_harvest_address"))
    }
}
