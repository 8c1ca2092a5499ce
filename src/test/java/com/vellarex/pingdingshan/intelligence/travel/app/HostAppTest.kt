/*
 * Checks the start-up state that Robolectric's HostApp leaves behind: the city and database
 * settings in the caches, the module applications it registers, and the app held by BaseAppLogic.
 * It then loads the open-screen ad twice. Before privacy consent, loadAd must fail once. After
 * setAgreed and initOtherSDK, it must serve a GDTSplashFragment without a second failure.
 */
package com.vellarex.pingdingshan.intelligence.travel.app

import com.vellarex.customize.bus.union.GDTSplashFragment
import com.vellarex.customize.bus.union.UnionApplication
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.cache.AppConfig
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.model.widget.app.WidgetApplication
import com.vellarex.pingdingshan.intelligence.travel.config.cityCenter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A1 (start-up): HostApp from the manifest sets up the city, starts the module applications, and the ad module serves only after consent. */
@RunWith(RobolectricTestRunner::class)
class HostAppTest {

    @Test
    fun hostAppSetsUpTheCityAndStartsTheModulesWithAdsAfterConsent() {
        // The cast fails the test unless the manifest's application class is HostApp, whose
        // start-up Robolectric has already run by the time the test body starts.
        val app = RuntimeEnvironment.getApplication() as HostApp
        assertEquals("平顶山", UserLocationCache.getCityName())
        assertEquals("0375", UserLocationCache.getCityCode())
        assertEquals("410400", UserLocationCache.getHeaderCityCode())
        // A delta of 0.0 demands that every coordinate equals the configured cityCenter exactly.
        assertArrayEquals(cityCenter, UserLocationCache.getCityCenter(), 0.0)
        assertEquals("pdsBus.db", AppConfig.databaseName)
        assertTrue(UserLoginCache.isWeChatLogin())
        val modules = ActiveCache.getAllApplicationPath()
        assertTrue(modules.containsAll(listOf(UnionApplication::class.java.name, WidgetApplication::class.java.name)))
        assertSame(app, BaseAppLogic.getApplication())

        var failures = 0
        var served: AdRepository.AdResult? = null
        // The count is read right after loadAd returns, so the test relies on the callbacks having
        // run by then.
        AdRepository.loadAd(app, AdPosition.OPEN_SCREEN.value, { served = it }, { failures++ })
        assertEquals(1, failures)

        PrivacyConsentManager.setAgreed(true)
        app.initOtherSDK()
        AdRepository.loadAd(app, AdPosition.OPEN_SCREEN.value, { served = it }, { failures++ })
        // Still 1: the second load must not reach the failure callback. If nothing was served, or
        // another kind of result was, the cast below fails the test.
        assertEquals(1, failures)
        assertTrue((served as AdRepository.AdResult.FragmentResult).fragment is GDTSplashFragment)
    }
}
