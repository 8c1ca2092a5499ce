package com.vellarex.ibd.model.common.data.ad

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.vellarex.customize.bus.union.AdNativeExpressFragment
import com.vellarex.customize.bus.union.GDTSplashFragment
import com.vellarex.customize.bus.union.NativeUnifiedSplashFragment
import com.vellarex.ibd.base.model.app.HostApplication
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A3/A4 rest on this: no ad before consent; after it, each position gets its ad page with the
 * position id from the manifest, and a page that finds no ad hands control back through onFailure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class AdRepositoryTest {

    @Test
    fun adsWaitForConsentAndANoAdPageGivesControlBack() {
        val app = RuntimeEnvironment.getApplication() as HostApplication
        AdRepository.prepareAfterConsent()
        var failures = 0
        var shown: AdRepository.AdResult? = null
        AdRepository.loadAd(app, AdPosition.OPEN_SCREEN.value, { shown = it }, { failures++ })
        assertEquals(1, failures)
        assertEquals(null, shown)

        // consent given: the gated preparation runs at once (initOtherSDK is left out, its start-up
        // tasks run once per process)
        PrivacyConsentManager.setAgreed(true)
        AdRepository.prepareAfterConsent()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pages = listOf(
            AdPosition.OPEN_SCREEN to GDTSplashFragment::class.java,
            AdPosition.SECOND_OPEN_SCREEN to NativeUnifiedSplashFragment::class.java,
            AdPosition.HOME_PAGE_BANNER to AdNativeExpressFragment::class.java,
        )
        for ((position, page) in pages) {
            failures = 0
            AdRepository.loadAd(activity, position.value, { result ->
                val fragment = (result as AdRepository.AdResult.FragmentResult).fragment
                assertEquals(page, fragment.javaClass)
                assertEquals(position.value.replace('_', '-') + "-pos-id", fragment.requireArguments().getString("adId"))
                activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            }, { failures++ })
            assertEquals("${position.value} still showing", 0, failures)
            // the stand-in answers "no ad"; the splash pages keep their 2 s minimum first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals("${position.value} gave control back", 1, failures)
        }
        // a position with no id configured gives no ad at once
        AdRepository.loadAd(activity, "unknown", { shown = it }, { failures++ })
        assertEquals(2, failures)
        assertTrue(shown == null)
    }
}
