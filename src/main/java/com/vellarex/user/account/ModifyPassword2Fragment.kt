/*
 * Sets a new password for the account identified by the Phone argument. The button runs modify,
 * which checks the two entry fields in turn: both present, equal, and 6 to 16 characters long. It
 * stops at the first failed check with a toast, and only then builds a ModifyPasswordBean for
 * ModifyPasswordPresenter. The presenter is bound in onCreate and unbound in onDestroy. It wraps
 * each request in a dialog through onRequestBegin and onRequestFinish, then reports to
 * modifyPasswordSuccess, which closes the screen on code 0 and otherwise toasts the message.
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
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.user.R
import com.vellarex.user.databinding.FragmentModify2PasswordBinding

class ModifyPassword2Fragment: BaseFragment(), ModifyPasswordPresenter.ModifyPasswordCallBack {

    /**
     * Nulled in onDestroyView; listener code reaches it only through safe calls.
     */
    private var binding: FragmentModify2PasswordBinding? = null
    private lateinit var modifyPasswordPresenter: ModifyPasswordPresenter

    override fun getTabName(): String {
        return resources.getString(R.string.modify_password)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modifyPasswordPresenter = ModifyPasswordPresenter()
        modifyPasswordPresenter.bindView(this)


    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentModify2PasswordBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initListener() {
        binding?.btnModify?.setOnClickListener {
            modify()
        }
    }

    private fun modify() {
        // "newPassword" reads the new-password field and "confirmPassword" reads the confirmation
        // field. Because they must match, both hold the same password.
        val newPassword = binding?.edNewPassword?.text?.trim().toString()
        // Both values are trimmed, so leading and trailing spaces never become part of the
        // password.
        val confirmPassword = binding?.edConfirmPassword?.text?.trim().toString()

        if (newPassword.isEmpty() || confirmPassword.isEmpty()) {
            ToastUtil.showLongToast(context, "密码不能为空")
            return
        }
        // The two fields can hold different text; a mismatch stops here, so past this check both
        // strings are equal.
        if (newPassword != confirmPassword) {
            ToastUtil.showLongToast(context, "两次输入的密码不一致")
            return
        }
        // Lengths are counted after trimming. For example, 5 characters fails, 6 and 16 pass, and
        // 17 fails.
        if (newPassword.length < 6 || newPassword.length > 16
            || confirmPassword.length < 6 || confirmPassword.length > 16) {
            ToastUtil.showLongToast(context, "密码最少6位,最多16位")
            return
        }
        // Phone defaults to an empty string; arguments!! throws if the fragment was given no
        // bundle.
        val phone = arguments!!.getString("Phone", "")
        val modifyPasswordBean = ModifyPasswordBean("!@#$", newPassword, phone)
        modifyPasswordPresenter.modifyPassword(modifyPasswordBean)

    }

    override fun modifyPasswordSuccess(data: ResultBean<String>) {
        if (data.code == 0) {
            finishThis()
        } else {
            ToastUtil.showLongToast(context, data.message)
        }
    }

    /**
     * Failures show nothing to the user here; only a non-zero code in modifyPasswordSuccess
     * produces a toast.
     */
    override fun onFail(presenter: Any?, msg: String?) {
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
        // Releases the views when the view hierarchy is destroyed, while the fragment instance
        // itself may live on.
        binding = null
    }
}
