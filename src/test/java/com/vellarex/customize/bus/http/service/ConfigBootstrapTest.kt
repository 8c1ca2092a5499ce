/*
 * Runs the two start-up tasks of HttpStartInitService against a local BackendServer and checks
 * what they leave in AppConfigCache and TransferLineCache. runTasks counts completion callbacks
 * and idles the main looper until both tasks have reported, failing after 30 seconds. The second
 * test stops the server before running the tasks. Both tasks must still report done, and the
 * caches must keep the values read beforehand.
 */
package com.vellarex.customize.bus.http.service

import android.app.Application
import android.os.Looper
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.cache.TransferLineCache
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A1 (config bootstrap): the two post-consent start-up tasks fill the app config, pay channel and transfer-line caches from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigBootstrapTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        BaseAppLogic().attach(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun runTasks(): HttpStartInitService {
        val service = HttpStartInitService()
        // Each completion callback adds one, so a count of 2 means both tasks ended, whether or
        // not they succeeded.
        var done = 0
        service.startAuth { done++ }
        service.startDictionaries { done++ }
        val until = System.currentTimeMillis() + 30_000
        while (done < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Both callbacks are required even when the backend cannot be reached.
        assertEquals("both start-up tasks report done", 2, done)
        return service
    }

    @Test
    fun startupTasksCacheAppConfigPayChannelsAndTransferLines() {
        runTasks()
        assertEquals("1", AppConfigCache.getAppConfigValue("informationReadCountStatus"))
        // Pay channels are compared by their remark, in the order the cache returns them.
        assertEquals(listOf("alipay", "wechat"), AppConfigCache.getAppPayChannel().map { it.remark })
        // HCL001: line name -> line code, from the backend's seed lines
        assertEquals("0001", TransferLineCache.getLine("1路"))
    }

    @Test
    fun unreachableBackendStillEndsStartupAndLeavesCachesAsTheyWere() {
        // toList copies the channels before the tasks run, so later cache changes cannot alter
        // this snapshot.
        val payBefore = AppConfigCache.getAppPayChannel().toList()
        val configBefore = AppConfigCache.getAppConfigValue("informationReadCountStatus")
        // With the server stopped, every start-up request fails.
        server.stop()
        runTasks()
        assertEquals(payBefore, AppConfigCache.getAppPayChannel().toList())
        assertEquals(configBefore, AppConfigCache.getAppConfigValue("informationReadCountStatus"))
    }
}
