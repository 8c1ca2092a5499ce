/*
 * Shows a full-screen splash built from one native ad fetched through NativeUnifiedAD, filling the
 * title, description, call-to-action text, icon and whichever media area matches the ad's pattern
 * type. A successful load renders the ad and starts a per-second skip countdown, while a failed or
 * invalid load just waits a minimum time. Both paths, plus the skip button, end in finishAd, which
 * runs at most once and then invokes adEnd. Click and pause flags let the countdown put off
 * closing while the user is away on the ad's landing page, and onResume completes the close on
 * return.
 */
package com.vellarex.customize.bus.union

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.union.databinding.AdFragmentNativeSplashBinding
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.model.common.data.ad.AdCallback
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 优量汇原生开屏广告（ViewBinding 版本）。
 *
 * 通过 NativeUnifiedAD 获取统一原生广告数据，并将其渲染到全屏开屏布局中。
 * 带跳过倒计时；无广告时保持最小展示时长后关闭；
 * 点击广告跳转后，待返回应用时再关闭。
 *
 */
class NativeUnifiedSplashFragment : BaseFragment(), AdCallback {
    /** 广告结束后执行的回调。 */
    override var adEnd: (() -> Unit)? = null
    companion object {
        private const val TAG = "NativeUnifiedSplash"
        /** 默认跳过（倒计时）等待时间，单位秒。可调整。 */
        private const val SPLASH_COUNTDOWN_SECONDS = 5
        /** 无广告时最小展示时长，单位毫秒，可调整。 */
        private const val MIN_SPLASH_TIME_WHEN_NO_AD = 2_000L
    }

    /**
     * Assigned in initRootView, so it must run before initChildView and before any ad or media
     * callback touches views.
     */
    private lateinit var binding: AdFragmentNativeSplashBinding
    private var adData: NativeUnifiedADData? = null
    private var countdownJob: Job? = null
    /**
     * Guards finishAd so that later callers, such as a skip tap after the countdown or the no-ad
     * timer, do nothing and adEnd fires at most once.
     */
    private var finished = false
    /**
     * Set only by onADClicked and read by onCountdownEnd.
     */
    private var adClicked = false
    /**
     * Set when the countdown ends while the user is away after a click, and consumed by onResume.
     */
    private var pendingFinish = false
    private var isPaused = false


    /**
     * 加载布局文件（ViewBinding）。
     */
    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and no parent, rather than the inflater
        // and container passed in.
        binding = AdFragmentNativeSplashBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * 初始化视图并拉取广告数据。
     */
    override fun initChildView() {
        super.initChildView()
        // Skip works at any moment, even before the ad loads, because finishAd needs no loaded
        // data.
        binding.btnSkip.setOnClickListener { finishAd() }
        fetchAd()
    }

