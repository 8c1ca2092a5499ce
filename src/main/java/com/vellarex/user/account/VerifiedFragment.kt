/*
 * Collects a name and ID certificate number, checks them, and sends them through
 * UserVerifiedPresenter once the user-protocol checkbox is ticked. The presenter's result comes
 * back through the observer set up in onCreate: on success the returned data is cached in
 * UserLoginCache and finishThis is called. The view binding exists only between initRootView and
 * onDestroyView, so every listener reaches views through safe calls.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.UserVerified
import com.vellarex.customize.bus.http.presenter.user.UserVerifiedPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getTextNotNull
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.user.databinding.UserFragmentVerifiedBinding

/**
 * 用户实名认证
 */
class VerifiedFragment : BaseFragment(), BaseCallback {

    private var binding: UserFragmentVerifiedBinding? = null
    /**
     * Created in onCreate, before initListener can call get on it; being lateinit, any access
     * before onCreate throws.
     */
    private lateinit var userVerifiedPresenter: UserVerifiedPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userVerifiedPresenter = UserVerifiedPresenter()
        // The observer is tied to this fragment. Code 0 means success: it stores it.data, shows
        // the message and calls finishThis. Any other code only shows the message.
        userVerifiedPresenter.observe(this) {
            if (it.code == 0) {
                UserLoginCache.setUserInfo(it.data)
                showLongToast(it.message)
                finishThis()
            } else {
                showLongToast(it.message)
            }
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflater is forced non-null, so a null inflater throws a NullPointerException.
        val binding = UserFragmentVerifiedBinding.inflate(inflater!!, container, false)
        this.binding = binding
        return binding.root
    }

    override fun initListener() {
        binding?.btn?.setOnClickListener {
            // Checks run in order (name, certificate, checkbox), and the first failure shows a
            // toast and stops. A whitespace-only entry such as "  " counts as empty, and trimmed
            // values are sent.
            val name = binding?.edName?.getTextNotNull() ?: ""
            if (name.trim().isEmpty()) {
                showLongToast("请输入姓名")
                return@setOnClickListener
            }
            val certificate = binding?.edCertificate?.getTextNotNull() ?: ""
            if (certificate.trim().isEmpty()) {
                showLongToast("请输入身份证号")
                return@setOnClickListener
            }
            // The comparison with true also rejects the case where the binding is null.
            if (binding?.cbUserProtocol?.isChecked == true) {
                userVerifiedPresenter.get(UserVerified(name.trim(), certificate.trim()))
            } else {
                showLongToast("请阅读并同意用户隐私协议")
            }
        }
        binding?.tvUserProtocol?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", getFullPath("/file/agreement/realNameValidationAgreement.html"))
            val context = requireContext()
            // Ignore rapid repeated taps
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            context.openFragment(
                WebViewFragment::class.java.name,
                "用户隐私协议",
                bundle
            )
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view from being held past its lifetime.
        binding = null
    }

}
