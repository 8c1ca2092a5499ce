/*
 * Loads interstitial ads from an activity and shows each one once it has rendered.
 * showUnifiedInterstitialAd makes a listener, builds the ad with it, gives the ad back to the
 * listener, records it in interstitialAds and starts loading. The listener's callbacks then log,
 * show the ad after rendering succeeds, and release it on no-ad, close or render failure.
 * interstitialAds holds every ad not yet released, so onDestroy destroys whatever is left.
 */
package com.vellarex.customize.bus.union

import android.util.Log
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.model.widget.BaseMainActivity
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

open class UnifiedInterstitialADActivity : BaseMainActivity() {

    private lateinit var unifiedInterstitialAD: UnifiedInterstitialAD

    /**
     * Ads created and not yet released; releaseAd and onDestroy are the only places here that
     * destroy them.
     */
    private val interstitialAds = mutableListOf<UnifiedInterstitialAD>()

    private val TAG = "UnifiedInterstitialADActivity"

    /**
     * Each call builds a new ad and replaces the field, while each listener's callbacks read the ad
     * it was created with.
     */
    fun showUnifiedInterstitialAd(id: String) {
        val adListener = listener()
        unifiedInterstitialAD = UnifiedInterstitialAD(this, id, adListener)
        // Must be set before loadAD, since every callback reads the lateinit ad and would throw if
        // it were still unset.
        adListener.ad = unifiedInterstitialAD
        interstitialAds.add(unifiedInterstitialAD)
        unifiedInterstitialAD.loadAD()
    }

    override fun onDestroy() {
        // Destroys ads still loading or on screen when the activity ends, then empties the list so
        // releaseAd finds nothing afterwards.
        interstitialAds.forEach { it.destroy() }
        interstitialAds.clear()
        super.onDestroy()
    }

    private fun releaseAd(ad: UnifiedInterstitialAD) {
        // remove returns false for an ad already released or cleared, so a later callback for the
        // same ad does not destroy it twice.
        if (interstitialAds.remove(ad)) ad.destroy()
    }

    private fun listener() = object : UnifiedInterstitialADListener {
        lateinit var ad: UnifiedInterstitialAD

        override fun onADReceive() {
            LogUtil.d(TAG, "广告加载成功 ！ ")
            LogUtil.d(
                TAG,
                "onADReceive eCPMLevel = " + ad.ecpmLevel
                        + ", ECPM: " + ad.ecpm
                        + ", videoduration=" + ad.videoDuration
                        + ", testExtraInfo:" + ad.extraInfo["mp"]
                        + ", request_id:" + ad.extraInfo["request_id"]
            )
        }

        override fun onVideoCached() {
            Log.i(TAG, "onVideoCached")
        }

        override fun onNoAD(error: AdError?) {
            // A null error logs an empty message, but the ad is still released.
            LogUtil.d(TAG, error?.errorMsg ?: "")
            releaseAd(ad)
        }

        override fun onADOpened() {
            Log.i(TAG, "onADOpened")
        }

        override fun onADExposure() {
            Log.i(TAG, "onADExposure")
        }

        override fun onADClicked() {
            Log.i(TAG, "onADClicked")
        }

        override fun onADLeftApplication() {
            Log.i(TAG, "onADLeftApplication")
        }

        override fun onADClosed() {
            Log.i(TAG, "onADClosed")
            releaseAd(ad)
        }

        override fun onRenderSuccess() {
            Log.i(TAG, "onRenderSuccess，建议在此回调后再调用展示方法")
            // Showing waits for this callback, as the log text above advises.
            ad.show()
        }

        override fun onRenderFail() {
            Log.i(TAG, "onRenderFail")
            releaseAd(ad)
        }

    }
}
