/*
 * Scans QR and bar codes from the camera preview or from an album picture and returns the decoded
 * text. The camera opens only after the permission callback has set granted and the surface
 * callback has set hasSurface, in whichever order they arrive, and it is closed on pause and when
 * the surface is lost. Each preview frame is rotated to portrait and decoded on a single worker
 * thread, and the decoding flag keeps at most one frame in flight; album pictures go through the
 * same decodeAsync path. The first decoded text triggers the beep and vibration chosen in
 * ZxingConfig, sets RESULT_OK with codedContent and finishes.
 */
package com.vellarex.ibd.base.model.scanning.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.permission.core.PermissionKind
import com.vellarex.ibd.base.model.permission.core.PermissionScene
import com.vellarex.ibd.base.model.permission.host.PermissionHosts
import com.vellarex.ibd.base.model.permission.ui.PermissionEntryController
import com.vellarex.ibd.base.model.scanning.bean.ZxingConfig
import com.vellarex.ibd.base.model.scanning.view.ViewfinderView
import java.util.EnumSet
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 描述：扫码页。相机预览的每一帧（或相册里选的图片）交给 zxing 识别；识别到内容后按配置响铃、振动，
 * 以 RESULT_OK 返回 extra "codedContent" 并关闭。配置来自 extra "zxingConfig"（ZxingConfig）。
 */
class CaptureActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private lateinit var config: ZxingConfig
    private val host = PermissionHosts.of(this)
    private lateinit var permission: PermissionEntryController
    private lateinit var preview: SurfaceView
    /**
     * Used only on the worker thread, one decode at a time, and reset after each attempt.
     */
    private val reader = MultiFormatReader()
    /**
     * A single thread runs decodes one after another, so the shared reader is never used by two
     * decodes at once.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /** One frame at a time is decoded; frames arriving meanwhile are dropped. */
    private val decoding = AtomicBoolean(false)
    private var camera: Camera? = null
    private var hasSurface = false
    private var granted = false

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires; a
     * cancelled pick has no data and is ignored.
     */
    private val album = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.let { decodeImage(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        @Suppress("DEPRECATION")
        config = intent.getSerializableExtra("zxingConfig") as? ZxingConfig ?: ZxingConfig()
        // Barcode mode tries QR plus eight 1D formats; otherwise QR is the only format tried.
        val formats = if (config.isDecodeBarCode) EnumSet.of(
            BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF, BarcodeFormat.CODABAR
        ) else EnumSet.of(BarcodeFormat.QR_CODE)
        reader.setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.CHARACTER_SET to "UTF-8"))

        findViewById<ViewfinderView>(R.id.viewfinder_view).apply {
            // The config holds color resource ids, which are resolved here into the color ints the
            // view paints with.
            reactColor = ContextCompat.getColor(context, config.reactColor)
            frameLineColor = ContextCompat.getColor(context, config.frameLineColor)
            scanLineColor = ContextCompat.getColor(context, config.scanLineColor)
        }
        findViewById<View>(R.id.bottomLayout).visibility = if (config.isShowbottomLayout) View.VISIBLE else View.GONE
        findViewById<View>(R.id.albumLayout).visibility = if (config.isShowAlbum) View.VISIBLE else View.GONE
        findViewById<View>(R.id.albumLayout).setOnClickListener {
            album.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
        }
        findViewById<View>(R.id.backIv).setOnClickListener { finish() }
        preview = findViewById(R.id.preview_view)
        preview.holder.addCallback(this)
        permission = PermissionEntryController(
            host, PermissionKind.CAMERA, findViewById(R.id.permission_entry_scan), PermissionScene.SCAN
        ).apply {
            onGranted = {
                granted = true
                openCamera()
            }
            // asked once: the system's dialog pauses the page, and its answer comes back to this same request
            attach()
            requestNow()
        }
    }

    /** Back in front with the permission (granted in the dialog or in the settings): the camera opens again. */
    override fun onResume() {
        super.onResume()
        if (host.isGranted(PermissionKind.CAMERA)) permission.requestNow()
    }

    override fun onPause() {
        // The camera is released on every pause; surfaceCreated or the permission path calls
        // openCamera again when the page returns.
        closeCamera()
        super.onPause()
    }

    override fun onDestroy() {
        permission.detach()
        // shutdownNow drops queued decodes; a decode that is already running may still post its
        // result, which onDecoded ignores once the page is finishing.
        worker.shutdownNow()
        super.onDestroy()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        hasSurface = true
        openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
        closeCamera()
    }

    /** The preview starts once both the camera permission and the surface are there. */
    private fun openCamera() {
        // Both callbacks call this method, and the guard lets only the later of them, with
        // everything in place, open the camera.
        if (camera != null || !hasSurface || !granted) return
        try {
            // Opens the first back-facing camera; it returns null when there is none, and the
            // preview then stays off.
            camera = Camera.open()
            camera?.apply {
                // Only the on-screen preview is turned; the frame bytes stay in sensor
                // orientation, which is why onPreviewFrame rotates them.
                setDisplayOrientation(90)
                setPreviewDisplay(preview.holder)
                setPreviewCallback(this@CaptureActivity)
                startPreview()
            }
        } catch (e: Exception) {
            // Releases a half-opened camera so that a later attempt can open it again.
            closeCamera()
            Toast.makeText(this, R.string.msg_camera_framework_bug, Toast.LENGTH_LONG).show()
        }
    }

    private fun closeCamera() {
        camera?.apply {
            // The callback is cleared first, so no frame arrives for a camera that has been
            // released.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /** A preview frame (NV21: its first width x height bytes are the luminance). */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        // Drops this frame while a decode is running. The flag is cleared only by the onNothing
        // callback, so after a successful decode it stays set and no more frames are decoded
        // before the page finishes.
        if (!decoding.compareAndSet(false, true)) return
        val size = camera.parameters.previewSize
        val upright = rotateLuminance(data, size.width, size.height)
        // After rotation, width and height swap: a 1280x720 frame becomes 720 wide and 1280 high,
        // and the whole area is decoded.
        decodeAsync(PlanarYUVLuminanceSource(upright, size.height, size.width, 0, 0, size.height, size.width, false)) {
            decoding.set(false)
        }
    }

    /** The luminance plane turned a quarter clockwise, matching the portrait display. */
    private fun rotateLuminance(data: ByteArray, width: Int, height: Int): ByteArray {
        val out = ByteArray(width * height)
        // Pixel (x, y) moves to row x, column height-1-y of the turned grid; in a 4x2 frame, (0,0)
        // lands at index 1 and (3,1) at index 6.
        for (y in 0 until height) for (x in 0 until width) out[x * height + height - 1 - y] = data[y * width + x]
        return out
    }

    /** A picture from the album; it either holds a code or the page says it found none. */
    private fun decodeImage(uri: Uri) {
        // Content that cannot be opened or that BitmapFactory cannot decode shows the failure
        // toast instead.
        val bitmap: Bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return scanFailed()
        // ARGB pixels for RGBLuminanceSource, one int per pixel; a 4000x3000 picture gives
        // 12,000,000 ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        decodeAsync(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)) { scanFailed() }
    }

    private fun scanFailed() = Toast.makeText(this, R.string.scan_failed_tip, Toast.LENGTH_SHORT).show()

    private fun decodeAsync(source: LuminanceSource, onNothing: () -> Unit) {
        worker.execute {
            val text = try {
                // decodeWithState reuses the hints set in onCreate instead of passing them on
                // every call.
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: ReaderException) {
                null
            } finally {
                // Runs on both success and failure, clearing the reader's state before the next
                // attempt.
                reader.reset()
            }
            // Both callbacks touch the UI (toast, result, finish), so they run on the main thread.
            runOnUiThread { if (text == null) onNothing() else onDecoded(text) }
        }
    }

    private fun onDecoded(text: String) {
        // A second decode that completes after finish() has been called is ignored, so the result
        // is set only once.
        if (isFinishing) return
        if (config.isPlayBeep) ToneGenerator(AudioManager.STREAM_MUSIC, 80).apply {
            startTone(ToneGenerator.TONE_PROP_BEEP, 150)
            // The generator is released only after the 150 ms tone has had time to play.
            Handler(Looper.getMainLooper()).postDelayed({ release() }, 150)
        }
        if (config.isShake) getSystemService(Vibrator::class.java)?.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        setResult(RESULT_OK, Intent().putExtra("codedContent", text))
        finish()
    }
}