    /**
     * 从参数读取广告位 ID，并通过 NativeUnifiedAD 拉取广告。
     */
    private fun fetchAd() {
        // requireArguments throws if the fragment has no arguments, and a missing "adId" key
        // yields an empty string.
        val posId = requireArguments().getString("adId","")
        val nativeAd = NativeUnifiedAD(requireActivity(), posId, object : NativeADUnifiedListener {
            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                // Only the first ad is used, and a null list, an empty list or invalid data take
                // the no-ad path, so no countdown starts.
                val data = ads?.firstOrNull()
                if (data != null && data.isValid) {
                    adData = data
                    renderAd(data)
                    startCountdown()
                } else {
                    onNoAdFinish()
                }
            }


            override fun onNoAD(error: AdError?) {
                val errorCode = error?.errorCode
                val errorMsg = error?.errorMsg
                Log.i(TAG, "onNoAD: $errorCode, $errorMsg")
                onNoAdFinish()
            }


        })
        // Requests a single ad, matching the firstOrNull pick above.
        nativeAd.loadData(1)
    }
    /**
     * 无广告或广告数据完全缺失时，仍展示最小时长后关闭。
     */
    private fun onNoAdFinish() {
        // The timer is not stored in countdownJob, so finishAd cannot cancel it. lifecycleScope
        // cancels it when the lifecycle is destroyed.
        lifecycleScope.launch {
            delay(MIN_SPLASH_TIME_WHEN_NO_AD)
            finishAd()
        }
    }
    /**
     * 渲染原生广告数据到视图；支持多种样式：
     * 单图型、三图型、视频素材型。
     *
     */

    private fun renderAd(ad: NativeUnifiedADData) {
        val pattern = ad.adPatternType
        val imgUrl = ad.imgUrl
        val imgList = ad.imgList
        Log.i(TAG, "renderAd: pattern=$pattern, imgUrl=$imgUrl, imgList=${imgList?.size}")
        binding.tvTitle.text = ad.title
        binding.tvDesc.text = ad.desc
        binding.btnCta.text = ad.buttonText
        val iconUrl = ad.iconUrl ?: ""
        if (iconUrl.isNotEmpty()){
            Glide.with(this).load(iconUrl).into(binding.ivIcon)
        }
        // The CTA button is always clickable, and the pattern branch below adds the poster or the
        // three-image container.
        val clickViews = mutableListOf<View>(binding.btnCta)
        val images =  ArrayList<ImageView>()
        // Patterns 1 and 4 share the poster. Pattern 3 loads imgList by index into three slots and
        // leaves missing ones empty. Pattern 2 only reveals mediaView. Any other value shows text
        // and icon alone.
        when (ad.adPatternType) {
            1 -> {
                // 单图样式：使用海报位承载
                binding.ivPoster.visibility = View.VISIBLE
                clickViews.add(binding.ivPoster)
                images.add(binding.ivPoster)
                Glide.with(this).load(ad.imgUrl).into(binding.ivPoster)
            }
            3 -> {
                // 三图样式
                binding.threeImageContainer.visibility = View.VISIBLE
                clickViews.add(binding.threeImageContainer)
                images.add(binding.ivImg1)
                images.add(binding.ivImg2)
                images.add(binding.ivImg3)
                listOf(binding.ivImg1, binding.ivImg2, binding.ivImg3)
                    .forEachIndexed { index, iv ->
                        ad.imgList?.getOrNull(index)?.let { url ->
                            Glide.with(this).load(url).into(iv)
                        }
                    }
            }
            4 -> {
                // 单图样式：使用海报位承载
                binding.ivPoster.visibility = View.VISIBLE
                clickViews.add(binding.ivPoster)
                images.add(binding.ivPoster)
                Glide.with(this).load(ad.imgUrl).into(binding.ivPoster)
            }
            2 -> {
                // 视频样式
                binding.mediaView.visibility = View.VISIBLE
            }
        }
        // 绑定广告交互视图
        ad.bindAdToView(requireActivity(), binding.splashAdContainer, null, clickViews)
        // Skipped for video and unknown patterns, where no image views were collected.
        if (images.isNotEmpty()) ad.bindImageViews(images,0)
        // 视频样式的 MediaView 绑定
        if (ad.adPatternType == 2) {
            // Video plays muted on autoplay with a cover image, and mediaListener handles
            // failures.
            ad.bindMediaView(
                binding.mediaView,
                VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .setNeedCoverImage(true)
                    .build(),
                mediaListener
            )
        }
        // Of these events, only a click changes state, and the rest just log.
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Log.i(TAG, "广告曝光")
            }

            override fun onADClicked() {
                Log.i(TAG, "广告被点击")
                // A click alone does not delay closing, because onCountdownEnd also requires
                // isPaused.
                adClicked = true
            }

            /** 视图状态变化回调 */
            override fun onADStatusChanged() {
                // 视图状态变化时调用
            }

            override fun onADError(error: AdError?) {
                val errorCode = error?.errorCode
                val errorMsg = error?.errorMsg
                Log.e(TAG, "onADError: $errorCode, $errorMsg")
            }

        })
    }
    /** 仅当视频样式时需要的 MediaListener。 */
    private val mediaListener = object :
        com.qq.e.ads.nativ.NativeADMediaListener {
        override fun onVideoInit() {
            Log.i(TAG, "onVideoInit")
        }

        override fun onVideoLoading() {
            Log.i(TAG, "onVideoLoading")
        }

        override fun onVideoLoaded(videoDuration: Int) {
            Log.i(TAG, "onVideoLoaded: $videoDuration")
        }

        override fun onVideoReady() {
            Log.i(TAG, "onVideoReady")
        }

        override fun onVideoStart() {
            Log.i(TAG, "onVideoStart")
        }

        override fun onVideoPause() {
            Log.i(TAG, "onVideoPause")
        }

        override fun onVideoResume() {
            Log.i(TAG, "onVideoResume")
        }

        override fun onVideoCompleted() {
            Log.i(TAG, "onVideoCompleted")
        }

        override fun onVideoStop() {
            Log.i(TAG, "onVideoStop")
        }


        override fun onVideoClicked() {
            Log.i(TAG, "onVideoClicked")
        }

        // Falls back to showing the cover imgUrl in the poster view when it is non-empty.
        // Otherwise mediaView is left as it was.
        override fun onVideoError(error: AdError?) {
            val errorCode = error?.errorCode
            val errorMsg = error?.errorMsg
            Log.e(TAG, "onVideoError: $errorCode, $errorMsg")
            val data = adData
            if (data != null) {
                data.imgUrl?.takeIf { it.isNotEmpty() }?.let { cover ->
                    binding.mediaView.visibility = View.GONE
                    binding.ivPoster.visibility = View.VISIBLE
                    Glide.with(this@NativeUnifiedSplashFragment).load(cover).into(binding.ivPoster)
                }
            }
        }


    }
    /**
     * 启动跳过倒计时。倒计时结束时调用 onCountdownEnd()。
     */
    private fun startCountdown() {
        // With 5 seconds, the label shows 5s, 4s, 3s, 2s, 1s, each followed by a one-second delay,
        // so onCountdownEnd runs after about 5 seconds. The job is kept so finishAd can cancel it
        // on skip.
        countdownJob = lifecycleScope.launch {
            var timeLeft = SPLASH_COUNTDOWN_SECONDS
            while (timeLeft > 0) {
                binding.btnSkip.text = "跳过 ${timeLeft}s"
                delay(1000)
                timeLeft--
            }
            onCountdownEnd()
        }
    }

    /**
     * 倒计时结束处理，如果用户点击过广告则等待跳转返回由 onResume 处理。
     */
    private fun onCountdownEnd() {
        // If the user clicked and is still away, closing waits for onResume. If they clicked but
        // have already returned, or never clicked, the splash closes now, paused or not.
        if (adClicked && isPaused) {
            // 用户点击广告进入跳转，等待 onResume
            pendingFinish = true
        } else {
            finishAd()
        }
    }

    /**
     * 结束开屏，销毁广告并通过 adEnd 回调通知。
     */
    private fun finishAd() {
        if (finished) return
        // Set before any other step so that a repeat call made during the steps below returns at
        // once.
        finished = true
        binding.btnSkip.visibility = View.GONE
        // Stops the countdown so onCountdownEnd cannot fire after a skip.
        countdownJob?.cancel()
        adData?.destroy()
        // Notifies the host last, after the countdown is stopped and the ad data is released.
        adEnd?.invoke()
    }
    /**
     * 应用恢复时恢复广告并检测用户是否因为点击返回。
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        // Resumes the ad data on every return to the foreground, whether or not an ad loaded,
        // since a null adData skips the call.
        adData?.resume()
        // pendingFinish is never reset, and the finished guard keeps later resumes from closing
        // again.
        if (pendingFinish) {
            // 从广告跳转中返回后关闭
            finishAd()
        }
    }
    /**
     * 记录应用进入后台的状态。
     */
    override fun onPause() {
        super.onPause()
        // Lets onCountdownEnd tell whether a click actually took the user away from the app.
        isPaused = true
    }
    /**
     * Fragment 销毁时释放广告资源。
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad data even when finishAd never ran, for example if the fragment is
        // destroyed before the countdown ends.
        adData?.destroy()
    }
    /**
     * 拦截返回键和 Home 键，防止绕过广告。
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent): Boolean {
        // Returns true for back and home to mark them consumed, and passes every other key to
        // BaseFragment.
        return when (keyCode) {
            android.view.KeyEvent.KEYCODE_HOME,
            android.view.KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
