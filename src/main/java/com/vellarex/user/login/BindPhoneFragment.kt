/*
 * Binds a phone number to an account. One button requests an SMS code, and the other registers
 * with the phone, the code and two strings from the fragment arguments. Both requests go through
 * presenters that are bound in onCreate and unbound in onDestroy. Their callbacks show or close a
 * loading dialog and toggle the code button. The countdown starts through
 * UserApplication.getVerificationCodeService() and reaches this screen as VerificationCodeTime
 * events. On successful registration the user is cached, several events are posted and the
 * fragment finishes.
 */
package com.vellarex.user.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vellarex.customize.bus.http.bean.MessageMsm
import com.vellarex.customize.bus.http.bean.MessageMsmBean
import com.vellarex.customize.bus.http.bean.RegisterAccountBean
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.config.DigitExecute
import com.vellarex.customize.bus.http.event.NavigateEvent
import com.vellarex.customize.bus.http.presenter.user.MessageNumberPresenter
import com.vellarex.customize.bus.http.presenter.user.RegisterPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.event.ClosePage
import com.vellarex.ibd.base.model.util.AESUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.user.app.UserApplication
import com.vellarex.user.databinding.UserFragmentBindPhoneBinding
import com.vellarex.user.event.VerificationCodeTime

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 绑定手机号
 * 提交手机号和验证码注册，成功后缓存用户信息，跳转页面。
 */
class BindPhoneFragment : BaseFragment(), MessageNumberPresenter.MessageNumCallback,
    RegisterPresenter.RegisterCallBack {
    /**
     * Set to null in onDestroyView, which is why later accesses use safe calls; callbacks and
     * events that arrive after the view is gone then change nothing.
     */
    private var binding: UserFragmentBindPhoneBinding? = null
    private val messageNumberPresenter: MessageNumberPresenter by lazy {
        MessageNumberPresenter()
    }
    private val registerPresenter: RegisterPresenter by lazy {
        RegisterPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, a wider span than the view's, so
        // countdown events can arrive while binding is null.
        EventBus.getDefault().register(this)
        messageNumberPresenter.bindView(this)
        registerPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater parameter is nullable in the base signature but is forced non-null here.
        binding = UserFragmentBindPhoneBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initListener() {
        super.initListener()
        binding?.btn?.setOnClickListener {
            // The phone is checked before the code, so with both fields empty only the phone
            // message is shown.
            if (!binding?.edLoginPhoneNum?.text.isNullOrEmpty()) {
                if (!binding?.edVerificationCode?.text.isNullOrEmpty()) {
                    // Only the phone is encrypted with AESUtils; the code is sent trimmed as plain
                    // text. requireArguments throws if the fragment was created without arguments,
                    // while missing arg1 or arg2 keys default to empty strings.
                    registerPresenter.register(
                        RegisterAccountBean(
                            AESUtils.encrypt(binding?.edLoginPhoneNum?.text.toString().trim()),
                            "",
                            binding?.edVerificationCode?.text.toString().trim(),
                            requireArguments().getString("arg1", ""),
                            requireArguments().getString("arg2", ""))
                    )
                } else {
                    showLongToast("验证码不能为空")
                }
            } else {
                showLongToast("手机号不能为空")
            }

        }
        binding?.btnGetVerificationCode?.setOnClickListener {
            val trim = binding?.edLoginPhoneNum?.text.toString().trim()
            if (trim.isNotEmpty()) {
                // DigitExecute receives the plain trimmed number, and the request carries only the
                // encrypted copy as receptor.
                DigitExecute.setPhoneNumber(trim)
                val receptor = AESUtils.encrypt(trim)
                messageNumberPresenter.messageNum(
                    MessageMsmBean(  "2", receptor)
                )
            } else {
                showLongToast("请输入手机号")
            }
        }
    }

    override fun messageNumSuccess(data: ResultBean<MessageMsm>) {
        // A code of 0 counts as success and starts the countdown. Any other code re-enables the
        // button and shows the server's message.
        if (data.code == 0) {
            UserApplication.getVerificationCodeService().start() //开始倒计时
        } else {
            binding?.btnGetVerificationCode?.isEnabled = true
            showLongToast(data.message)
        }
    }

    override fun registerSuccess(data: ResultBean<UserInfo>?) {
        // data is forced non-null. The user info is cached before it is posted, so the cache is
        // already set when any subscriber handles it.
        if (data!!.code == 0) {
            UserLoginCache.setUserInfo(data.data)
            EventBus.getDefault().post(data.data)
            EventBus.getDefault().post(NavigateEvent(1))
            EventBus.getDefault().post(ClosePage(1))
            finishThis()
        } else {
            ToastUtil.showLongToast(context, data.message)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        buildDialog()
        // The dialog is shown for both presenters, but only the SMS request disables the code
        // button, which blocks repeat requests while it is in flight.
        if (presenter is MessageNumberPresenter) {
            binding?.btnGetVerificationCode?.isEnabled = false
        }
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
        if (presenter is MessageNumberPresenter) {
            binding?.btnGetVerificationCode?.isEnabled = true
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // Only the code button is restored on failure; no message is shown here.
        if (presenter is MessageNumberPresenter) {
            binding?.btnGetVerificationCode?.isEnabled = true
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVerificationCode(codeTime: VerificationCodeTime) {
        // -1 marks the end of the countdown and restores the button. Any other value is shown
        // followed by "s", so 30 displays as "30s后重新获取" with the button disabled.
        if (codeTime.millisUntilFinished == -1L) {
            binding?.btnGetVerificationCode?.text = "获取验证码"
            binding?.btnGetVerificationCode?.isEnabled = true
        } else {
            val text = "${codeTime.millisUntilFinished}s后重新获取"
            binding?.btnGetVerificationCode?.text = text
            binding?.btnGetVerificationCode?.isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Unbinds both presenters, matching the bindView calls in onCreate.
        registerPresenter.unBindView()
        messageNumberPresenter.unBindView()
    }
}
