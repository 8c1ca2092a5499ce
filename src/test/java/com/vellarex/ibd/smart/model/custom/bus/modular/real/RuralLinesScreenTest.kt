package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.LineDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C8: the rural lines of a group (农村客运 on the home grid: route RBRuralLines, arg lineId) are listed with their ends and hours; a line opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuralLinesScreenTest {
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    @Test
    fun c8TheGroupsRuralLinesAreListedAndOpenTheirDetails() {
        val page = t.fromHome("农村客运")
        val list = page.findViewById<RecyclerView>(R.id.cus_recyclerview)!!
        t.waitFor("the rural lines") { list.adapter!!.itemCount == 2 }
        list.layOut()
        val first = list.getChildAt(0).texts()
        assertTrue(first.toString(), first.containsAll(listOf("乡村1路", "东环路", "焦店镇", "早 07:00 晚18:00")))
        // the channel-70 banner under the lines: its picture in a band as high as the home page's
        val band = page.findViewById<View>(R.id.vp_information)!!
        t.waitFor("the banner's picture") { band.findViewById<ImageView>(com.vellarex.customize.bus.http.R.id.iv_banner)?.drawable is BitmapDrawable }
        assertEquals(View.VISIBLE to (120 * band.resources.displayMetrics.density).toInt(), band.visibility to band.height)
        list.getChildAt(1).performClick()
        val line = shadowOf(t.app).nextStartedActivity
        assertEquals(listOf(LineDetailsFragment::class.java.name, "乡村2路"), listOf(line.getStringExtra("className"), line.getStringExtra("title")))
    }
}
