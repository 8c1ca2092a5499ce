/*
 * Turns an address string into a screen. openWebOrNativeAction classifies the address as a
 * native-page address, a web address or a route key, and every path ends in startFragmentRouter.
 * That method looks up the route's nav info in ActiveCache and redirects to login when the route
 * needs it and the user is logged out. It hands activity routes to startActivityRouter and
 * otherwise opens the fragment class mapped to the key, or ErrorInfoFragment when there is none.
 * Web pages are themselves a fragment route keyed by WEB_ROUTE, with url and title in the bundle.
 */
package com.vellarex.ibd.base.model.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.ErrorInfoFragment
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment

/**
 * 描述：页面跳转。一个地址可以是路由 key、网页地址（http/https，或服务器上的相对路径 "/file/..."），
 * 或原生页面地址 "/native?pagePath=KEY&k=v"（也可带服务器前缀），其参数作为字符串放入页面参数。
 * 需要登录的路由在未登录时改开登录页。
 */
object RouterForwardUtils {

    private const val WEB_ROUTE = "webContainerAction"
    /**
     * Matched anywhere in the address, so a server prefix in front of native? is tolerated.
     */
    private const val NATIVE_PATH = "native?"

    /** Request codes that name a route: 256 = the passenger picker. */
    private val requestCodeRoutes = mapOf(256 to "userPassengerAction")

    fun openWebOrNativeAction(
        mContext: Context?,
        routerPath: String?,
        title: String?,
        image: String? = null,
        bundle: Bundle? = null
    ) {
        if (mContext == null || routerPath.isNullOrBlank()) return
        val args = bundle ?: Bundle()
        val path = routerPath.trim()
        when {
            path.contains(NATIVE_PATH) -> {
                val uri = Uri.parse(path.substring(path.indexOf(NATIVE_PATH)).replaceFirst(NATIVE_PATH, "native://page?"))
                val key = uri.getQueryParameter("pagePath")
                if (key.isNullOrEmpty()) return
                for (name in uri.queryParameterNames) {
                    // Every other parameter is copied as a string and overwrites any value of the
                    // same name in the supplied bundle.
                    if (name != "pagePath") args.putString(name, uri.getQueryParameter(name))
                }
                startFragmentRouter(mContext, key, title ?: "", args)
            }
            // Checked after the native case, so a native address that starts with / or http never
            // lands here.
            path.startsWith("http://") || path.startsWith("https://") || path.startsWith("/") -> {
                if (image != null) args.putString("image", image)
                openWeb(mContext, getFullPath(path), title, args)
            }
            else -> startFragmentRouter(mContext, path, title ?: "", args)
        }
    }

    fun openWebPageAction(context: Context, url: String, title: String) {
        openWeb(context, url, title, Bundle())
    }

    private fun openWeb(context: Context, url: String, title: String?, args: Bundle) {
        args.putString("url", url)
        args.putString("title", title)
        startFragmentRouter(context, WEB_ROUTE, title ?: "", args)
    }

    fun startFragmentRouter(context: Context, key: String, title: String, bundle: Bundle = Bundle()) {
        val info = ActiveCache.getNavInfo(key)
        // Routes that ActiveCache does not know (null info) skip the login check and go straight
        // to the fragment path below.
        if (info != null && info.isNeedLogin && !UserLoginCache.isLogin()) {
            UserLoginCache.openLogin(context)
            return
        }
        if (info != null && !info.isIsFragment) {
            startActivityRouter(context, key, title, bundle)
            return
        }
        openFragment(context, ActiveCache.getRouterPath(key) ?: ErrorInfoFragment::class.java.name, title, bundle)
    }

    fun startFragmentRouter(context: Context, requestCode: Int, title: String, bundle: Bundle = Bundle()) {
        // A code without a mapping becomes its decimal text as the key; for example, 262 becomes
        // "262".
        startFragmentRouter(context, requestCodeRoutes[requestCode] ?: requestCode.toString(), title, bundle)
    }

    /** An activity route; a class that is not in the app opens the error page. */
    fun startActivityRouter(context: Context, key: String, title: String, bundle: Bundle = Bundle()) {
        val info = ActiveCache.getNavInfo(key)
        if (info != null && info.isNeedLogin && !UserLoginCache.isLogin()) {
            UserLoginCache.openLogin(context)
            return
        }
        val type = try {
            // Missing nav info gives an empty class name, which also throws ClassNotFoundException
            // and so ends on the error page.
            Class.forName(info?.className ?: "")
        } catch (e: ClassNotFoundException) {
            LogUtil.w("route $key: ${e.message}")
            null
        }
        if (type == null) {
            openFragment(context, ErrorInfoFragment::class.java.name, title, bundle)
            return
        }
        val intent = Intent(context, type).putExtras(bundle).putExtra("title", title)
        // A context that is not an activity needs NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
