/*
 * Drives the account security screen: app config flags decide which WeChat, Alipay and real-name
 * rows appear, and cached user info decides which subtitles show a bound or verified state. Alipay
 * binding starts with getALiInfo, then aLiAuthSuccess derives an open id off the main thread and
 * sends bindAuth with type "1". WeChat binding starts with WxAuthUtil and resumes when a
 * WxAuthResult event arrives, sending bindAuth with type "2". A bind with code 0 triggers a
 * user-info refresh, which updates the cache while still logged in and then re-runs refreshAuthUI.
 * Presenters and the EventBus registration live from onCreate to onDestroy, while the view binding
 * is released in onDestroyView.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ThreeAuthRequest
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.presenter.user.ALiAuthPresenter
import com.vellarex.customize.bus.http.presenter.user.BindAuthPresenter
import com.vellarex.customize.bus.http.presenter.user.RefreshUserInfoPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.event.WxAuthResult
import com.vellarex.ibd.base.model.privacy.PrivacyDoc
import com.vellarex.ibd.base.model.privacy.PrivacyDocActivity
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.model.pay.auth.WxAuthUtil
import com.vellarex.user.R
import com.vellarex.user.databinding.FragmentSecurityCenterBinding
import com.vellarex.user.event.ExitLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecurityCenterFragment : BaseFragment(), BindAuthPresenter.ThreeAuthCallback,
  ALiAuthPresenter.ALiAuthRequestCallback, RefreshUserInfoPresenter.RefreshUserInfoCallback {
  private var binding: FragmentSecurityCenterBinding? = null
  private var mBindAuthPresenter: BindAuthPresenter? = null
  private var mALiAuthPresenter: ALiAuthPresenter? = null
  /**
   * Both flags are first read from the cache when the fragment is constructed; refreshAuthUI
   * recomputes them later so the click handlers see the latest binding state.
   */
  private var isBindAiLiAuth: Boolean =
    !TextUtils.isEmpty(UserLoginCache.getUserInfo().aliOpenId)
  private var isBindWXAuth: Boolean = !TextUtils.isEmpty(UserLoginCache.getUserInfo().wxOpenId)
  /**
   * Assigned in onCreate; onDestroy calls unBindView on it without a null check, so it relies on
   * onCreate having run.
   */
  private lateinit var refreshUserInfoPresenter: RefreshUserInfoPresenter
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered for the fragment's whole lifetime, not just the view's, so a WxAuthResult can
    // still reach wxAuthResult after the view is destroyed; unregistered in onDestroy.
    EventBus.getDefault().register(this)
    mBindAuthPresenter = BindAuthPresenter()
    mBindAuthPresenter!!.bindView(this)
    mALiAuthPresenter = ALiAuthPresenter()
    mALiAuthPresenter!!.bindView(this)
    refreshUserInfoPresenter = RefreshUserInfoPresenter()
    refreshUserInfoPresenter.bindView(this)
  }

  override fun initRootView(
    inflater: LayoutInflater?,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    this.binding = FragmentSecurityCenterBinding.inflate(inflater!!, container, false)
    return binding!!.root
  }

  override fun initChildView() {
    super.initChildView()
    // Only an identityStatus of exactly "1" changes the subtitle; any other value leaves the
    // layout's default text.
    if (UserLoginCache.getUserInfo().identityStatus == "1") {
      binding?.tvSubtitleCertification?.text = "已认证"
    }
    val isShowWXAuthEntrance =
      AppConfigCache.getAppConfigValue("isShowWechatAuth")
    val isShowALiAuthEntrance =
      AppConfigCache.getAppConfigValue("isShowAliAuth")
    val isShowRealNameEntrance =
      AppConfigCache.getAppConfigValue("isShowRealNameValidation")
    // Each row is shown only when its config value equals "1"; any other value hides it with GONE,
    // so it also takes no space.
    if (isShowWXAuthEntrance == "1") {
      binding?.rlItemWXAuth?.visibility = View.VISIBLE
    } else {
      binding?.rlItemWXAuth?.visibility = View.GONE
    }
    if (isShowALiAuthEntrance == "1") {
      binding?.rlItemAliAuth?.visibility = View.VISIBLE
    } else {
      binding?.rlItemAliAuth?.visibility = View.GONE
    }
    if (isShowRealNameEntrance == "1") {
      binding?.rlItemCertification?.visibility = View.VISIBLE
    } else {
      binding?.rlItemCertification?.visibility = View.GONE
    }
    refreshAuthUI()
  }

  override fun initListener() {
    binding?.rlProtocol?.setOnClickListener {
      PrivacyDocActivity.start(requireContext(), PrivacyDoc.POLICY)
    }
    binding?.rlLogoutService?.setOnClickListener {
      val context = requireContext()
      val title = "注销账户"
      val data = Bundle()
      // The double-click check runs before openFragment, so a second tap inside BtnClickUtils'
      // window returns without opening a second page.
      if (BtnClickUtils.isFastDoubleClick()) {
        return@setOnClickListener
      }
      val name: String = LogoutAccountFragment::class.java.name
      openFragment(context, name, title, data)
    }
    binding?.rlItemModifyPassword?.setOnClickListener {
      val context = requireContext()
      val title = resources.getString(R.string.modify_password)
      val data = Bundle()
      if (BtnClickUtils.isFastDoubleClick()) {
        return@setOnClickListener
      }
      val name: String = ModifyPasswordFragment::class.java.name
      openFragment(context, name, title, data)
    }
    binding?.rlItemCertification?.setOnClickListener {
      val context = requireContext()
      val title = "实名认证"
      val data = Bundle()
      if (BtnClickUtils.isFastDoubleClick()) {
        return@setOnClickListener
      }
      val name: String = VerifiedFragment::class.java.name
      openFragment(context, name, title, data)
    }
    binding?.rlItemWXAuth?.setOnClickListener {
      // Uses the flag from the last refreshAuthUI; an already bound account only gets a toast and
      // never starts WeChat auth again.
      if (isBindWXAuth) {
        showLongToast("微信已授权")
        return@setOnClickListener
      }
      WxAuthUtil.openWxAuth(requireContext())
    }
    binding?.rlItemAliAuth?.setOnClickListener {
      if (isBindAiLiAuth) {
        showLongToast("支付宝已授权")
        return@setOnClickListener
      }
      mALiAuthPresenter?.getALiInfo()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    mBindAuthPresenter?.unBindView()
    mALiAuthPresenter?.unBindView()
    refreshUserInfoPresenter.unBindView()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Every later view access goes through binding?., so callbacks that arrive after this, such as
    // refreshUserInfo calling refreshAuthUI, update the flags but skip the UI.
    binding = null
  }

  private fun refreshAuthUI() {
    isBindAiLiAuth = !TextUtils.isEmpty(UserLoginCache.getUserInfo().aliOpenId)
    isBindWXAuth = !TextUtils.isEmpty(UserLoginCache.getUserInfo().wxOpenId)
    // Subtitles are only set when bound and never reset, so a row stays marked as authorized until
    // the view is recreated.
    if (isBindAiLiAuth) {
      binding?.tvSubtitleAliAuth?.text = "已授权"
    }
    if (isBindWXAuth) {
      binding?.tvSubtitleWXAuth?.text = "已授权"
    }
  }

  override fun bindAuthSuccess(data: ResultBean<String>) {
    // Closes the loading dialog here as well as in onRequestFinish; a non-zero code shows nothing
    // and leaves the cache untouched.
    closedDialog()
    if (data.code == 0) {
      refreshUserInfo()
      showLongToast(data.message)
    }
  }

  private fun refreshUserInfo() {
    if (UserLoginCache.isLogin()) {
      refreshUserInfoPresenter.refreshUserInfo()
    }
  }

  override fun aLiAuthSuccess(data: ResultBean<String>) {
    // lifecycleScope cancels this work if the fragment is destroyed first. The open id is derived
    // on the IO dispatcher; a null result shows a failure toast instead of binding.
    lifecycleScope.launch {
      val aLiOpenId = withContext(Dispatchers.IO) {
        return@withContext SecurityUtils.alipayOpenId(data)
      }
      aLiOpenId?.let {
        mBindAuthPresenter?.bindAuth(ThreeAuthRequest(type = "1", it))
      } ?: kotlin.run {
        showLongToast("支付宝授权失败")
      }
    }
  }

  override fun refreshUserInfo(data: ResultBean<UserInfo>) {
    if (data.code == 0) {
      if (UserLoginCache.isLogin()) {
        UserLoginCache.refreshCacheUserInfo(data.data)
      }
    }
    // Runs whatever the code is, so after a failed refresh the UI simply re-reads the existing
    // cache.
    refreshAuthUI()
  }

  override fun onRequestBegin(presenter: Any?) {
    buildDialog()
  }

  override fun onRequestFinish(presenter: Any?) {
    closedDialog()
  }

  override fun onFail(presenter: Any?, msg: String?) {
    // A null message falls back to a generic error text.
    showLongToast(msg ?: "未知错误")
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun exitActivity(exitLogin: ExitLogin) {
    finishThis()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun wxAuthResult(authResult: WxAuthResult) {
    // Forwards the WeChat auth code straight to binding; isBindWXAuth is not checked here, only in
    // the click handler.
    mBindAuthPresenter?.bindAuth(ThreeAuthRequest(type = "2", authResult.code))
  }
}
