/*
 * Collects a passenger's name, document number, gender and document type, optionally prefilled
 * from a JSON argument, and submits them through UserInfoReportPresenter. The presenter is created
 * and bound in onCreate and unbound in onDestroy, and it reports back through the callback methods
 * here. The view binding exists only between initRootView and onDestroyView. The gender and
 * certificate fields are shared between the submit handler and userInfoReportSuccess, so the data
 * passed on to PassengerInfoFragment matches what was just submitted.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.vellarex.customize.bus.http.bean.CollectionUserInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.UserInfoCollection
import com.vellarex.customize.bus.http.presenter.user.UserInfoReportPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.weidget.contentText
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.user.databinding.UserFragmentUInfoReportBinding

class UserInfoReportFragment : BaseFragment(), UserInfoReportPresenter.UserInfoReportCallback {
    /**
     * Lateinit, so it must not be used before onCreate has run.
     */
    private lateinit var userInfoReportPresenter: UserInfoReportPresenter

    /**
     * Null outside the view's lifetime, which is why every access goes through a safe call.
     */
    private var binding: UserFragmentUInfoReportBinding? = null
    /**
     * Holds a code string and is overwritten at submit time from the checked radio button's
     * position.
     */
    private var gender = "1"    //1 男 2 女
    private var certificate = "1" //证件类型 1 身份证 2 驾驶证 3 护照

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfoReportPresenter = UserInfoReportPresenter()
        userInfoReportPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserFragmentUInfoReportBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // For city code "355", two layout sections are hidden entirely.
        if (UserLocationCache.CITY_CODE == "355"){
            binding?.linearLayout1?.visibility = View.GONE
            binding?.linearLayout2?.visibility = View.GONE
        }
    }

    override fun initListener() {
        val collectionUserInfoResponseJson = arguments?.getString("collectionUserInfoResponse", "")
        // Prefill happens only when the argument is present and non-empty; otherwise the form
        // keeps its layout defaults.
        if (!collectionUserInfoResponseJson.isNullOrEmpty()){
            val response = BaseModelApplication.getGson().fromJson(collectionUserInfoResponseJson, CollectionUserInfoResponse::class.java)
            binding?.cdtUserName?.contentText = response.userName
            binding?.cdtBoardingPassNum?.contentText = response.documentNumber
            // Radio buttons are matched by position: gender "2" checks child index 1 and unchecks
            // every other child. Any other value leaves the group untouched.
            if (response.gender == "1" || response.gender == "2"){
                val childCount = binding?.radioGroup?.childCount ?: 0
                for (index in 0 until  childCount) {
                    val radioButton = binding?.radioGroup?.getChildAt(index) as RadioButton
                    radioButton.isChecked = index == response.gender.toInt() - 1
                }
            }
            // The same positional mapping applies to document types "1" to "3" in radioRoup1, so
            // "3" checks child index 2.
            if (response.documentType == "1" || response.documentType == "2" || response.documentType == "3"){
                val childCount = binding?.radioRoup1?.childCount ?: 0
                for (index in 0 until  childCount) {
                    val radioButton = binding?.radioRoup1?.getChildAt(index) as RadioButton
                    radioButton.isChecked = index == response.documentType.toInt() - 1
                }
            }
        }
        binding?.tvProtocol?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", getFullPath("file/agreement/antiepidemicProtocol.html"))
            val context = context!!
            // A second tap arriving too soon is dropped, so only one web view opens.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, WebViewFragment::class.java.name,"用户协议", bundle)
        }
        binding?.btnSubmit?.setOnClickListener {
            val userName = binding?.cdtUserName?.contentText
            if (userName.isNullOrEmpty()){
                showLongToast("请填写姓名")
                return@setOnClickListener
            }
            val boardingPassNum = binding?.cdtBoardingPassNum?.contentText
            if (boardingPassNum.isNullOrEmpty()){
                showLongToast("请填写证件号")
                return@setOnClickListener
            }

            // 造性别 证件 类型
            val childCount = binding?.radioGroup?.childCount ?: 0
            for (index in 0 until  childCount) {
                val radioButton = binding?.radioGroup?.getChildAt(index) as RadioButton
                if (radioButton.isChecked){
                    gender = (index+1).toString()
                }
            }
            val childCount1 = binding?.radioRoup1?.childCount ?: 0
            for (index in 0 until  childCount1) {
                val radioButton = binding?.radioRoup1?.getChildAt(index) as RadioButton
                if (radioButton.isChecked){
                    certificate = (index+1).toString()
                }
            }

            // The agreement checkbox is required only when the city code is "029". In other
            // cities, submission goes ahead without it.
            if (binding?.checkbox?.isChecked != true && UserLocationCache.CITY_CODE == "029") {
                showLongToast("请阅读协议并同意")
                return@setOnClickListener
            }
            // Arguments are positional: document number, document type, gender, name, phone. The
            // outcome arrives in userInfoReportSuccess or onFail.
            userInfoReportPresenter.userInfoReport(
                UserInfoCollection(
                    binding?.cdtBoardingPassNum?.contentText?:"",
                    certificate,
                    gender,
                    binding?.cdtUserName?.contentText?:"",
                    UserLoginCache.getUserInfo().phone!!
                )
            )
        }
        binding?.ivBack?.setOnClickListener {
            finishThis()
        }
    }

    /**
     * A code of 0 means success. Any other code only shows the server message, and the form stays
     * open.
     */
    override fun userInfoReportSuccess(data: ResultBean<String>) {
        if (data.code == 0) {
            showLongToast(data.message)
            // 透传需要的用户信息
            val response = CollectionUserInfoResponse(
                binding?.cdtBoardingPassNum?.contentText?:"",
                certificate,
                gender,
                binding?.cdtUserName?.contentText?:"",
                UserLoginCache.getUserInfo().phone?:"")

            // The response is stored under the same "collectionUserInfoResponse" key that
            // initListener reads for prefilling.
            val bundle = Bundle()
            bundle.putString(
                "collectionUserInfoResponse",
                BaseModelApplication.getGson().toJson(response)
            )
            bundle.putBoolean("showTitle", false)
            val context = context!!
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(context, PassengerInfoFragment::class.java.name,"乘客信息认证", bundle)
            }
            // This fragment closes whether or not the double-click guard lets
            // PassengerInfoFragment open.
            finishThis()
        } else {
            showLongToast(data.message)
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onRequestBegin(presenter: Any?) {
        // A loading dialog covers the request, opened here and closed in onRequestFinish.
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        userInfoReportPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
