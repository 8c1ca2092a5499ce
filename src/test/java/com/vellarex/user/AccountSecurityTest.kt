package com.vellarex.user

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.event.WxAuthResult
import com.vellarex.ibd.base.model.router.RouterForwardUtils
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** K3 (a new third-party account binds a phone), K4 (change password), K6 (security centre), K7 (real name), K8 (delete account). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSecurityTest {
    private val t = UserTestSupport()

    @After
    fun stop() = t.stop()

    private fun open(key: String, title: String) = RouterForwardUtils.startFragmentRouter(t.app, key, title, Bundle()).let { t.openStarted() }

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
        page.type(R.id.ed_verification_code, "000000".takeIf { it != t.server.accounts.smsCode("13900000007") } ?: "111111")
        page.tap(R.id.btn)
        toast("验证码错误")
        assertFalse(UserLoginCache.isLogin())
        page.type(R.id.ed_verification_code, t.server.accounts.smsCode("13900000007"))
        page.tap(R.id.btn)
        t.waitFor("login") { UserLoginCache.isLogin() }
        assertEquals("13900000007", UserLoginCache.getUserInfo().phone)
        assertEquals("ali-open-7", t.server.accounts.account("13900000007").aliOpenId)
        assertTrue(page.isFinishing)
    }

    @Test
    fun k4ChangingThePasswordChecksTheOldOneThenLogsOut() {
        t.logIn()
        val page = open("ModifyPasswordFragment", "修改密码")
        page.type(R.id.ed_login_phone_num, "13800000000")
        page.type(R.id.ed_old_password, "654321")
        page.type(R.id.ed_new_password, "abc12345")
        page.type(R.id.ed_confirm_password, "abc1234")
        page.tap(R.id.btn_modify)
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast())
        page.type(R.id.ed_confirm_password, "abc12345")
        page.tap(R.id.btn_modify)
        toast("原密码错误")
        assertTrue(UserLoginCache.isLogin())

        page.type(R.id.ed_old_password, "123456")
        page.tap(R.id.btn_modify)
        toast("修改成功，请重新登录")
        assertEquals("abc12345", t.server.accounts.account("13800000000").password)
        assertFalse(UserLoginCache.isLogin())
        assertTrue(page.isFinishing)
        assertEquals("LoginFragment", shadowOf(t.app).nextStartedActivity.getStringExtra("className")?.substringAfterLast('.'))
    }

    @Test
    fun k4AForgottenPasswordIsResetBySmsCodeAndLogsIn() {
        UserLoginCache.openLogin(t.app)
        val login = t.openStarted()
        pastDoubleTapGuard()
        login.tap(R.id.tv_btn_retrieve_password)
        val page = t.openStarted()
        page.type(R.id.ed_phone_num, "13800000000")
        page.tap(R.id.btn_get_verification_code)
        t.waitFor("the SMS code") { t.server.accounts.smsCode("13800000000") != null }
        page.type(R.id.ed_verification_code, t.server.accounts.smsCode("13800000000"))
        page.type(R.id.ed_set_password, "12345")
        page.type(R.id.ed_confirm_password, "12345")
        page.tap(R.id.btn_register)
        assertEquals("密码最少6位,最多16位", ShadowToast.getTextOfLatestToast())
        page.type(R.id.ed_set_password, "newpass1")
        page.type(R.id.ed_confirm_password, "newpass1")
        page.tap(R.id.btn_register)
        t.waitFor("login") { UserLoginCache.isLogin() }
        assertEquals("newpass1", t.server.accounts.account("13800000000").password)
        assertTrue(page.isFinishing)
    }

    @Test
    fun k6SecurityCentreShowsTheConfiguredEntriesAndBindsWeChat() {
        t.logIn()
        AppConfigCache.putAppConfigCache(Gson().fromJson(t.server.content.appConfig(), object : TypeToken<List<DictionaryInfo>>() {}.type))
        val page = open("SafeCenterAction", "安全中心")
        listOf(R.id.rl_item_w_x_auth, R.id.rl_item_ali_auth, R.id.rl_item_certification).forEach {
            assertTrue(page.findViewById<android.view.View>(it)!!.isShown)
        }
        pastDoubleTapGuard()
        page.tap(R.id.rl_item_certification)
        assertEquals("com.vellarex.user.account.VerifiedFragment", shadowOf(t.app).nextStartedActivity.getStringExtra("className"))

        // what WXEntryActivity posts once WeChat answers the auth request
        EventBus.getDefault().post(WxAuthResult("wx-open-1"))
        t.waitFor("the bound WeChat") { page.findViewById<TextView>(R.id.tv_subtitle_w_x_auth)!!.text == "已授权" }
        assertEquals("wx-open-1", t.server.accounts.account("13800000000").wxOpenId)
        page.tap(R.id.rl_item_w_x_auth)
        assertEquals("微信已授权", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun k7RealNameNeedsAValidIdNumberAndTheAgreement() {
        t.logIn()
        val page = open("RealNameValidationAction", "实名认证")
        page.type(R.id.ed_name, "张三")
        page.type(R.id.ed_certificate, "110105194912310021")
        page.tap(R.id.btn)
        assertEquals("请阅读并同意用户隐私协议", ShadowToast.getTextOfLatestToast())
        page.findViewById<CheckBox>(R.id.cb_user_protocol)!!.isChecked = true
        page.tap(R.id.btn)
        toast("身份证号码错误")
        assertEquals("0", t.server.accounts.account("13800000000").identityStatus)

        page.type(R.id.ed_certificate, "11010519491231002X")
        page.tap(R.id.btn)
        t.waitFor("the page to close") { page.isFinishing }
        assertEquals("1", t.server.accounts.account("13800000000").identityStatus)
        assertEquals("1", UserLoginCache.getUserInfo().identityStatus)
    }

    @Test
    fun k8DeletingTheAccountNeedsItsPasswordAndWipesLocalData() {
        t.logIn()
        PreferencesUtils.putString(t.app, "preferences_harvest_address", "[{\"address\":\"建设路1号\"}]")
        pastDoubleTapGuard()
        open("SafeCenterAction", "安全中心").tap(R.id.rl_logout_service)
        val page = t.openStarted()
        page.tap(R.id.button)
        assertEquals("请阅读并同意注销协议", ShadowToast.getTextOfLatestToast())
        page.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true

        fun confirm(password: String) {
            page.tap(R.id.button)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<TextView>(R.id.textView)!!.text = password
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        confirm("654321")
        toast("密码错误")
        assertTrue(UserLoginCache.isLogin())

        confirm("123456")
        t.waitFor("the page to close") { page.isFinishing }
        assertNull(t.server.accounts.account("13800000000"))
        assertFalse(UserLoginCache.isLogin())
        assertNull(PreferencesUtils.getString(t.app, "preferences_harvest_address"))
    }
}
