/*
 * Follows the user tab to a recruit the signed-in user launched, opens its share sheet, and checks
 * the three targets. It also checks that copy link puts the recruit's URL on the clipboard, closes
 * the sheet and shows a toast. UserTestSupport holds the stub server, signs in and moves between
 * screens, and is stopped after the test. The recruit is created over plain HTTP with the cached
 * token, and the returned uuid is what the clipboard URL must end with.
 */
package com.vellarex.ibd.base.model.easy

import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import com.vellarex.user.UserTestSupport
import com.vellarex.user.pastDoubleTapGuard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** M2: 我的 → 我的招募 → a recruit → 分享 lists the share targets; copy link puts the recruit's page URL on the clipboard and closes the sheet (the WeChat SDK does not load under Robolectric). */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val t = UserTestSupport()

    @After
    fun stop() = t.stop()

    /** A recruit the signed-in user launched (E8), as the launch page sends it. */
    private fun launchRecruit(): String {
        // Proxy.NO_PROXY sends the request straight to the stub server, ignoring any proxy
        // settings.
        val c = URL(t.server.baseUrl() + "custom/launchRecruit").openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // Uses the token cached by t.logIn, so logIn must run before this call.
        c.setRequestProperty("token", UserLoginCache.getUserInfo().token)
        c.outputStream.use { it.write("""{"upName":"平顶山站","upLat":"33.7466","upLng":"113.1613","downName":"鹰城广场","downLat":"33.761","downLng":"113.1855","goTime":"07:30","phone":"13800000000"}""".toByteArray()) }
        // The response's data field is the new recruit's uuid as a string.
        return com.google.gson.JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["data"].asString
    }

    @Test
    fun copyLinkOfMyRecruitPutsItsUrlOnTheClipboardAndCloses() {
        t.logIn()
        val uuid = launchRecruit()
        // The row text joins the boarding and alighting names with an arrow, followed by a sign-up
        // count; t.next() returns the activity started by the tap.
        val info = t.fromUserTab("我的招募").let { list -> list.tapText("平顶山站 → 鹰城广场  1人报名"); t.next() }
        pastDoubleTapGuard()
        info.tapText("分享")
        t.waitFor("the share sheet") { info.supportFragmentManager.findFragmentByTag("share") != null }
        val sheet = info.supportFragmentManager.findFragmentByTag("share") as ShareFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Reads the first three rows as laid out, so this checks both the targets and their order.
        assertEquals(listOf("复制链接", "微信", "微信朋友圈"), (0 until 3).map { (list.getChildAt(it) as ItemShareView).bean!!.name })
        // the sheet's targets take a touch (the list's item listener), not a click
        val item = generateSequence(list.shownWithText("复制链接")) { it.parent as? android.view.View }.first { it.parent == list }
        // Centre of that row in list coordinates, which is where dispatchTouchEvent on the list
        // expects the point.
        val x = item.left + item.width / 2f
        val y = item.top + item.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point form one tap for the list's touch
        // listener.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        t.waitFor("the sheet to close") { info.supportFragmentManager.findFragmentByTag("share") == null }
        val clipboard = info.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the end of the URL is fixed, so any host prefix passes.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("h5/recruit?recruitUuid=$uuid"))
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast())
    }
}
