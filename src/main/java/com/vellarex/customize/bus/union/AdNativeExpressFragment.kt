/*
 * Loads one native express ad for the ad id in the fragment's arguments and places its view in the
 * binding's banner container. initChildView builds the NativeExpressAD with a listener and
 * requests a single ad. The listener renders and attaches the first returned view. It calls adEnd
 * when no ad is available or the ad is closed, so the host can move on. The attached view is kept
 * in nativeAdView so that onDestroy can release it.
 */
package com.vellarex.customize.bus.union

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.union.databinding.AdFragmentAdNativeExpressBinding
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.model.common.data.ad.AdCallback
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class AdNativeExpressFragment : BaseFragment(), AdCallback {

    /**
     * Set by the host. While it is null, no-ad and close events are only logged.
     */
    override var adEnd: (() -> Unit)? = null

    private lateinit var binding: AdFragmentAdNativeExpressBinding

    private lateinit var nativeExpressAd: NativeExpressAD

    /**
     * Null until an ad loads, and cleared again in onDestroy.
     */
    private var nativeAdView: NativeExpressADView? = null

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AdFragmentAdNativeExpressBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        // The width fills the parent, and the height follows the rendered ad's content.
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A missing adId argument falls back to an empty string, but requireArguments throws if
        // the fragment has no arguments at all.
        nativeExpressAd = NativeExpressAD(
            requireActivity(),
            ADSize(width, height),
            requireArguments().getString("adId", ""),
            object : NativeExpressAD.NativeExpressADListener {
                override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                    LogUtil.d("AdNativeExpressFragment", "onADLoaded: $adList")
                    if(!adList.isNullOrEmpty()){
                        // Only the first view is used, and loadAD(1) below asks for just one ad.
                        val adView = adList.first()
                        nativeAdView = adView
                        // The view is rendered before it is added to the container. A render
                        // failure is only logged in onRenderFail and does not call adEnd.
                        adView.render()
                        binding.bannerContainer.addView(adView)
                    }
                }

                override fun onNoAD(error: AdError?) {
                    // error may be null, in which case both the code and the message format as
                    // null.
                    val err = String.format(
                        "onADError, error code: %d, error msg: %s",
                        error?.errorCode,
                        error?.errorMsg
                    )
                    LogUtil.d("AdNativeExpressFragment", err)
                    adEnd?.invoke()
                }

                override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                    LogUtil.d("AdNativeExpressFragment", "onRenderFail: $nativeExpressADView")
                }

                override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
                    LogUtil.d("AdNativeExpressFragment", "onRenderSuccess: $nativeExpressADView")
                }

                override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
                    LogUtil.d("AdNativeExpressFragment", "onADExposure: $nativeExpressADView")
                }

                override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
                    LogUtil.d("AdNativeExpressFragment", "onADClicked: $nativeExpressADView")
                }

                override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
                    LogUtil.d("AdNativeExpressFragment", "onADClosed: $nativeExpressADView")
                    adEnd?.invoke()
                }

                override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
                    LogUtil.d("AdNativeExpressFragment", "onADLeftApplication: $nativeExpressADView")
                }

            }
        )
        nativeExpressAd.loadAD(1)
    }

    override fun onDestroy() {
        // Released before super.onDestroy, and the reference is dropped so nothing keeps holding
        // the destroyed view.
        nativeAdView?.destroy()
        nativeAdView = null
        super.onDestroy()
    }
}
