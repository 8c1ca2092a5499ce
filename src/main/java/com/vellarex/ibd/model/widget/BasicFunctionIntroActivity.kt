/*
 * Intro screen for custom bus or charter bus, chosen by the type extra, whose next button opens
 * the privacy consent screen. When consent returns RESULT_OK it reports RESULT_OK to its caller
 * and closes; the back button closes without a result, so the caller receives RESULT_CANCELED.
 * createIntent serves callers that wait for that result, as BasicFunctionActivity does; start
 * launches it with no result expected.
 */
package com.vellarex.ibd.model.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.vellarex.ibd.base.model.base.BaseActivity
import com.vellarex.ibd.base.model.privacy.PrivacyConsentActivity
import com.vellarex.ibd.model.widget.databinding.WidgetActivityBasicFunctionIntroBinding

class BasicFunctionIntroActivity : BaseActivity() {

    private lateinit var binding: WidgetActivityBasicFunctionIntroBinding

    companion object {
        private const val EXTRA_TYPE = "extra_type"
        const val TYPE_CUSTOM_BUS = "custom_bus"
        const val TYPE_CHARTER_BUS = "charter_bus"

        /**
         * Used with an ActivityResultLauncher when the caller needs the consent outcome.
         */
        fun createIntent(context: Context, type: String): Intent {
            return Intent(context, BasicFunctionIntroActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
            }
        }

        fun start(context: Context, type: String) {
            context.startActivity(createIntent(context, type))
        }
    }

    /**
     * A declined or cancelled consent leaves the intro open, so the user can press next again.
     */
    private val consentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is set before super.onCreate, the same order as in BasicFunctionActivity.
        binding = WidgetActivityBasicFunctionIntroBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Finishing without setResult hands the caller RESULT_CANCELED.
        binding.ivBack.setOnClickListener { finish() }

        val type = intent.getStringExtra(EXTRA_TYPE)
        // A missing extra is null and falls into the else branch as well, for example
        // start(context, "x") shows the custom bus text.
        when (type) {
            TYPE_CHARTER_BUS -> {
                binding.tvTitle.text = "商务包车"
                binding.tvIntroTitle.text = "商务包车服务介绍"
                binding.tvIntroContent.text = "商务包车提供多种车型的包车出行服务，适用于企业通勤、会议接送、团队出游等多种场景。\n\n· 车型丰富：多种座位数车型可选，满足不同人数出行需求\n· 专人驾驶：由公交公司专业驾驶员提供服务，安全可靠\n· 灵活预约：按需预约用车时间与上下车地点\n· 价格透明：根据行程距离和用车时长明码标价\n\n点击下方\"下一步\"，同意《隐私政策》后即可使用商务包车完整服务。"
            }
            else -> {
                // 未知类型统一显示定制公交介绍
                binding.tvTitle.text = "定制公交"
                binding.tvIntroTitle.text = "定制公交服务介绍"
                binding.tvIntroContent.text = "定制公交根据乘客的出行需求开设专属公交线路，一人一座、一站直达，为通勤通学提供更加舒适便捷的出行方式。\n\n· 一人一座：在线选座购票，拒绝拥挤\n· 快速直达：线路站点少、路线优，节省出行时间\n· 准点发车：固定班次时刻，出行时间更有保障\n· 线路征集：出行需求人数达标即可开设新线路\n\n点击下方\"下一步\"，同意《隐私政策》后即可使用定制公交完整服务。"
            }
        }

        binding.btnNext.setOnClickListener {
            // Launched on every press, without checking whether consent was already given.
            PrivacyConsentActivity.startForResult(this, consentLauncher)
        }
    }
}
