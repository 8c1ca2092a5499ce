package com.vellarex.test

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What a user does on a screen: finds a control by the word it shows and taps it. A blank control, a
 * control 0 px high or pushed off the screen, an icon with no picture, or a word whose views take no
 * tap fails the test.
 */

/** Every text shown under this view, in layout order. */
fun View.shownTexts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** The first view shown under this one whose text (or, for an image, content description) is exactly [word]. */
fun View.shownWithText(word: String): View? = when {
    !isShown -> null
    this is TextView && text.toString() == word -> this
    this !is TextView && contentDescription?.toString() == word -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownWithText(word) }
    else -> null
}

/**
 * Taps what shows [word] as a user would: the view must lie on the screen with a size (scrolled to,
 * as a user scrolls), and it or the nearest view around it must take the tap. A word no view shows is
 * looked for among the screen's Compose texts.
 */
fun View.tapText(word: String) {
    val view = shownWithText(word) ?: return tapComposed(word)
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    assertTrue("\"$word\" has no size (${view.width}x${view.height})", view.width > 0 && view.height > 0)
    assertTrue("\"$word\" lies off the screen", view.getGlobalVisibleRect(Rect()))
    // a round button's circle alone shows nothing of what it does
    assertTrue("\"$word\" draws nothing", view !is ImageView || view.drawable != null || view.background != null && view !is FloatingActionButton)
    var target: View? = view
    while (target != null) {
        val parent = target.parent
        if (target.hasOnClickListeners()) {
            target.performClick()
            return
        }
        if (parent is AdapterView<*>) {
            val position = parent.getPositionForView(target)
            parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
            return
        }
        target = parent as? View
    }
    fail("\"$word\" takes no tap")
}

/** This node and every node under it. */
private fun SemanticsNode.withChildren(): List<SemanticsNode> = listOf(this) + children.flatMap { it.withChildren() }

/** The Compose nodes shown under this view. */
@OptIn(ExperimentalComposeUiApi::class)
private fun View.composed(): List<SemanticsNode> = when {
    !isShown -> emptyList()
    // Compose lays out what changed when it draws, which the test host never does
    this is RootForTest -> also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode.withChildren()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composed() }
    else -> emptyList()
}

/** Taps the Compose text [word]: it must have a size, and it or a node around it must take the tap. */
private fun View.tapComposed(word: String) {
    val node = composed().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == word }
        ?: return fail("nothing on screen shows \"$word\": ${shownTexts()}")
    assertTrue("\"$word\" has no size", node.size.width > 0 && node.size.height > 0)
    var target: SemanticsNode? = node
    while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
    target?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: fail("\"$word\" takes no tap")
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.tapText(word: String) = window.decorView.tapText(word)

fun Activity.shownTexts(): List<String> = window.decorView.shownTexts()

/** The page the screen's web view was asked to load, as the server answers it (a WebView here loads nothing itself). */
fun Activity.webPage(): String {
    fun View.web(): android.webkit.WebView? = this as? android.webkit.WebView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).web() } }
    val url = shadowOf(window.decorView.web() ?: error("no web view on screen")).lastLoadedUrl
    val c = java.net.URL(url).openConnection(java.net.Proxy.NO_PROXY) as java.net.HttpURLConnection
    return if (c.responseCode == 200) c.inputStream.reader().readText() else "HTTP ${c.responseCode} $url"
}
