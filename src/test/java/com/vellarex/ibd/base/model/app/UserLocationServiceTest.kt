/*
 * Starts the location service by adding a fragment that asks for location, feeds GPS fixes through
 * Robolectric's LocationManager shadow, and reads the outcome from UserLocationCache. Setup grants
 * fine location permission, enables GPS, sets a radius of 50000 and a city centre, and clears the
 * stored location, so the cache first answers with the centre. A fix near the centre is used as it
 * stands. A later fix far away leaves the centre as the location, while the raw position is kept
 * separately. The shared service is destroyed after the test.
 */
package com.vellarex.ibd.base.model.app

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLocationCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A page that wants the location starts the service; a fix in the city is used, one outside it or none gives the city centre. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserLocationServiceTest {

    /**
     * Bare BaseFragment whose only job is needLocation returning true; adding it to an activity is
     * what starts the service here.
     */
    class LocatingPage : BaseFragment() {
        override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = View(inflater.context)
        override fun needLocation() = true
    }

    /**
     * Destroys the service held by BaseModelApplication so it does not stay running after the
     * test.
     */
    @After
    fun stop() = BaseModelApplication.getUserLocationService().onDestroy()

    /**
     * Time and elapsedRealtimeNanos are set to now so each fix is current when simulated.
     */
    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun fixInsideTheCityIsUsedOtherwiseTheCentre() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        UserLocationCache.setRadius(50000)
        // Array order is latitude then longitude, which is what the latitude check below reads.
        UserLocationCache.setCityCenter(doubleArrayOf(33.73, 113.19))
        UserLocationCache.setLocation(null)
        val centre = UserLocationCache.getLocationLatLng()
        assertEquals(33.73, centre.latitude, 1e-9)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LocatingPage()).commitNow()

        // 0.02° north and 0.01° east of the centre, so the fix itself becomes the location.
        shadowOf(manager).simulateLocation(fix(33.75, 113.20))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(33.75, UserLocationCache.getLocationLatLng().latitude, 1e-9)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)) // updates come at most every 10 s
        shadowOf(manager).simulateLocation(fix(34.75, 113.62)) // about 120 km away
        shadowOf(Looper.getMainLooper()).idle()
        // Equality with the LatLng captured before any fix shows that the far fix falls back to
        // the centre; getRealPosition still holds the fix's latitude.
        assertEquals(centre, UserLocationCache.getLocationLatLng())
        assertEquals(34.75, UserLocationCache.getRealPosition()[0], 1e-9)
    }
}
