package com.vellarex.ibd.base.model.app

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
        PostConsentStartup.register(-1, "failing") { throw IllegalStateException("boom") }
        assertEquals(emptyList<String>(), ran)

        PrivacyConsentManager.setAgreed(true)
        app.initOtherSDK()
        assertEquals(listOf("sdk", "first", "second"), ran)
        // once agreed, gated work runs at once
        PrivacySdkGate.runWhenAgreed("late") { ran += "late" }
        assertEquals("late", ran.last())
    }
}
