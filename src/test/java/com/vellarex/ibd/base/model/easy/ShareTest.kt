package com.vellarex.ibd.base.model.easy

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.util.ShareUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** M2: the share sheet lists its targets; copy link puts the page URL on the clipboard and closes the sheet (the WeChat SDK does not load under Robolectric). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareTest {

    private fun openAndTap(activity: FragmentActivity, position: Int) {
        ShareUtils.initShare(activity, "http://127.0.0.1:18080/recruit/7", "线路招募", null, "一起报名")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("share") as ShareFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(listOf("复制链接", "微信", "微信朋友圈"), (0 until 3).map { (list.getChildAt(it) as ItemShareView).bean!!.name })
        val item = list.getChildAt(position)
        val x = item.left + item.width / 2f
        val y = item.top + item.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("share"))
    }

    @Test
    fun copyLinkPutsTheUrlOnTheClipboardAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openAndTap(activity, 0)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://127.0.0.1:18080/recruit/7", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast())
    }
}
