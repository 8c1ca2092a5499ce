package com.vellarex.user

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vellarex.ibd.base.model.config.userIntegral
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.home.UserHomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** K1 (the user centre tab: name, points from the server) leading to K5 (account info: gender), and K20 (about). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserCentreTest {
    private val t = UserTestSupport()

    @After
    fun stop() {
        userIntegral = false
        t.stop()
    }

    @Test
    fun userHomeShowsTheAccountAndItsPointsThenAccountInfoChangesGender() {
        t.logIn()
        val account = t.server.accounts.account("13800000000")
        t.server.user.state(account).points = 25
        userIntegral = true
        openFragment(t.app, UserHomeFragment::class.java.name, "我的", Bundle())
        val home = t.openStarted()
        t.waitFor("the points") { home.findViewById<TextView>(R.id.user_integral_num)!!.text == "25" }
        assertEquals(account.nickName, home.findViewById<TextView>(R.id.tv_btn_login)!!.text.toString())

        pastDoubleTapGuard()
        home.tap(R.id.user_icon_rl)
        val info = t.openStarted()
        info.tap(R.id.rl_item_gender)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("男", info.findViewById<TextView>(R.id.tv_gender)!!.text.toString())
        t.waitFor("the new gender") { account.sex == "1" }

    }

    @Test
    fun aboutShowsTheVersionAndOpensPermissionManagement() {
        RouterForwardUtils.openWebOrNativeAction(t.app, "/native?pagePath=aboutInfoAction", "关于我们")
        val about = t.openStarted()
        assertTrue(about.findViewById<TextView>(R.id.tv_version_name)!!.text.startsWith("v"))
        about.tap(R.id.version_btn)
        assertEquals("请前往应用商店检查更新", ShadowToast.getTextOfLatestToast())
        pastDoubleTapGuard()
        about.tap(R.id.permission_manage_btn)
        val permissions = t.openStarted()
        val found = arrayListOf<android.view.View>()
        permissions.window.decorView.findViewsWithText(found, "CAMERA：未开启", android.view.View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
    }

    @Test
    fun passengersOpenedFromTheMenuWithoutDataLoadFromTheServer() {
        t.logIn()
        val state = t.server.user.state(t.server.accounts.account("13800000000"))
        state.passengers["p1"] = com.google.gson.JsonObject().apply { addProperty("passengerUuid", "p1"); addProperty("passengerName", "张三") }
        RouterForwardUtils.openWebOrNativeAction(t.app, "/native?pagePath=userPassengerAction", "常用乘客")
        val page = t.openStarted()
        val rows = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rl_select_passenger)!!
        t.waitFor("the passengers") { rows.adapter!!.itemCount == 1 }
    }

}
