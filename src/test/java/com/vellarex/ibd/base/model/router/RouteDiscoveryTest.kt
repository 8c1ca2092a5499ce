/*
 * Checks the route cache and the registry behind it. One test runs RouteDiscovery over the
 * Robolectric application and reads page class names, login flags and module application paths
 * back from ActiveCache. The other drives a RouteRegistry directly to see how a key registered
 * twice is handled under each conflict mode.
 */
package com.vellarex.ibd.base.model.router

import android.app.Application
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.smart.annotation.NavInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A1 (routes): the manifest's provider entries fill the route cache that every screen opens pages by. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteDiscoveryTest {

    @Test
    fun manifestProvidersRegisterRoutesAndModuleApplications() {
        // Discovery must run before any ActiveCache lookup below, since every assertion reads what
        // it stored.
        RouteDiscovery.discover(RuntimeEnvironment.getApplication())

        assertEquals("com.vellarex.ibd.base.model.webview.WebViewFragment", ActiveCache.getRouterPath("webContainerAction"))
        assertEquals("com.vellarex.user.login.LoginFragment", ActiveCache.getRouterPath("LoginFragment"))
        // needLogin takes the page's class name, not its route key, as these two checks show.
        assertTrue(ActiveCache.needLogin("com.vellarex.user.account.AccountInfoFragment"))
        assertFalse(ActiveCache.needLogin("com.vellarex.user.login.LoginFragment"))
        // an unknown key falls back to the error page
        assertEquals("com.vellarex.ibd.base.model.easy.ErrorInfoFragment", ActiveCache.getRouterPath("NetCarPayFragemt"))
        // containsAll rather than equality, so further module applications in the manifest do not
        // fail the test.
        val apps = ActiveCache.getAllApplicationPath()
        assertTrue(apps.containsAll(listOf(
            "com.vellarex.ibd.base.model.app.BaseModelApplication",
            "com.vellarex.customize.bus.http.app.HttpApplication",
            "com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication",
            "com.vellarex.customize.bus.union.UnionApplication")))
    }

    @Test
    fun aKeyRegisteredTwiceFollowsTheConflictMode() {
        val conflicts = mutableListOf<String>()
        // Under KEEP_FIRST a differing second registration is handed to the callback instead of
        // failing, and the callback collects each one reported.
        val keepFirst = RouteRegistry(RouteRegistry.ConflictMode.KEEP_FIRST) { conflicts += it }
        keepFirst.registerFragment("page", "a.First", false, false)
        keepFirst.registerFragment("page", "a.First", false, false) // identical: no conflict
        keepFirst.registerFragment("page", "a.Second", true, false)
        assertEquals("a.First", keepFirst.snapshot().navInfoMap["page"]!!.className)
        // Only the third call counts: the second repeats the first exactly, so there is one
        // conflict in all.
        assertEquals(1, conflicts.size)

        // With no mode given, the registry throws on a differing duplicate, as the next assertion
        // expects.
        val strict = RouteRegistry()
        strict.registerFragment("page", "a.First", false, false)
        assertThrows(IllegalStateException::class.java) { strict.registerFragment("page", "a.First", true, false) }
        // A legacy route whose NavInfo pageUrl differs from its key is rejected with
        // IllegalArgumentException, not IllegalStateException.
        assertThrows(IllegalArgumentException::class.java) {
            strict.registerLegacyRoute("other", NavInfo().apply { className = "a.B"; pageUrl = "different" })
        }
    }
}
