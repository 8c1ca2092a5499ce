/*
 * Full-page web container on BaseFragment. initRootView creates the binding and a WebHostView;
 * initChildView reads the arguments, sets up the host with a 15 s timeout, links page finish and
 * error to the page status views, and loads the url. While resumed it registers a back handler so
 * the back key first goes back in the page's history; onDestroyView releases the host and binding.
 */
package com.vellarex.ibd.base.model.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.databinding.BaseFragmentCommenWebviewBinding
import com.vellarex.ibd.base.model.event.WebViewContentHeightEvent
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.webview.PageMode
import com.vellarex.ibd.webview.WebHostListener
import com.vellarex.ibd.webview.WebHostSpec
import com.vellarex.ibd.webview.WebHostView
import org.greenrobot.eventbus.EventBus

/**
 * 描述：网页容器（路由 webContainerAction）。参数 "url"（相对路径按服务器地址补全）、"title"、
 * "arg1"（2 = 资讯页，顶部显示广告位 loadAD）。页面加载完成后发送 WebViewContentHeightEvent；
 * 返回键先在网页内后退；加载失败显示错误页，点击重试。
 */
open class WebViewFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(title: String, url: String): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("url", url)
            }
        }
    }

    /**
     * Both are nulled in onDestroyView; code that runs later finds null and returns early.
     */
    private var binding: BaseFragmentCommenWebviewBinding? = null
    private var webHost: WebHostView? = null
    /**
     * Reads webHost at call time, so after destroy it returns false and back is not consumed.
     */
    private val backHandler = WebBackRegistry.BackHandler {
        val host = webHost
        if (host != null && host.canGoBack()) {
            host.goBack()
            true
        } else {
            false
        }
    }

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = BaseFragmentCommenWebviewBinding.inflate(inflater, container, false)
        binding = b
        val host = WebHostView(inflater.context)
        b.webHostContainer.addView(host, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webHost = host
        return b.root
    }

    override fun initChildView() {
        super.initChildView()
        // Depends on initRootView having run; without the binding or host nothing is set up.
        val b = binding ?: return
        // arg1 of 2 shows the banner through loadAD; any other value, a missing key (read as 0) or
        // no arguments hides it.
        if (arguments?.getInt("arg1") == 2) loadAD(b.flBanner.id) else b.flBanner.visibility = View.GONE
        val url = getFullPath(arguments?.getString("url"))
        val host = webHost ?: return
        host.setSpec(WebHostSpec.Builder(url).mode(PageMode.Interactive).timeoutMs(15_000L).build())
        host.setListener(object : WebHostListener() {
            override fun onPageFinished(url: String, title: String?) {
                showPageContentStatus()
                val web = host.webView
                // contentHeight is in CSS pixels; multiplying by scale gives screen pixels, e.g.
                // 1000 × 2.75 = 2750.
                EventBus.getDefault().post(WebViewContentHeightEvent((web.contentHeight * web.scale).toInt()))
            }

            override fun onError(url: String, message: String) {
                showPageErrorStatus()
            }
        })
        // Retry from the error view reloads the same url.
        setUiStatusListener { host.load(url) }
        host.load(url)
    }

    /** The banner slot of an information page; subclasses put the ad into container [id]. */
    open fun loadAD(id: Int) {
        binding?.flBanner?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Registered on resume and removed on pause, so only the resumed page answers the back
        // key; register moves a handler already present to the end.
        WebBackRegistry.register(backHandler)
    }

    override fun onPause() {
        WebBackRegistry.unregister(backHandler)
        super.onPause()
    }

    override fun onDestroyView() {
        webHost?.onHostDestroy()
        webHost = null
        binding = null
        super.onDestroyView()
    }
}
