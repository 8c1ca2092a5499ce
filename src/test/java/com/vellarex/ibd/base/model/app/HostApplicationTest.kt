/*
 * Runs HostApplication as the Robolectric application and checks that start-up has already listed
 * the base module application, stored the application in BaseAppLogic and set up the theme. It
 * then queues work behind consent: a gated SDK block, an async task at order 1, a task at order 0
 * and a throwing task at order -1. The check requires that nothing runs until setAgreed and
 * initOtherSDK. It then pumps the main looper until three entries arrive and checks their order.
 */
package com.vellarex.ibd.base.model.app

import android.os.Looper
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.privacy.PostConsentStartup
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager
import com.vellarex.ibd.base.model.privacy.PrivacySdkGate
import com.vellarex.ibd.model.common.data.ui.theme.ThemeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A1 (start-up): the base application discovers routes, starts the module applications, and holds consent-gated work until consent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class HostApplicationTest {

    @Test
    fun modulesStartAtOnceAndGatedWorkRunsInOrderOnlyAfterConsent() {
        val app = RuntimeEnvironment.getApplication() as HostApplication
        assertTrue(ActiveCache.getAllApplicationPath().contains(BaseModelApplication::class.java.name))
        assertSame(app, BaseAppLogic.getApplication())
        assertTrue(ThemeManager.isInitialized())

        val ran = mutableListOf<String>()
        PrivacySdkGate.runWhenAgreed("sdk") { ran += "sdk" }
        PostConsentStartup.registerAsync(1, "second") { done -> ran += "second"; done() }
        PostConsentStartup.register(0, "first") { ran += "first" }
        // This task adds nothing, and the expected list shows that its exception does not stop the
        // tasks after it.
        PostConsentStartup.register(-1, "failing") { throw IllegalStateException("boom") }
        assertEquals(emptyList<String>(), ran)

        PrivacyConsentManager.setAgreed(true)
        app.initOtherSDK()
        // the http module's start-up tasks (order 0 and 1) answer asynchronously, on the main looper
        val until = System.currentTimeMillis() + 30_000
        while (ran.size < 3 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The gated SDK block runs first; "first" (order 0) comes before "second" (order 1)
        // although "second" was registered earlier, so order follows the number, not registration.
        assertEquals(listOf("sdk", "first", "second"), ran)
        // once agreed, gated work runs at once
        PrivacySdkGate.runWhenAgreed("late") { ran += "late" }
        assertEquals("late", ran.last())
    }
}
