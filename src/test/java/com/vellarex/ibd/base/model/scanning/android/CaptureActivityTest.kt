/*
 * Drives the QR scanner screen under Robolectric in two ways. The first test starts
 * CaptureActivity through a fragment's scan launcher. It feeds the scanner synthetic NV21 preview
 * frames until one holding a generated QR code makes it finish with the decoded text, then passes
 * that result back to the launcher and checks that the router opened the matching page. The second
 * test starts the scanner without camera permission. It walks the permission entry through a
 * refusal that may ask again, a permanent refusal, a grant from the settings page, and leaving the
 * page.
 */
package com.vellarex.ibd.base.model.scanning.android

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.scanning.bean.ZxingConfig
import com.vellarex.ibd.base.model.util.getScanCameraIntent
import com.vellarex.ibd.base.model.util.getScanLauncher
import com.vellarex.ibd.base.model.weidget.EncodingHandler
import com.vellarex.test.shownWithText
import com.vellarex.test.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** B3 (scanner part): a QR code seen by the camera comes back as "codedContent" and opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaptureActivityTest {

    class ScanPage : BaseFragment() {
        /**
         * The launcher is registered while the fragment is constructed, before it is added, which
         * is when activity-result launchers must be set up.
         */
        val scan = getScanLauncher(this)
        /**
         * The page needs no content; an empty View only gives the fragment a root.
         */
        override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = View(inflater.context)
    }

    /** An NV21 preview frame of the camera's preview size with the picture's grey levels in its middle. */
    private fun frameOf(text: String?, camera: Camera): ByteArray {
        val size = camera.parameters.previewSize
        // NV21 holds a full-size luminance plane followed by a half-size chroma plane, hence
        // width×height×3/2 bytes; every byte starts at -1, which is 0xFF unsigned, so the
        // luminance plane is white.
        val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
        if (text == null) return frame
        // The code takes three quarters of the shorter side; on a 640×480 preview that is 360,
        // placed at x0 = (640−360)/2 = 140 and y0 = (480−360)/2 = 60.
        val side = minOf(size.width, size.height) * 3 / 4
        val qr = EncodingHandler.createQRCode(text, side)!!
        val pixels = IntArray(side * side).also { qr.getPixels(it, 0, side, 0, 0, side, side) }
        val x0 = (size.width - side) / 2
        val y0 = (size.height - side) / 2
        for (y in 0 until side) for (x in 0 until side) {
            // Only the luminance plane is written; the low byte of each ARGB pixel is its blue
            // channel, which in a black-and-white bitmap equals its grey level.
            frame[(y0 + y) * size.width + x0 + x] = (pixels[y * side + x] and 0xFF).toByte()
        }
        return frame
    }

    /**
     * Polls done, pumping the main looper between checks so posted work and results are delivered;
     * it returns when done is true or time runs out, never failing itself, so callers assert
     * afterwards.
     */
    private fun waitUntil(millis: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aQrCodeInAPreviewFrameReturnsItsTextWhichOpensItsPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RouteDiscovery.discover(activity.application)
        // Granting the permission before the scanner starts keeps its permission entry hidden, as
        // asserted below.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val page = ScanPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        page.scan.launch(activity.getScanCameraIntent())
        // The launch went through the activity, so the scanner request is taken from the
        // activity's started-for-result queue.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, request.intent.component!!.className)
        // The camera intent must ask for no album button; getSerializableExtra without a class
        // argument is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        assertFalse((request.intent.getSerializableExtra("zxingConfig") as ZxingConfig).isShowAlbum)

        val capture = Robolectric.buildActivity(CaptureActivity::class.java, request.intent).setup().get()
        assertEquals(View.GONE, capture.findViewById<View>(R.id.permission_entry_scan)!!.visibility)
        val camera = Camera.open()
        val blank = frameOf(null, camera)
        // The lambda returns false, so this runs the full 300 ms, feeding the blank frame over and
        // over, and that must not end the scan.
        waitUntil(300) { capture.onPreviewFrame(blank, camera); false } // nothing in sight: the page keeps scanning
        assertFalse(capture.isFinishing)

        // the camera goes on sending frames; one that shows the code ends the scan
        val code = frameOf("/native?pagePath=informationAction&channelCode=21", camera)
        // The same frame is fed on each poll until the scanner finishes, bounded by the default 30
        // s.
        waitUntil { capture.onPreviewFrame(code, camera); capture.isFinishing }
        val result = shadowOf(capture)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("/native?pagePath=informationAction&channelCode=21", result.resultIntent.getStringExtra("codedContent"))

        // Handing the scanner's result back to the activity delivers it to the fragment's launcher
        // callback, whose effect is the page started below.
        shadowOf(activity).receiveResult(request.intent, result.resultCode, result.resultIntent)
        // Idling the main looper runs anything the callback queued before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.vellarex.user.infomation.InformationListFragment", opened.getStringExtra("className"))
        assertEquals("21", opened.getStringExtra("channelCode"))
    }

    /** The system's permission dialog, if the page opened one, answers with a refusal; [again] is whether it will ask again. */
    private fun CaptureActivity.refuse(again: Boolean): Boolean {
        // Returns false when the page has started no permission dialog since the last read, which
        // is how the test tells whether the page asked.
        val dialog = shadowOf(this).nextStartedActivityForResult ?: return false
        // The rationale flag set here decides what the page offers after the refusal: true leads
        // to 去开启, false to 去设置, as the test below follows.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, again)
        // The answer mimics the system dialog's result: the permissions-result extra holds one
        // denial for the single permission asked.
        val answer = Intent(dialog.intent).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(this).receiveResult(dialog.intent, Activity.RESULT_OK, answer)
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    @Test
    fun withoutTheCameraPermissionThePageShowsTheEntryAndAsksForIt() {
        // No camera permission is granted here, so the page starts with its permission entry
        // visible and requests the camera at once.
        val page = Robolectric.buildActivity(CaptureActivity::class.java, getScanCameraIntent(RuntimeEnvironment.getApplication())).setup()
        val capture = page.get()
        assertEquals(View.VISIBLE, capture.findViewById<View>(R.id.permission_entry_scan)!!.visibility)
        assertTrue(shadowOf(capture).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.CAMERA) ?: false)
        // the dialog pauses the page as on a phone; refused, the page asks no more until 去开启 is tapped
        page.pause()
        assertTrue(capture.refuse(again = true))
        page.resume()
        // After resuming, the page does not request again, so refuse finds no dialog and returns
        // false.
        assertFalse(capture.refuse(again = true))
        // the reason reads beside its action
        val reason = capture.window.decorView.shownWithText("相机权限未开启，无法扫码")!!
        // The message carries the view's size, so a text found but laid out at zero size shows its
        // size in the failure.
        assertTrue("${reason.width}x${reason.height}", reason.width > 0 && reason.height > 0)
        capture.tapText("去开启")
        // refused for good: 去设置; granted there, the page back in front opens the camera
        assertTrue(capture.refuse(again = false))
        capture.tapText("去设置")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(capture).nextStartedActivity.action)
        shadowOf(capture.application).grantPermissions(Manifest.permission.CAMERA)
        // Pausing and resuming mimics coming back from settings; on resume the page sees the grant
        // and hides the entry.
        page.pause().resume()
        assertEquals(View.GONE, capture.findViewById<View>(R.id.permission_entry_scan)!!.visibility)
        // 返回 leaves the page
        capture.tapText("返回")
        assertTrue(capture.isFinishing)
    }
}
