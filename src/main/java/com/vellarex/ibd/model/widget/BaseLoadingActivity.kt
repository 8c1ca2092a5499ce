/*
 * Base splash screen that gates startup on privacy consent, waits a short delay, then either hands
 * control to a subclass's own task or shows one banner notice with a six-second skip countdown
 * before opening the main screen. Consent is checked in onCreate; once it is given,
 * startLoadingTask posts taskRunnable, which leads to startAdTask and onLoadBannerView. EventBus
 * events from the banner fragment either start the countdown or jump ahead at once, and every exit
 * path goes through openMainPage, whose flag lets openMainActivity run only once. Subclasses
 * supply the background, the main-screen launch and optional overrides.
 */
package com.vellarex.ibd.model.widget

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeBannerClickEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.customize.bus.http.widget.notice.config.NoticeDataLoopModel
import com.vellarex.ibd.base.model.app.HostApplication
import com.vellarex.ibd.base.model.base.BaseActivity
import com.vellarex.ibd.base.model.base.insets.WindowInsetsAdapter
import com.vellarex.ibd.base.model.privacy.PrivacyConsentActivity
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.getAppName
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.model.widget.databinding.HttpActivityLoadingBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseLoadingActivity: BaseActivity() {

    lateinit var binding:HttpActivityLoadingBinding

    /**
     * Cancelled and nulled on back, skip, click and destroy, so no late onFinish can open the main
     * screen.
     */
    private var timer: CountDownTimer?=null
    
    // 标记是否已开始执行任务
    private var isStartTask:Boolean=false
    // 标记是否已开始打开activity
    private var isStartActivity:Boolean=false

    /**
     * Kept so EventBus events can be matched to this fragment by comparing their tags with its
     * string form.
     */
    private var bannerFragment: NoticeBannerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        HostApplication.setLastBackgroundTime(System.currentTimeMillis())
        binding = HttpActivityLoadingBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // Pairs with unregister in onDestroy; the @Subscribe methods receive banner events only
        // while registered.
        EventBus.getDefault().register(this)
        setContentView(binding.root)
        // The original bottom padding is captured once, so each insets callback sets base plus the
        // current bar inset (e.g. 16 + 48) rather than adding the inset again on every call.
        val pb = binding.cl.paddingBottom
        WindowInsetsAdapter.observe(this) { p ->
            binding.cl.setPadding(
                binding.cl.paddingLeft,binding.cl.paddingTop,
                binding.cl.paddingRight, pb + WindowInsetsAdapter.systemBarInsets(p).bottom
            )
        }

        // Zero or a negative value means no resource, and the layout's own background is kept.
        val backgroundResId = getBackgroundResId()
        if (backgroundResId > 0) {
            binding.root.setBackgroundResource(backgroundResId)
        }
        
        // With this extra set, consent is skipped: the basic-function page opens with this class
        // name and channel code, and the return keeps the loading task from being scheduled.
        if (intent.getBooleanExtra("extra_privacy_consent_rejected", false)) {
            BasicFunctionActivity.start(this, this::class.java.name, getBasicNewsChannelCode())
            finish()
            return
        }

        if (PrivacyConsentManager.isAgreed()) {
            startLoadingTask()
        } else {
            PrivacyConsentActivity.startForResult(this, consentLauncher)
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API requires. On RESULT_OK the remaining SDKs are initialized before the
     * loading task starts; any other result code goes to the basic-function page.
     */
    private val consentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            (applicationContext as HostApplication).initOtherSDK()
            startLoadingTask()
        } else {
            // 用户未同意隐私政策 → 跳转到基础功能页面
            BasicFunctionActivity.start(this, this::class.java.name, getBasicNewsChannelCode())
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Removing the pending runnable and cancelling the timer keeps a delayed startAdTask or
        // onFinish from running against a destroyed activity.
        binding.rootContainer.removeCallbacks(taskRunnable)
        timer?.cancel()
        timer = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back cancels the pending task and the countdown and finishes without openMainPage ever
        // being reached.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // 取消所有任务
            binding.rootContainer.removeCallbacks(taskRunnable)
            timer?.cancel()
            timer = null
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 自动处理WindowInsets
     */
    override fun autoApplyWindowInsets(): Boolean {
        // Insets are applied by the padding observer in onCreate instead.
        return false
    }

    /**
     * 返回当前view容器
     */
    protected fun getContainer(): ConstraintLayout {
        return binding.root
    }

    /**
     *  返回根视图
     */
    fun rootContainer(): FrameLayout {
        return binding.rootContainer
    }

    /**
     * 设置背景图片
     */
    @DrawableRes
    abstract fun getBackgroundResId(): Int

    /**
     * 自定义logo设置
     */
    @CallSuper
    open fun setImageLogoView(imageRes:Int, tvColor: String? = null){
        // The logo block becomes visible only when a subclass calls this; Color.parseColor throws
        // IllegalArgumentException for a tvColor string it cannot parse.
        binding.cl.visibility = View.VISIBLE
        binding.ivLogo.setImageResource(imageRes)
        binding.tvAppName.text = getAppName()
        if(tvColor != null){
            val color = Color.parseColor(tvColor)
            binding.tvAppName.setTextColor(color)
        }
    }

    /**
     * 打开APP主界面
     */
    abstract fun openMainActivity()

    /**
     * 程序自动打开主界面时间，默认1秒
     */
    open fun getLoadingTime():Long{
        return 1*1000
    }

    /**
     * 是否拦截自有任务
     */
    protected open fun onInterceptEvent():Boolean{
        return false
    }

    /**
     * 分发执行自有任务
     */
    protected open fun onDispatchEvent(){}

    private fun startLoadingTask() {
        // The flag makes repeated calls post taskRunnable only once; it is never reset for this
        // instance.
        if(!isStartTask) {
            isStartTask = true
            binding.rootContainer.postDelayed(taskRunnable, getLoadingTime())
        }
    }

    /**
     * 开始任务
     */
    private val taskRunnable = Runnable {
        startAdTask()
    }

    /**
     * 开始广告页任务
     */
    private fun startAdTask(){
        // When a subclass intercepts, no banner loads and nothing here opens the main screen, so
        // the subclass must do that itself.
        if(onInterceptEvent()){
            // 拦截自有任务
            onDispatchEvent()
        }else{
            onLoadBannerView()
        }
    }

    /**
     * 加载广告页view
     *
     */
    @CallSuper
    open fun onLoadBannerView() {
        // Requests one notice from channel CODE_40 in SINGLE loop mode and places it in
        // root_container; commitAllowingStateLoss avoids an exception if the runnable fires after
        // state is saved.
        bannerFragment = NoticeBannerFragment.getNewInstance(
            NoticeChannel.CODE_40.channelCode,null,
            NoticeDataLoopModel.SINGLE,true)
        supportFragmentManager.beginTransaction()
            .apply {
                replace(R.id.root_container, bannerFragment!!)
                commitAllowingStateLoss()
            }
    }


    /**
     * 加载广告页状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Events whose noticeTag differs from the fragment's toString belong to other banners and
        // are ignored; while bannerFragment is null the comparison is against the text "null".
        if(event.loadStatus == NoticeStatus.FAILED){
            // 加载状态为失败，直接打开全局首页
            LogUtil.i("${event.noticeTag} 加载失败")
            if(event.noticeTag == "$bannerFragment"){
                openMainPage()
            }
        }else{
            if(event.noticeTag == "$bannerFragment"){
                // Six-second countdown with one-second ticks; integer division truncates, so 5400
                // ms left shows 5 on the button.
                timer = object : CountDownTimer(6000, 1000) {
                    override fun onFinish() {
                        openMainPage()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        binding.button.text = (millisUntilFinished / 1000).toString() + "秒跳过"
                    }
                }
                // 加载完成，展示广告页面
                binding.rootContainer.visibility = View.VISIBLE
                binding.button.visibility = View.VISIBLE
                timer?.start()
                // Skip cancels the timer first, so its onFinish cannot request the main screen a
                // second time.
                binding.button.setOnClickListener {
                    timer?.cancel()
                    timer = null
                    openMainPage()
                }
            }
        }
    }

    /**
     * 加载广告点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeClickEvent(event: NoticeBannerClickEvent) {
        // A click stops the countdown, opens the main screen, then passes the notice URL and title
        // to RouterForwardUtils.
        if(event.noticeTag == "$bannerFragment"){
            timer?.cancel()
            timer = null
            openMainPage()
            val url = event.noticeInfo.url.getFullPath()
            RouterForwardUtils.openWebOrNativeAction(this@BaseLoadingActivity,
                url,
                event.noticeInfo.title)
        }
    }

    /**
     * 获取基础功能模块需要用到的全局通知栏id
     */
    open fun getBasicNewsChannelCode(): String {
        // Channel code passed to BasicFunctionActivity when consent is refused or rejected;
        // subclasses may override it.
        return "21"
    }

    /**
     * 开始打开主界面
     */
    private fun openMainPage(){
        // Timer finish, skip, load failure and banner click can all reach here; the flag lets only
        // the first one call openMainActivity.
        if(!isStartActivity){
            isStartActivity = true
            openMainActivity()
        }
    }
}
