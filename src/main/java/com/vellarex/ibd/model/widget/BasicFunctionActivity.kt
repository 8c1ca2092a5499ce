/*
 * Landing screen with three service buttons that all end in onConsentGranted once privacy consent
 * is obtained: real-time bus checks consent directly, while custom and charter bus go through
 * BasicFunctionIntroActivity, which itself asks for consent. Both result launchers react only to
 * RESULT_OK, so a cancelled or declined flow leaves the user here. onConsentGranted initialises
 * the host's other SDKs, opens the activity named by the loading-class extra in a fresh task and
 * finishes this one. Independently of consent, onCreate loads an information list through
 * InformationPresenter, whose zQInformation callback fills llInformation; the presenter is unbound
 * in onDestroy.
 */
package com.vellarex.ibd.model.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.ibd.base.model.app.HostApplication
import com.vellarex.ibd.base.model.base.BaseActivity
import com.vellarex.ibd.base.model.privacy.PrivacyConsentActivity
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager
import com.vellarex.ibd.base.model.util.getAppName
import com.vellarex.ibd.model.widget.databinding.WidgetActivityBasicFunctionBinding
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView

class BasicFunctionActivity : BaseActivity(), InformationPresenter.ZQInformationCallback {

    private lateinit var binding: WidgetActivityBasicFunctionBinding

    private var informationPresenter: InformationPresenter? = null

    companion object {
        private const val EXTRA_LOADING_CLASS = "extra_loading_class"
        private const val EXTRA_CHANNEL_CODE = "extra_channel_code"
        private const val DEFAULT_CHANNEL_CODE = "21"

        /**
         * loadingClassName must be a fully qualified activity class name that Class.forName can
         * resolve; an empty name makes onConsentGranted simply finish.
         */
        fun start(context: Context, loadingClassName: String, channelCode: String) {
            val intent = Intent(context, BasicFunctionActivity::class.java)
            intent.putExtra(EXTRA_LOADING_CLASS, loadingClassName)
            intent.putExtra(EXTRA_CHANNEL_CODE, channelCode)
            context.startActivity(intent)
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * created, before it starts, as the Activity Result API requires.
     */
    private val consentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                onConsentGranted()
            }
        }

    /**
     * BasicFunctionIntroActivity sets RESULT_OK only after its own consent step succeeds; leaving
     * the intro with its back button returns RESULT_CANCELED and nothing happens here.
     */
    private val introLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                onConsentGranted()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate, so it is already initialised if anything
        // reached from the superclass call reads it.
        binding = WidgetActivityBasicFunctionBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvAppName.text = getAppName(this)

        // 实时公交 -> 直接检查隐私协议
        binding.btnRealTimeBus.setOnClickListener {
            // Consent already given skips the consent screen and proceeds at once.
            if (PrivacyConsentManager.isAgreed()) {
                onConsentGranted()
            } else {
                PrivacyConsentActivity.startForResult(this, consentLauncher)
            }
        }

        // 定制公交 -> 介绍页 -> 隐私协议 -> 完成
        binding.btnCustomBus.setOnClickListener {
            // isAgreed is not checked on this path, so the intro and its consent step are shown
            // even when consent was already given.
            introLauncher.launch(
                BasicFunctionIntroActivity.createIntent(
                    this,
                    BasicFunctionIntroActivity.TYPE_CUSTOM_BUS
                )
            )
        }

        // 商务包车 -> 介绍页 -> 隐私协议 -> 完成
        binding.btnCharterBus.setOnClickListener {
            introLauncher.launch(
                BasicFunctionIntroActivity.createIntent(
                    this,
                    BasicFunctionIntroActivity.TYPE_CHARTER_BUS
                )
            )
        }
        // Runs on every creation, whether or not consent has been given.
        loadInformation()
    }

    private fun loadInformation() {
        informationPresenter = InformationPresenter()
        informationPresenter?.bindView(this)
        // start always puts this extra; the default applies only when the activity is launched by
        // some other intent without it.
        val channelCode = intent.getStringExtra(EXTRA_CHANNEL_CODE) ?: DEFAULT_CHANNEL_CODE
        informationPresenter?.getZQInformation(InformationRequest(channelCode, "1"))
    }

    /**
     * Lifecycle and failure callbacks do nothing, so on failure the list keeps what it showed,
     * which is empty on first load.
     */
    override fun onRequestBegin(presenter: Any?) {}
    override fun onRequestFinish(presenter: Any?) {}
    override fun onFail(presenter: Any?, msg: String?) {}

    override fun zQInformation(
        data: ResultBean<java.util.ArrayList<InformationResponse>>,
        channelCode: String
    ) {
        // Any code other than 0 leaves the current items untouched.
        if (data.code == 0) {
            // Read counts are hidden only when the config value equals "false"; any other value
            // shows them.
            val isShowReadCount = AppConfigCache.getAppConfigValue("informationReadCountStatus") != "false"
            // Clearing first makes a repeated callback replace the list instead of appending
            // duplicates.
            binding.llInformation.removeAllViews()
            data.data.forEach {
                val itemInformationListView = ItemInformationListView(this)
                itemInformationListView.setInformationInfo(it, isShowReadCount)
                binding.llInformation.addView(itemInformationListView)
            }
        }
    }

    private fun onConsentGranted() {
        // Requires the application object to be a HostApplication; any other class makes this cast
        // throw ClassCastException.
        val app = applicationContext as HostApplication
        // SDK initialisation is deferred until consent has been obtained.
        app.initOtherSDK()

        val loadingClassName = intent.getStringExtra(EXTRA_LOADING_CLASS)
        if (!loadingClassName.isNullOrEmpty()) {
            // Class.forName throws ClassNotFoundException if the name cannot be resolved.
            val loadingIntent = Intent(this, Class.forName(loadingClassName))
            // NEW_TASK with CLEAR_TASK discards the existing task, so pressing back on the loading
            // screen cannot return here.
            loadingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(loadingIntent)
        }
        // Finishes even when no loading class was supplied.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        informationPresenter?.unBindView()
    }
}
