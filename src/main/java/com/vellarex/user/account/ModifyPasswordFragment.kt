/*
 * Validates a phone number and an old, new and confirmed password from a form, then passes them to
 * ModifyPasswordPresenter, which answers through this fragment's callback methods. The presenter
 * is created and bound in onCreate and unbound in onDestroy, while the view binding exists only
 * between initRootView and onDestroyView, so every view access goes through the nullable binding.
 * onRequestBegin and onRequestFinish wrap each request in a progress dialog. A result with code 0
 * clears the stored login, closes the screen, posts ExitLogin and opens the login screen; any
 * other code shows the server message.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.ModifyPasswordBean
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.ModifyPasswordPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.user.R
import com.vellarex.user.databinding.FragmentModifyPasswordBinding
import com.vellarex.user.event.ExitLogin
import org.greenrobot.eventbus.EventBus

class ModifyPasswordFragment : BaseFragment(), ModifyPasswordPresenter.ModifyPasswordCallBack {

    /**
     * Set in initRootView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: FragmentModifyPasswordBinding? = null

    override fun getTabName(): String {
        return resources.getString(R.string.modify_password)
    }

    private lateinit var modifyPasswordPresenter: ModifyPasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modifyPasswordPresenter = ModifyPasswordPresenter()
        modifyPasswordPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentModifyPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initListener() {
        binding?.btnModify?.setOnClickListener {
            modify()
        }
    }

    /**
     * Checks stop at the first failure with a single toast: phone exactly 11 characters after
     * trimming, old password 6 to 16, new and confirmation both non-empty, then equal, then 6 to
     * 16.
     */
    private fun modify() {
        val phoneNumber = binding?.edLoginPhoneNum?.text?.trim().toString()
        if (phoneNumber.isEmpty() || phoneNumber.length != 11) {
            ToastUtil.showLongToast(context, "手机号错误")
            return
        }
        val oldPassword = binding?.edOldPassword?.text?.trim().toString()
        if (oldPassword.isEmpty() || oldPassword.length < 6 || oldPassword.length > 16) {
            ToastUtil.showLongToast(context, "密码错误")
            return
        }
        val newPassword = binding?.edNewPassword?.text?.trim().toString()
        val confirmPassword = binding?.edConfirmPassword?.text?.trim().toString()
        if (newPassword.isEmpty() || confirmPassword.isEmpty()) {
            ToastUtil.showLongToast(context, "密码不能为空")
            return
        } else {
            // Equality is checked before length, so new "abc" with confirmation "abcd" reports the
            // mismatch rather than the length rule.
            if (newPassword != confirmPassword) {
                ToastUtil.showLongToast(context, "密码不一致")
                return
            } else {
                if (newPassword.length < 6 || newPassword.length > 16 || confirmPassword.length < 6 || confirmPassword.length > 16) {
                    ToastUtil.showLongToast(context, "密码最少6位,最多16位")
                    return
                }
            }
        }

        val bean = ModifyPasswordBean(
            oldPassword,
            newPassword,
            phoneNumber
        )
        modifyPasswordPresenter.modifyPassword(bean)
    }

    override fun onFail(presenter: Any?, msg: String?) {

    }

    override fun modifyPasswordSuccess(data: ResultBean<String>) {
        // Only code 0 counts as success; the cached login is cleared before ExitLogin is posted
        // and before the login screen is opened.
        if (data.code == 0) {
            showLongToast("修改成功，请重新登录")
            UserLoginCache.exitLogin()
            finishThis()
            EventBus.getDefault().post(ExitLogin(true))
            UserLoginCache.openLogin(context)
        } else
            ToastUtil.showLongToast(context, data.message)
    }

    override fun onRequestBegin(presenter: Any?) {
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        modifyPasswordPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
