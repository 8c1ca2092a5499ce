package com.vellarex.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.ibd.base.model.privacy.PrivacyConsentActivity
import com.vellarex.stubs.server.BackendServer
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URI
import java.time.Duration

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp`): starts the backend replacement on
 * the port of the base URL setting, lets Robolectric create HostApp from the manifest, launches the
 * launcher activity and follows the screens it opens by itself, then prints the texts on the last
 * screen and writes it to target/start-app.png. Not a test: its name keeps it out of the normal run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {

    @Test
    fun start() {
        // the base URL setting (UrlConfig); the server takes its port
        val setting = System.getProperty("vellarex.baseUrl", "http://127.0.0.1:18080/")
        val server = BackendServer.start(URI(setting).port)
        System.setProperty("vellarex.baseUrl", server.baseUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            say("backend replacement on ${server.baseUrl()}; application ${app.javaClass.name}")
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            follow(launcher)?.let { show(it) }
        } finally {
            server.stop()
        }
    }

    /**
     * Opens each activity the app starts by itself and returns the last one that is still open. On
     * the privacy consent page it taps 同意 as a user would, and its result goes back to the page
     * that asked for it.
     */
    private fun follow(first: Intent): Activity? {
        var intent: Intent? = first
        var current: Activity? = null
        val opened = ArrayList<Pair<Activity, Intent>>()
        var quiet = 0
        while (quiet < 20) {
            if (intent != null) {
                val name = intent.component!!.className
                val cls = try {
                    Class.forName(name)
                } catch (e: ClassNotFoundException) {
                    say("$name does not compile yet: the app stops here (see README, 'Left out').")
                    return current
                }
                say("-> ${cls.simpleName}")
                @Suppress("UNCHECKED_CAST")
                current = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
                opened.add(current to intent)
                quiet = 0
            }
            if (current is PrivacyConsentActivity && !current.isFinishing) {
                say("tap 同意 on the privacy consent page")
                current.findViewById<View>(com.vellarex.ibd.base.model.R.id.btn_agree)!!.performClick()
                val asker = opened[opened.size - 2].first
                shadowOf(asker).receiveResult(opened.last().second, shadowOf(current).resultCode, shadowOf(current).resultIntent)
                current = asker
            }
            settle()
            intent = shadowOf(current).nextStartedActivity
            if (intent == null) quiet++
        }
        return current
    }

    /** Lets the main looper run while the backend's answers come in on OkHttp's threads. */
    private fun settle() {
        val http = (RetrofitClient.INSTANCE.retrofit.callFactory() as OkHttpClient).dispatcher
        val end = System.currentTimeMillis() + 5_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        } while (http.runningCallsCount() > 0 && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collect(root, texts)
        say("screen ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}:")
        texts.forEach { println("    " + it.replace("\n", "\n    ")) }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start-app.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            say("screen written to ${png.path}")
        }
    }

    private fun collect(view: View, out: MutableList<String>) {
        // only what lies on screen: the pager keeps its other pages laid out beside it
        if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun say(line: String) = println("[StartApp] $line")
}
