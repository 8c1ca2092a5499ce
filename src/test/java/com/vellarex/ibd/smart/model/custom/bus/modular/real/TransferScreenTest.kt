package com.vellarex.ibd.smart.model.custom.bus.modular.real

import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.google.gson.Gson
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.dao.TransferDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** C10: a journey from 火车站 to 第一人民医院 (route PlanManagerFragment) lists bus plans; a plan opens its steps with the line to board. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransferScreenTest {
    private val t = RealTimeScreens()

    @After
    fun stop() = t.stop()

    @Test
    fun c10ThePlansOfAJourneyOpenTheirStepsAndTheJourneyIsKeptInHistory() {
        val args = Bundle().apply {
            putString("start", Gson().toJson(PoiInfo("火车站", "", 33.7466, 113.1613)))
            putString("end", Gson().toJson(PoiInfo("第一人民医院", "", 33.7686, 113.2046)))
        }
        RouterForwardUtils.startFragmentRouter(t.app, "PlanManagerFragment", "线路详情", args)
        val page = t.openStarted()
        t.waitFor("the plans") { page.views<androidx.recyclerview.widget.RecyclerView>().any { it.texts().any { s -> s.startsWith("1路") } } }
        assertEquals("火车站", TransferDao.geTransferHistory()!!.first().start.name)
        val plans = page.views<androidx.recyclerview.widget.RecyclerView>().first { it.texts().any { s -> s.startsWith("1路") } }
        plans.getChildAt(0).performClick()
        val details = t.openStarted()
        t.waitFor("the steps") { details.texts().any { it.contains("第一人民医院") } }
        assertTrue(details.texts().toString(), details.texts().any { it.startsWith("1路") })
    }
}
