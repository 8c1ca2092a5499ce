/*
 * Builds the About screen from the version, the app name, a company name and a record number. The
 * two personalization switches read and write AppConfig flags directly. initChildView fills the
 * views, and initListener opens privacy documents, consent withdrawal, permission management and
 * the browser. A long press on the app-name label shows or hides location details read from
 * UserLocationCache. The binding lives only between initRootView and onDestroyView, and every
 * later access uses a safe call on it.
 */
package com.vellarex.user.about

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.AppConfig
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.privacy.PrivacyConsentActivity
import com.vellarex.ibd.base.model.privacy.PrivacyDoc
import com.vellarex.ibd.base.model.privacy.PrivacyDocActivity
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getAppName
import com.vellarex.ibd.base.model.util.getVersionName
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.FragmentAboutBinding
import com.google.gson.Gson

/**
 * 关于
 */
class AboutFragment :
    BaseFragment() {

    private var binding: FragmentAboutBinding? = null
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        binding?.tvVersionName?.text = "v${getVersionName(requireContext())}"

        binding?.versionBtn?.setOnClickListener {
            showLongToast("请前往应用商店检查更新")
        }

        binding?.aboutFgTestBtn?.text = getAppName(requireContext())

        // A blank or missing "companyName" argument falls back to AppConfig; for example, "" fails
        // takeIf, becomes null, and AppConfig.appCompanyName is used.
        val companyName = arguments?.getString("companyName")
            ?.takeIf { it.isNotBlank() }
            ?: AppConfig.appCompanyName
        binding?.tvCompanyName?.text = companyName
        binding?.tvCompanyName?.visibility = if (companyName.isNullOrBlank()) View.GONE else View.VISIBLE

        val appRecordNo = AppConfig.appRecordNo
        // The footer is hidden only when both values are blank. For example, a blank company name
        // with a non-blank record number keeps the footer and the record row visible.
        binding?.llAboutFooter?.visibility = if (companyName.isNullOrBlank() && appRecordNo.isBlank()) View.GONE else View.VISIBLE

        if (appRecordNo.isBlank()) {
            binding?.llAppRecord?.visibility = View.GONE
        } else {
            binding?.llAppRecord?.visibility = View.VISIBLE
            binding?.tvAppRecord?.apply {
                val prefix = "APP备案编号："
                val fullString = prefix + appRecordNo
                val spannable = android.text.SpannableString(fullString)
                // The span starts after the prefix, so only the number is colored and the label
                // keeps the default text color. A flags value of 0 is passed to setSpan.
                val startIndex = prefix.length
                val endIndex = fullString.length
                spannable.setSpan(
                    android.text.style.ForegroundColorSpan(android.graphics.Color.parseColor("#2F7CF6")),
                    startIndex,
                    endIndex,
                    0
                )
                text = spannable
            }
        }

        binding?.switchPersonalContent?.isChecked = AppConfig.isPersonalContentEnabled
        binding?.switchPersonalAd?.isChecked = AppConfig.isPersonalAdEnabled
    }

    override fun initListener() {
        binding?.userBookBtn?.setOnClickListener {
            PrivacyDocActivity.start(requireContext(), PrivacyDoc.AGREEMENT)
        }
        binding?.userPrivateBtn?.setOnClickListener {
            PrivacyDocActivity.start(requireContext(), PrivacyDoc.POLICY)
        }
        binding?.privacySummaryBtn?.setOnClickListener {
            PrivacyDocActivity.start(requireContext(), PrivacyDoc.SUMMARY)
        }
        binding?.personalInfoListBtn?.setOnClickListener {
            PrivacyDocActivity.start(requireContext(), PrivacyDoc.PERSONAL_INFO)
        }
        binding?.thirdPartyListBtn?.setOnClickListener {
            PrivacyDocActivity.start(requireContext(), PrivacyDoc.THIRD_PARTY)
        }
        binding?.privacyRevokeBtn?.setOnClickListener {
            PrivacyConsentActivity.startWithdraw(requireActivity())
        }
        binding?.permissionManageBtn?.setOnClickListener {
            val context = requireContext()
            val bundle = Bundle()
            // Rapid repeat taps return early, so only one permission page opens.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, PermissionManageFragment::class.java.name, "权限管理", bundle)
        }
        binding?.tvAppRecord?.setOnClickListener {
            // startActivity throws when no app can handle the VIEW intent. The catch turns that
            // into a toast instead of a crash.
            try {
                startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://beian.miit.gov.cn/")))
            } catch (e: Exception) {
                showLongToast("无法打开浏览器")
            }
        }
        // Each toggle writes through to AppConfig at once, and there is no separate save step.
        binding?.switchPersonalContent?.setOnCheckedChangeListener { _, isChecked ->
            AppConfig.isPersonalContentEnabled = isChecked
        }
        binding?.switchPersonalAd?.setOnCheckedChangeListener { _, isChecked ->
            AppConfig.isPersonalAdEnabled = isChecked
        }

        //当前城市信息
        binding?.aboutFgTestBtn?.setOnLongClickListener {
            var currentLocation = ""

            // A second long press hides the panel and returns without rebuilding the text. The
            // panel therefore flips between visible and hidden.
            if (binding?.testInfo?.visibility == View.VISIBLE) {
                binding?.testInfo?.visibility = View.GONE
                return@setOnLongClickListener true
            }
            binding?.testInfo?.visibility = View.VISIBLE

            currentLocation += "设置城市名称 = ${UserLocationCache.cityName}<br>"
            currentLocation += "设置城市code = ${UserLocationCache.cityCode}<br>"
            // Reads indexes 0 and 1, so cityCenter must hold at least two entries.
            currentLocation += "设置城市默认中心 = ${UserLocationCache.cityCenter[0]},${UserLocationCache.cityCenter[1]}<br>"

            currentLocation += "定位当前城市code = ${UserLocationCache.location?.cityCode}<br>"
            currentLocation += "定位当前城市名称 = ${UserLocationCache.location?.city}<br>"
            currentLocation += "定位当前城市位置= ${UserLocationCache.location?.latitude},${UserLocationCache.location?.longitude}<br>"

            currentLocation += "当前的Poi点信息=${Gson().toJson(UserLocationCache.locationPoiInfo)}<br>"
            currentLocation += "定位当前城市地址= ${UserLocationCache.location?.address} <br>"

            currentLocation += "详细信息 = ${UserLocationCache.location?.errorInfo}<br>"
            // When there is no location, the time 0L is formatted instead.
            currentLocation += "当前定位时间 = ${getTimeToString(UserLocationCache.location?.time ?: 0L)}"

            // The lines are joined with <br>, and fromHtml renders those tags as line breaks.
            binding?.testInfo?.text = Html.fromHtml(currentLocation)


            // Returning true consumes the long press, so no ordinary click is also delivered.
            true
        }
    }

    /**
     * Clears the binding so that it cannot outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
