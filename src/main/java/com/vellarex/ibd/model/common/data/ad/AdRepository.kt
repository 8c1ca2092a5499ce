/*
 * Turns an ad slot key into an ad page ready to show. loadAd picks a route from the key, reads the
 * slot id from manifest meta-data, checks consent, then fetches the routed fragment and hands it
 * over with the id in its arguments. loadAd fails until prepareAfterConsent's gated block has set
 * prepared.
 */
package com.vellarex.ibd.model.common.data.ad

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager
import com.vellarex.ibd.base.model.privacy.PrivacySdkGate

/**
 * 描述：广告入口。按广告位找到广告位 id（manifest meta-data `com.vellarex.ibd.ad.<position>`）和
 * 广告页面（路由 splashAd / splash2Ad / bannerAd，由广告模块注册），交给调用方展示。
 * 同意隐私政策之前（或撤回同意后）、广告位未配置或广告模块不在时走 onFailure；广告页面的 adEnd 也走 onFailure。
 */
object AdRepository {

    sealed class AdResult {
        /** 广告页面，由调用方放进自己的容器。 */
        class FragmentResult(val fragment: Fragment) : AdResult()

        /** 本地图片广告。 */
        class ResIdResult(@DrawableRes val resId: Int) : AdResult()
    }

    /**
     * Starts false and is set only inside the consent-gated block, never cleared here.
     */
    private var prepared = false

    /** Ads are served only once the user has agreed to the privacy policy. */
    fun prepareAfterConsent() {
        PrivacySdkGate.runWhenAgreed("ad-repository") { prepared = true }
    }

    fun loadAd(
        context: Context?,
        position: String,
        onSuccess: (AdResult) -> Unit,
        onFailure: (() -> Unit)? = null
    ) {
        val route = when (position) {
            AdPosition.OPEN_SCREEN.value -> "splashAd"
            AdPosition.SECOND_OPEN_SCREEN.value -> "splash2Ad"
            else -> "bannerAd"
        }
        val adId = context?.let { positionId(it, position) }
        // A null context also gives a null adId and lands here; with a null onFailure the failure
        // goes unreported.
        if (!prepared || !PrivacyConsentManager.isAgreed() || adId.isNullOrEmpty()) {
            onFailure?.invoke()
            return
        }
        val fragment = ActiveCache.getRouterFragment(route)
        // Without the ad module the route gives the error page, which is no ad.
        if (fragment !is AdCallback) {
            onFailure?.invoke()
            return
        }
        fragment.arguments = bundleOf("adId" to adId)
        // The ad's own end is reported as onFailure, so the host resumes its flow through one
        // callback whether or not an ad showed.
        fragment.adEnd = { onFailure?.invoke() }
        onSuccess(AdResult.FragmentResult(fragment))
    }

    private fun positionId(context: Context, position: String): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Meta-data of any type is read through toString, so an integer id comes back as its
        // decimal text.
        return info.metaData?.get("com.vellarex.ibd.ad.$position")?.toString()
    }
}
