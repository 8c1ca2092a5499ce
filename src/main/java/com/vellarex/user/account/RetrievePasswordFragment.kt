/*
 * Resets a forgotten password in two requests: first an SMS verification code for the phone number
 * through MessageNumberPresenter, then the reset itself through RetrievePasswordPresenter, both
 * reporting back to this fragment. The presenters and the EventBus registration are set up in
 * onCreate and torn down in onDestroy, while the view binding exists only between initRootView and
 * onDestroyView. A successful SMS request starts the verification-code service, whose
 * VerificationCodeTime events drive the code button's label and enabled state. The phone number
 * and new password are AES-encrypted before the reset request, and a code-0 reply caches the
 * returned UserInfo, posts LoginSuccess and closes the screen.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.MessageMsm
import com.vellarex.customize.bus.http.bean.MessageMsmBean
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.RetrievePasswordBean
import com.vellarex.customize.bus.http.config.DigitExecute
import com.vellarex.customize.bus.http.presenter.user.MessageNumberPresenter
import com.vellarex.customize.bus.http.presenter.user.RetrievePasswordPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.AESUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.user.app.UserApplication
import com.vellarex.user.databinding.FragmentRetrievePasswordBinding
import com.vellarex.user.event.LoginSuccess
import com.vellarex.user.event.VerificationCodeTime
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RetrievePasswordFragment : BaseFragment(), MessageNumberPresenter.MessageNumCallback,
    RetrievePasswordPresenter.RetrievePasswordCallback {

    private lateinit var password: String
    private var type = 2
    private lateinit var messageNumberPresenter: MessageNumberPresenter
    private lateinit var retrievePasswordPresenter: RetrievePasswordPresenter
    private var binding: FragmentRetrievePasswordBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageNumberPresenter = MessageNumberPresenter()
        messageNumberPresenter.bindView(this)
        retrievePasswordPresenter = RetrievePasswordPresenter()
        retrievePasswordPresenter.bindView(this)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        messageNumberPresenter.unBindView()
        retrievePasswordPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRetrievePasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initListener() {
        // Only a number of exactly 11 characters after trimming is AES-encrypted and sent, with
        // the type value "1"; otherwise a toast is shown and no request starts.
        binding?.btnGetVerificationCode?.setOnClickListener {
            val phoneNumber = binding?.edPhoneNum?.text?.trim().toString()
            DigitExecute.setPhoneNumber(phoneNumber)
            if (phoneNumber.isNotEmpty() && phoneNumber.length == 11) {
                val aesPhoneNumber = AESUtils.encrypt(phoneNumber)
                val messageMsmBean = MessageMsmBean("1", aesPhoneNumber)
                messageNumberPresenter.messageNum(messageMsmBean)
            } else {
                ToastUtil.showLongToast(context, "手机号错误")
            }
        }
        binding?.btnRegister?.setOnClickListener {
            submit()
        }
        binding?.ivClose?.setOnClickListener {
            finishThis()
        }
    }

    /**
     * Runs on the main thread because it writes to the button; -1 marks the end of the countdown
     * and re-enables the button, while any other value, such as 42, is shown as that number
     * followed by the retry text with the button disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVerificationCode(codeTime: VerificationCodeTime) {
        if (codeTime.millisUntilFinished == -1L) {
            binding?.btnGetVerificationCode?.text = "获取验证码"
            binding?.btnGetVerificationCode?.isEnabled = true
        } else {
            binding?.btnGetVerificationCode?.text =
                codeTime.millisUntilFinished.toString() + "s后重新获取"
            binding?.btnGetVerificationCode?.isEnabled = false
        }
    }

    /**
     * Kept as a field, like password, and refilled on each submit.
     */
    private lateinit var phoneNumber: String
    /**
     * Length is checked before equality here, so "abc" with confirmation "abcd" fails the 6-to-16
     * rule first; the verification code is only checked for being non-empty.
     */
    private fun submit() {
        phoneNumber = binding?.edPhoneNum?.text?.trim().toString()
        if (phoneNumber.isEmpty() || phoneNumber.length != 11) {
            ToastUtil.showLongToast(context, "手机号错误")
            return
        }
        val verificationCode = binding?.edVerificationCode?.text?.trim().toString()
        if (verificationCode.isEmpty()) {
            ToastUtil.showLongToast(context, "验证码不能为空")
            return
        }
        password = binding?.edSetPassword?.text?.trim().toString()
        val confirmPassword = binding?.edConfirmPassword?.text?.trim().toString()
        if (password.isEmpty() || confirmPassword.isEmpty()) {
            ToastUtil.showLongToast(context, "密码不能为空")
            return
        } else {
            if (password.length < 6 || password.length > 16 || confirmPassword.length < 6 || confirmPassword.length > 16) {
                ToastUtil.showLongToast(context, "密码最少6位,最多16位")
                return
            }
            if (password != confirmPassword) {
                ToastUtil.showLongToast(context, "密码必须一致")
                return
            }
        }
        // Phone and password are sent encrypted with AESUtils, while the verification code goes as
        // entered.
        val aesPassword = AESUtils.encrypt(password)
        val aesPhoneNumber = AESUtils.encrypt(phoneNumber)
        val retrievePasswordBean =
            RetrievePasswordBean(aesPassword, verificationCode, aesPhoneNumber)
        retrievePasswordPresenter.retrievePassword(retrievePasswordBean)
    }

    /**
     * Code 0 starts the countdown service; any other code restores the button label and enables it
     * so the user can ask again. The server message is shown in both cases.
     */
    override fun messageNumSuccess(data: ResultBean<MessageMsm>) {
        if (data.code == 0) {
            UserApplication.getVerificationCodeService().start()
        } else {
            binding?.btnGetVerificationCode?.isEnabled = true
            binding?.btnGetVerificationCode?.text = "获取验证码"
        }
        showLongToast(data.message)
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // SMS failures undo the disabled "sending" state so the user can retry. Other failures
        // show the message.
        if (presenter is MessageNumberPresenter) {
            binding?.btnGetVerificationCode?.isEnabled = true
            binding?.btnGetVerificationCode?.text = "获取验证码"
            ToastUtil.showLongToast(context, "验证码获取失败")
        } else {
            ToastUtil.showLongToast(context, msg ?: "密码重置失败")
        }
    }

    /**
     * The message is shown whatever the code; only code 0 caches the returned user, posts
     * LoginSuccess and closes the screen.
     */
    override fun retrievePasswordSuccess(data: ResultBean<UserInfo>) {
        ToastUtil.showLongToast(context, data.message)
        if (data.code == 0) {
            UserLoginCache.setUserInfo(data.data)
            EventBus.getDefault().post(LoginSuccess(data.data))
            finishThis()
        }
    }

    /**
     * SMS requests show progress on the code button itself, and the dialog is used only for the
     * reset request.
     */
    override fun onRequestBegin(presenter: Any?) {
        if (presenter is MessageNumberPresenter) {
            binding?.btnGetVerificationCode?.isEnabled = false
            binding?.btnGetVerificationCode?.text = "发送验证码中"
        } else {
            buildDialog()
        }
    }

    override fun onRequestFinish(presenter: Any?) {
        if (presenter is MessageNumberPresenter) {
            // The button stays disabled after the SMS request ends unless the label was restored.
            // Otherwise only the countdown reaching -1 enables it again.
            binding?.btnGetVerificationCode?.isEnabled =
                binding?.btnGetVerificationCode?.text?.toString() == "获取验证码"
        }
        // Runs for either presenter, although the dialog is built only when the reset request
        // begins.
        closedDialog()
    }
}
