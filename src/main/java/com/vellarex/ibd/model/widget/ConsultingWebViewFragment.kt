/*
 * WebView fragment that, after the base ad loading, requests the information-container-top ad; if
 * the result is a fragment it is added as a child under the given id, and a resource-id result is
 * ignored.
 */
package com.vellarex.ibd.model.widget

import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository

class ConsultingWebViewFragment : WebViewFragment() {

    override fun loadAD(id: Int) {
        super.loadAD(id)
        // A detached fragment has no context, so no ad is requested.
        val ctx = this.context ?: return
        AdRepository.loadAd(ctx, AdPosition.INFORMATION_CONTAINER_TOP.value, { adResult ->
            if (!isAdded) return@loadAd
            when (adResult) {
                is AdRepository.AdResult.ResIdResult -> Unit
                is AdRepository.AdResult.FragmentResult -> onAddChildFragment(id, adResult.fragment)
            }
        })
    }
}
