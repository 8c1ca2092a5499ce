package com.vellarex.customize.bus.union

import android.util.Log
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.model.widget.BaseMainActivity
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

open class UnifiedInterstitialADActivity : BaseMainActivity() {

    private lateinit var unifiedInterstitialAD: UnifiedInterstitialAD

    private val TAG = "UnifiedInterstitialADActivity"

    /**
     * Each call builds a new ad and replaces the field, so the listener's callbacks read whichever
     * ad was created last.
     */
    fun showUnifiedInterstitialAd(id: String) {
        unifiedInterstitialAD = UnifiedInterstitialAD(this, id, listener())
        unifiedInterstitialAD.loadAD()
    }

    private fun listener() = object : UnifiedInterstitialADListener {
        override fun onADReceive() {
            LogUtil.d(TAG, "广告加载成功 ！ ")
            LogUtil.d(
                TAG,
                "onADReceive eCPMLevel = " + unifiedInterstitialAD.ecpmLevel
                        + ", ECPM: " + unifiedInterstitialAD.ecpm
                        + ", videoduration=" + unifiedInterstitialAD.videoDuration
                        + ", testExtraInfo:" + unifiedInterstitialAD.extraInfo["mp"]
                        + ", request_id:" + unifiedInterstitialAD.extraInfo["request_id"]
            )
        }

        override fun onVideoCached() {
            Log.i(TAG, "onVideoCached")
        }

        // A null error is logged as an empty message.
        override fun onNoAD(error: AdError?) {
            LogUtil.d(TAG, error?.errorMsg ?: "")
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
        }

        // Showing waits for this callback rather than onADReceive, so a received ad is displayed
        // only once it has rendered.
        override fun onRenderSuccess() {
            Log.i(TAG, "onRenderSuccess，建议在此回调后再调用展示方法")
            unifiedInterstitialAD.show()
        }

        override fun onRenderFail() {
            Log.i(TAG, "onRenderFail")
        }

    }
}
