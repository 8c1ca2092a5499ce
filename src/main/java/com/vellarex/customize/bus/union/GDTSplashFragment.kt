/*
 * Fetches a splash ad for the ad id in the fragment's arguments, shows it once it loads, and calls
 * adEnd when the splash should end. fetchSplashAD only requests the ad, and onADLoaded then shows
 * it in the splash container. Ending is gated by canJump, which onPause clears and onResume sets,
 * so adEnd fires only while the fragment is resumed. When no ad is available, a main-thread
 * handler delays adEnd until a minimum display time has passed.
 */
package com.vellarex.customize.bus.union

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.union.databinding.AdFragmentSplashBinding
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.model.common.data.ad.AdCallback
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class GDTSplashFragment : BaseFragment(), AdCallback {

    override var adEnd: (() -> Unit)? = null

    private lateinit var binding: AdFragmentSplashBinding

    /**
     * Starts false. next() calls adEnd only when it is true and otherwise sets it, so the next
     * onResume ends the splash.
     */
    private var canJump = false

    private var splashAD: SplashAD? = null

    private val minSplashTimeWhenNoAD = 2000

    /**
     * Recorded when fetching starts, so onNoAD can measure how long the failed fetch took.
     */
    private var fetchSplashADTime = 0L

    private val handler = Handler(Looper.getMainLooper())

    private fun fetchSplashAD() {
        fetchSplashADTime = System.currentTimeMillis()
        val posId = requireArguments().getString("adId", "")
        // splashADListener is initialized when the fragment object is constructed, before
        // initChildView calls this method.
        splashAD = SplashAD(
            requireActivity(),
            posId,
            splashADListener,
            0
        )
        splashAD?.fetchAdOnly()
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AdFragmentSplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        fetchSplashAD()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back and home are reported as handled, so they do not leave the splash. Other keys go to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun next() {
        // Example: the user clicks the ad and leaves, so onPause clears canJump. onADDismissed
        // then calls next, which only sets canJump. On return, onResume sees it true and calls
        // next again, which invokes adEnd.
        if (canJump) {
            adEnd?.invoke()
        } else {
            canJump = true
        }
    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转。
     */
    override fun onPause() {
        super.onPause()
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        if (canJump) {
            next()
        }
        canJump = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed adEnd from onNoAD, so it does not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }


    private val splashADListener = object : SplashADListener {

        override fun onADDismissed() {
            Log.i(
                "AD_DEMO",
                "SplashADDismissed 广告关闭时调用，可能是用户关闭或者展示时间到。此时一般需要跳过开屏的 Activity，进" + "入应用内容页面"
            )
            next()
        }

        override fun onNoAD(error: AdError) {
            Log.i("AD_DEMO", error.errorMsg.toString())
            val alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime//从拉广告开始到onNoAD已经消耗了多少时间
            // For example, a failure after 500 ms waits 1500 ms more, while one after 2500 ms gets
            // no delay.
            val shouldDelayMills =
                if (alreadyDelayMills > minSplashTimeWhenNoAD) 0 else minSplashTimeWhenNoAD - alreadyDelayMills//规定一个最小展示时间，这里计算剩余的时间
            handler.postDelayed({ adEnd?.invoke() }, shouldDelayMills.toLong())//延迟跳转
        }


        override fun onADPresent() {
            Log.i("AD_DEMO", "SplashADPresent ,广告成功展示时调用，成功展示不等于有效展示（比如广告容器高度不够）")
        }

        override fun onADClicked() {
            Log.i("AD_DEMO", "SplashADClicked m广告被点击时调用，不代表满足计费条件（如点击时网络异常）")
        }

        override fun onADTick(millisUntilFinished: Long) {
            Log.i(
                "AD_DEMO",
                "SplashADTick ${millisUntilFinished}ms 倒计时回调，返回广告还将被展示的剩余时间，单位是 ms"
            )
        }

        override fun onADExposure() {
            Log.i("AD_DEMO", "SplashADExposure 广告曝光时调用")
        }

        override fun onADLoaded(expireTimestamp: Long) {
            Log.i(
                "AD_DEMO",
                "SplashADLoaded 广告加载成功的回调，在fetchAdOnly的情况下，表示广告拉取成功可以显示了。广告需要在SystemClock.elapsedRealtime <expireTimestamp前展示，否则在showAd时会返回广告超时错误。"
            )
            // splashAD is assigned in fetchSplashAD before this callback can arrive. The ad is
            // shown as soon as it loads, so expireTimestamp is not checked.
            splashAD!!.showAd(binding.splashContainer)
        }
    }
}
