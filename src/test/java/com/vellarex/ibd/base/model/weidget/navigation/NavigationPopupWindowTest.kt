/*
 * Shows NavigationPopupWindow on a plain activity with fixed start and end coordinates and a mode
 * string, then taps a map entry in its content view. install registers a fake app package with an
 * ACTION_VIEW filter for a scheme in Robolectric's package manager. A tap then either starts that
 * package with the route in the uri's query or, with nothing installed, starts nothing and shows a
 * toast.
 */
package com.vellarex.ibd.base.model.weidget.navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.widget.TextView
import com.vellarex.ibd.base.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** M3: the station navigation popup hands the route to the chosen map app, or says it is missing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationPopupWindowTest {

    /**
     * Each pair is read as latitude then longitude, as the dlat check below shows for end.
     */
    private val start = doubleArrayOf(33.7453, 113.3004)
    private val end = doubleArrayOf(33.7671, 113.1926)

    private fun install(activity: Activity, pkg: String, scheme: String) {
        val app = ComponentName(pkg, "$pkg.Main")
        // An activity plus an intent filter for the scheme is what makes the package resolve for a
        // view intent with that scheme.
        shadowOf(activity.packageManager).addActivityIfNotPresent(app)
        shadowOf(activity.packageManager).addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    @Test
    fun stationRouteOpensTheInstalledMapAppOnFoot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = NavigationPopupWindow(activity, start, end, "2")
        popup.show()
        assertTrue(popup.isShowing)
        // The app is installed after the popup is shown, so its presence must be checked at tap
        // time.
        install(activity, "com.autonavi.minimap", "amapuri")
        popup.contentView.findViewById<TextView>(R.id.popup_gaode_map)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.autonavi.minimap", started.`package`)
        assertEquals("amapuri", started.data!!.scheme)
        // The mode passed to the constructor, 2 here, is sent as the t query parameter.
        assertEquals("2", started.data!!.getQueryParameter("t"))
        assertEquals("33.7671", started.data!!.getQueryParameter("dlat"))
        assertTrue(!popup.isShowing)
    }

    @Test
    fun aMissingMapAppIsReportedAndNothingStarts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = NavigationPopupWindow(activity, start, end, "1")
        popup.show()
        popup.contentView.findViewById<TextView>(R.id.popup_baidu_map)!!.performClick()
        // Idling the main looper runs anything the click queued before the empty start queue and
        // the toast are checked.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("未安装百度地图", ShadowToast.getTextOfLatestToast())
    }
}
