/*
 * Hosts either the login or the registration form inside one container, choosing by `type` (1 for
 * login, 2 for register), and sends the entered data to three presenters that report back through
 * the callback interfaces implemented here. Each form is inflated into `constraintLayout1` and
 * wired with click listeners. Phone numbers and passwords are encrypted with `AESUtils` before
 * they reach a presenter. The countdown on the verification-code button arrives through EventBus.
 * The WeChat and Alipay paths both end in `thirdLogin`, which either finishes the login or opens
 * phone binding.
 */
package com.vellarex.user.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope

import com.vellarex.customize.bus.http.bean.MessageMsm
import com.vellarex.customize.bus.http.bean.MessageMsmBean
import com.vellarex.customize.bus.http.bean.RegisterAccountBean
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ThirdLoginRequest
import com.vellarex.customize.bus.http.bean.UserCodeLoginBean
import com.vellarex.customize.bus.http.bean.UserPhoneLoginBean
import com.vellarex.customize.bus.http.config.DigitExecute
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.event.NavigateEvent
import com.vellarex.customize.bus.http.http.WeChatAccessToken
import com.vellarex.customize.bus.http.http.weChatLogin
import com.vellarex.customize.bus.http.presenter.user.LoginPresenter
import com.vellarex.customize.bus.http.presenter.user.MessageNumberPresenter
import com.vellarex.customize.bus.http.presenter.user.RegisterPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.config.channelA
import com.vellarex.ibd.base.model.config.channelB
import com.vellarex.ibd.base.model.event.WxAuthResult
import com.vellarex.ibd.base.model.privacy.PrivacyDoc
import com.vellarex.ibd.base.model.privacy.PrivacyDocActivity
import com.vellarex.ibd.base.model.util.AESUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getAppMetaDataValue
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.model.pay.auth.WxAuthUtil
import com.vellarex.user.R
import com.vellarex.user.account.ModifyPassword2Fragment
import com.vellarex.user.account.RetrievePasswordFragment
import com.vellarex.user.app.UserApplication
import com.vellarex.user.databinding.ActivityLoginBinding
import com.vellarex.user.databinding.UserFragmentChildLoginBinding
import com.vellarex.user.event.VerificationCodeTime
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.transition.MaterialSharedAxis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录/注册 Fragment
 * type=1 登录，type=2 注册
 */
class LoginChildFragment(private var type: Int= 1) : BaseFragment(),
    LoginPresenter.LoginCallback,
    MessageNumberPresenter.MessageNumCallback,
    RegisterPresenter.RegisterCallBack {

    /**
     * Nulled in onDestroyView, so every use goes through `?.` and quietly does nothing once the
     * view is gone.
     */
    private var binding: UserFragmentChildLoginBinding? = null
    // 登录布局的 binding（用于访问三方登录按钮）
    private var loginBinding: ActivityLoginBinding? = null
    private lateinit var registerPresenter: RegisterPresenter
    private lateinit var loginPresenter: LoginPresenter
    private lateinit var messageNumberPresenter: MessageNumberPresenter
    /**
     * Switched by the two mode-toggle listeners and read both when the login button is pressed and
     * again in onLoginSuccess, so it must still hold the mode the request was sent in.
     */
    private var LOGIN_TYPE = 1  // 1 账号密码登录，2 验证码登录

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { type = it.getInt("type", type) }
        EventBus.getDefault().register(this)
        registerPresenter = RegisterPresenter()
        registerPresenter.bindView(this)
        loginPresenter = LoginPresenter()
        loginPresenter.bindView(this)
        messageNumberPresenter = MessageNumberPresenter()
        messageNumberPresenter.bindView(this)
    }

    /**
     * Mirrors onCreate: unregisters from EventBus and unbinds each presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        registerPresenter.unBindView()
        loginPresenter.unBindView()
        messageNumberPresenter.unBindView()
    }

    /**
     * Saves `type` under the same key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    /**
     * Drops both bindings so the destroyed view hierarchy is not kept alive by this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        loginBinding = null
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `false` leaves attaching to the fragment host; the returned root becomes the fragment's
        // view.
        binding = UserFragmentChildLoginBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initListener() {

    }

    /**
     * Builds exactly one of the two forms. Any `type` other than 1 or 2 leaves the container
     * empty.
     */
    override fun initChildView() {
        if (type == 1) addLoginView()
        if (type == 2) addRegisterView()
    }

    /**
     * Inflates the login layout and wires password login, code login, the code request, privacy
     * links, password retrieval and the third-party buttons.
     */
    private fun addLoginView() {
        // The container holds only the active form. Later lookups rely on this because they read
        // child 0 to find the code button.
        binding?.constraintLayout1?.removeAllViews()
        // 用 ViewBinding 方式加载登录布局
        val loginBinding = ActivityLoginBinding.inflate(layoutInflater)
        this.loginBinding = loginBinding
        val loginRoot = loginBinding.root
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The login layout fills the container with MATCH_PARENT in both directions.
        binding?.constraintLayout1?.addView(loginRoot, params)

        val btnLogin = loginRoot.findViewById<Button>(R.id.btn_login)
        val checkBox = loginRoot.findViewById<CheckBox>(R.id.cb_user_protocol)
        val edPhone = loginRoot.findViewById<AppCompatEditText>(R.id.ed_login_phone_num)
        val edPassword = loginRoot.findViewById<AppCompatEditText>(R.id.ed_login_password)
        val edVerificationCode = loginRoot.findViewById<AppCompatEditText>(R.id.ed_verification_code)

        // The privacy checkbox gates every login path, and the branch taken follows LOGIN_TYPE.
        btnLogin.setOnClickListener {
            if (!checkBox.isChecked) {
                showLongToast("请阅读并同意用户隐私协议")
                return@setOnClickListener
            }
            var phone: String? = null
            var psw: String? = null
            var verificationCode: String? = null
            when (LOGIN_TYPE) {
                1 -> {
                    phone = edPhone.text!!.trim().toString()
                    psw = edPassword.text!!.trim().toString()
                    // Rejects the input unless the phone is exactly 11 characters and the password
                    // has at least 6. For example, a 10-digit phone or the password "abc12" (5
                    // characters) shows the same combined error toast.
                    if (TextUtils.isEmpty(phone) || phone.length != 11 ||
                        TextUtils.isEmpty(psw) || psw.length < 6
                    ) {
                        showLongToast("账号或密码错误")
                        return@setOnClickListener
                    }
                    // Encrypts both the phone and the password before building the request bean.
                    loginPresenter.userPhoneLogin(
                        UserPhoneLoginBean(
                            AESUtils.encrypt(phone),
                            AESUtils.encrypt(psw)
                        )
                    )
                }

                2 -> {
                    phone = edPhone.text!!.trim().toString()
                    verificationCode = edVerificationCode.text!!.trim().toString()
                    if (TextUtils.isEmpty(phone)) {
                        showLongToast("请输入手机号")
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(verificationCode)) {
                        showLongToast("请输入验证码")
                        return@setOnClickListener
                    }
                    // Only the phone is encrypted here; the verification code goes into the bean
                    // exactly as typed.
                    loginPresenter.userCodeLogin(
                        UserCodeLoginBean(
                            AESUtils.encrypt(phone),
                            verificationCode
                        )
                    )

                }
            }

        }



        val tvRetrievePass = loginRoot.findViewById<TextView>(R.id.tv_btn_retrieve_password)
        val tvBtnCodeLogin = loginRoot.findViewById<TextView>(R.id.tv_btn_code_login)
        // Reads a flag from the app's manifest meta-data. Only a value of 0 hides the code-login
        // entry; any other result shows it.
        var isMsg = getAppMetaDataValue(requireContext(), "com.vellarex.ibd.login.ismsg").toIntSafely()
        if(isMsg==0){
//            不显示
            tvBtnCodeLogin.visibility=View.GONE
        }else{
            tvBtnCodeLogin.visibility=View.VISIBLE
        }
        var btnGetVerificationCode = loginRoot.findViewById<MaterialButton>(R.id.btn_get_verification_code)

//        隐私协议
        loginRoot.findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            PrivacyDocActivity.start(requireContext(), PrivacyDoc.AGREEMENT)
        }
//        隐私政策
        loginRoot.findViewById<TextView>(R.id.tv_user_protocol2).setOnClickListener {
            PrivacyDocActivity.start(requireContext(), PrivacyDoc.POLICY)
        }

//        点击忘记密码
        tvRetrievePass.setOnClickListener {
            // The button text doubles as the mode flag. When it reads "账号密码登录" the screen is in
            // code mode, and a tap switches back to password mode instead of opening retrieval.
            if (tvRetrievePass.text == "账号密码登录") {
                LOGIN_TYPE = 1
                loginRoot.findViewById<TextInputLayout>(R.id.loging_pasword).visibility =
                    View.VISIBLE
                loginRoot.findViewById<FrameLayout>(R.id.loging_code).visibility = View.GONE

                tvBtnCodeLogin.visibility = View.VISIBLE
                tvRetrievePass.text = "忘记密码"
            } else {
                val bundle = Bundle()
                bundle.putInt("type", 2)
                bundle.putBoolean("showTitle", false)
                val ctx = context!!
                // The fast-double-click guard runs before opening the page, so a quick second tap
                // does not open a second retrieval screen.
                if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
                val retrievePas = RetrievePasswordFragment::class.java.name
                ctx.openFragment(retrievePas, "找回密码", bundle)
            }
        }

//        点击验证码登录
        tvBtnCodeLogin.setOnClickListener {
            loginRoot.findViewById<TextInputLayout>(R.id.loging_pasword).visibility = View.GONE
            loginRoot.findViewById<FrameLayout>(R.id.loging_code).visibility = View.VISIBLE

            tvBtnCodeLogin.visibility = View.GONE
            tvRetrievePass.text = "账号密码登录"
            LOGIN_TYPE = 2
        }

//        点击获取验证码
        btnGetVerificationCode.setOnClickListener {
            // The phone is passed to `DigitExecute` before validation, so it is stored even when
            // the length check below fails.
            val phone = edPhone.text!!.trim().toString()
            DigitExecute.setPhoneNumber(phone)
            if (phone.isNotEmpty() && phone.length == 11) {
                val encrytPhone = AESUtils.encrypt(phone)
                // The login form sends "1" as the first field of the code request, while the
                // register form sends "0".
                messageNumberPresenter.messageNum(MessageMsmBean("1", encrytPhone!!))
            } else {
                ToastUtil.showLongToast(context, "手机号码输入错误")
            }
        }

        // 第三方登录：根据缓存中的开关控制显示，并设置点击事件
        whetherToEnableThreePartyLogin()
        // Both third-party buttons are checked against the same privacy checkbox as the login
        // button before starting authorization.
        loginBinding?.btnWechatLogin?.setOnClickListener {
            if (checkBox.isChecked) {
                WxAuthUtil.openWxAuth(requireContext())
            } else {
                showLongToast("请阅读并同意用户隐私协议")
            }
        }
        loginBinding?.btnAliLogin?.setOnClickListener {
            if (checkBox.isChecked) {
                aliAuth()
            } else {
                showLongToast("请阅读并同意用户隐私协议")
            }
        }

    }

    /**
     * 根据缓存中的开关控制第三方登录按钮的显示与隐藏，并调整布局。
     *
     * 两个按钮都不显示时隐藏 tv，否则显示 tv。
     */
    private fun whetherToEnableThreePartyLogin() {
        // Reads both visibility switches from `UserLoginCache`.
        val showAliLogin = UserLoginCache.isAliLogin()
        val showWeChatLogin = UserLoginCache.isWeChatLogin()

        setButtonVisibility(loginBinding?.btnWechatLogin, showWeChatLogin)
        setButtonVisibility(loginBinding?.btnAliLogin, showAliLogin)

        // The `tv` label stays visible while at least one third-party button is shown.
        loginBinding?.tv?.apply { visibility = if (showAliLogin || showWeChatLogin) View.VISIBLE else View.GONE }

        // Runs after the visibilities are set, because applyThirdPartyLayout decides its layout
        // from the buttons' current visibility.
        applyThirdPartyLayout()
    }

    /**
     * 根据可见按钮组合动态调整 ConstraintLayout 约束，实现居中布局。
     *
     */
    private fun applyThirdPartyLayout() {
        // Returns early when the login layout is not inflated, for example while the register form
        // is shown.
        val lb = loginBinding ?: return
        val root = lb.constraintLayout
        val wechat = lb.btnWechatLogin
        val ali = lb.btnAliLogin
        val divider = lb.tv

        val wechatVisible = wechat.visibility == View.VISIBLE
        val aliVisible = ali.visibility == View.VISIBLE

        // With neither button visible there is nothing to position, and `tv` is already hidden.
        if (!wechatVisible && !aliVisible) {
            return
        }

        // 16dp 转 px
        val marginPx = (16 * resources.displayMetrics.density).toInt()

        // The margin is 16dp converted to pixels. For example, at a density of 2.75 it is (16 ×
        // 2.75).toInt() = 44 px from the parent's bottom.
        val cs = ConstraintSet().apply {
            // Cloning starts from the layout's current constraints, so only the connections
            // changed below differ when the set is applied.
            clone(root)

            // 两个按钮都贴齐底部，并去掉顶部约束
            connect(wechat.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginPx)
            connect(ali.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginPx)
            // Clearing TOP leaves each button anchored only at the bottom; otherwise the layout
            // XML's top constraint would still apply.
            clear(wechat.id, ConstraintSet.TOP)
            clear(ali.id, ConstraintSet.TOP)

            // 分割线所依附的按钮
            val anchor = when {
                // The start/end links between wechat and ali form a horizontal chain across the
                // parent. In every branch, the returned button becomes the anchor placed under
                // `tv`.
                wechatVisible && aliVisible -> {
                    // 两个都显示：微信与支付宝水平并排
                    connect(wechat.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    connect(wechat.id, ConstraintSet.END, ali.id, ConstraintSet.START, 0)
                    connect(ali.id, ConstraintSet.START, wechat.id, ConstraintSet.END, 0)
                    connect(ali.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    wechat
                }

                wechatVisible -> {
                    // 只显示微信：居中
                    connect(wechat.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    connect(wechat.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    wechat
                }

                else -> {
                    // 只显示支付宝：居中
                    connect(ali.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    connect(ali.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    ali
                }
            }

            // 分割线移到按钮上方
            connect(divider.id, ConstraintSet.BOTTOM, anchor.id, ConstraintSet.TOP, 0)
        }
        // Nothing changes on screen until the set is applied to `root`.
        cs.applyTo(root)
    }

    /**
     * 辅助方法：设置按钮可见性
     */
    private fun setButtonVisibility(button: View?, isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden button takes no space;
        // applyThirdPartyLayout also treats anything not VISIBLE as hidden.
        button?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun addRegisterView() {
        binding?.constraintLayout1?.removeAllViews()
        // Replaces the container content with the registration layout, using the same full-size
        // params as the login form.
        var view = View.inflate(context!!, R.layout.fragment_register, null)
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding?.constraintLayout1?.addView(view, params)

        val editText = view.findViewById<AppCompatEditText>(R.id.ed_phone_num)
        //            获取验证码
        view.findViewById<Button>(R.id.btn_get_verification_code).setOnClickListener {
            // Unlike the login form, this path sends the code request with no length check on the
            // phone.
            DigitExecute.setPhoneNumber(editText.text!!.trim().toString())
            val encrytPhone = AESUtils.encrypt(editText.text!!.trim().toString())
            messageNumberPresenter.messageNum(MessageMsmBean("0", encrytPhone!!))
        }
        var btnRegister = view.findViewById<Button>(R.id.btn_register)
        // The button label is set in code on every inflation.
        btnRegister.text = "注册"
        btnRegister.setOnClickListener {
            // Registration starts only when the privacy box is ticked; otherwise the same privacy
            // toast appears.
            val checkBox = view.findViewById<CheckBox>(R.id.cb_user_protocol)
            if (checkBox.isChecked) {
                submit(view)
            } else {
                showLongToast("请阅读并同意用户隐私协议")
            }
        }

//        隐私协议
        view.findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            PrivacyDocActivity.start(requireContext(), PrivacyDoc.AGREEMENT)
        }
    }


    /**
     * Validates the register form in order: phone, code, both passwords present, length, then
     * match. It stops at the first failing check with its own toast.
     */
    private fun submit(view: View) {

        var username = view.findViewById<AppCompatEditText>(R.id.ed_phone_num).text!!.trim().toString()
        // validate
        if (TextUtils.isEmpty(username) || username.length != 11) {
            ToastUtil.showLongToast(context, "手机号码错误")
            return
        }
        var verificationCode =
            view.findViewById<AppCompatEditText>(R.id.ed_verification_code).text!!.trim().toString()
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showLongToast(context, "验证码不能为空")
            return
        }
        var pswone = view.findViewById<AppCompatEditText>(R.id.ed_set_password).text!!.trim().toString()
        var pswTwo = view.findViewById<AppCompatEditText>(R.id.ed_confirm_password).text!!.trim().toString()
        if (TextUtils.isEmpty(pswone) || TextUtils.isEmpty(pswTwo)) {
            ToastUtil.showLongToast(context, "密码不能为空")
            return
        }
        // Both entries must be 6 to 16 characters long. For example, a 17-character password fails
        // here even if both entries match.
        if (pswone.length < 6 || pswone.length > 16 || pswTwo.length < 6 || pswTwo.length > 16) {
            ToastUtil.showLongToast(context, "密码最少6位,最多16位")
            return
        }
        if (pswone != pswTwo) {
            ToastUtil.showLongToast(context, "两次输入的密码不一致")
            return
        }

        // Phone and password are encrypted; the verification code is sent as typed, the same as in
        // code login.
        registerPresenter.register(
            RegisterAccountBean(
                AESUtils.encrypt(username),
                AESUtils.encrypt(pswone),
                verificationCode
            )
        )
    }


    private fun createTransition(forward: Boolean): MaterialSharedAxis {
        val materialSharedAxis = MaterialSharedAxis(MaterialSharedAxis.Z, forward)
        materialSharedAxis.addTarget(R.id.cl_login)
        materialSharedAxis.addTarget(R.id.cl_root_register)
        return materialSharedAxis
    }


    /**
     * On code 0, stores the user, posts the user object and `NavigateEvent(1)` on EventBus, and
     * then finishes. Any other code shows the server's message.
     */
    override fun onLoginSuccess(info: ResultBean<UserInfo>) {
        //            登录成功
        if (info.code == 0) {
            UserLoginCache.setUserInfo(info.data)
            EventBus.getDefault().post(info.data)
            EventBus.getDefault().post(NavigateEvent(1))
            // 验证码登录成功后进入修改登录密码页面
            if (LOGIN_TYPE == 2) {
                // After a code login, the change-password page is opened with the returned phone
                // before this screen finishes.
                val bundle = Bundle().apply {
                    putString("Phone", info.data.phone)
                }
                val ctx = context!!
                if (!BtnClickUtils.isFastDoubleClick()) {
                    ctx.openFragment(ModifyPassword2Fragment::class.java.name, "修改登录密码", bundle)
                }
            }
            finishThis()
        } else {
            showLongToast(info.message)
        }
    }

    /**
     * Called on the main thread for each countdown tick. It finds the code button in whichever
     * form is currently child 0 of the container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVerificationCode(codeTime: VerificationCodeTime) {
        val button = binding?.constraintLayout1?.getChildAt(0)
            ?.findViewById<Button>(R.id.btn_get_verification_code)
        // A value of -1 marks the end of the countdown and re-enables the button. Any other value,
        // such as 42, shows "42s后重新获取" and keeps the button disabled.
        if (codeTime.millisUntilFinished == -1L) {
            button?.text = "获取验证码"
            button?.isEnabled = true
        } else {
            button?.text = "${codeTime.millisUntilFinished}s后重新获取"
            button?.isEnabled = false
        }
    }

    /**
     * Starts the countdown service only when the send succeeds. The server's message is shown in
     * both cases.
     */
    override fun messageNumSuccess(data: ResultBean<MessageMsm>) {
        if (data.code == 0) {
            // 验证码发送成功后启动倒计时服务
            UserApplication.getVerificationCodeService().start()
        } else {
            // 发送失败，恢复按钮状态
            val button = binding?.constraintLayout1?.getChildAt(0)
                ?.findViewById<Button>(R.id.btn_get_verification_code)
            // On failure, the button's label and enabled state come back after a 2000 ms delay.
            button?.postDelayed({
                button.text = "获取验证码"
                button.isEnabled = true
            }, 2000)
        }
        showLongToast(data.message)
    }


    /**
     * Handles a successful registration the same way as a password login: cache the user, post
     * both events and finish.
     */
    override fun registerSuccess(data: ResultBean<UserInfo>?) {
        if (data!!.code == 0) {
            UserLoginCache.setUserInfo(data.data)
            EventBus.getDefault().post(data.data)
            EventBus.getDefault().post(NavigateEvent(1))
            finishThis()
        } else {
            ToastUtil.showLongToast(context, data.message)
        }

    }

    /**
     * Callbacks from the code presenter only restore the code button after 2 seconds. Failures
     * from the other presenters go to the dialog branch.
     */
    override fun onFail(p: Any?, message: String?) {
        if (p is MessageNumberPresenter) {
            val button = binding?.constraintLayout1?.getChildAt(0)
                ?.findViewById<Button>(R.id.btn_get_verification_code)
            button?.postDelayed({
                button.text = "获取验证码"
                button.isEnabled = true
            }, 2000)
        } else {
            buildDialog()
        }

        showLongToast(message)
    }

    /**
     * A code request disables the button and shows a sending label. Other presenters' requests
     * show the loading dialog instead.
     */
    override fun onRequestBegin(p: Any?) {
        if (p is MessageNumberPresenter) {
            val button = binding?.constraintLayout1?.getChildAt(0)
                ?.findViewById<Button>(R.id.btn_get_verification_code)
            button?.isEnabled = false
            button?.text = "验证码发送中"
        } else {
            buildDialog()
        }

    }

    override fun onRequestFinish(p: Any?) {
        if (p is MessageNumberPresenter) {
            val button = binding?.constraintLayout1?.getChildAt(0)
                ?.findViewById<Button>(R.id.btn_get_verification_code)
            button?.isEnabled = false
        }

        // The dialog is closed for every presenter, including the code presenter.
        closedDialog()
    }


    /**
     * Receives the WeChat authorization result on the main thread and exchanges its code for an
     * access token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxAuthResult(authResult: WxAuthResult) {
//        微信授权回调,获取accessToken
        lifecycleScope.launch(Dispatchers.Main) {
            // The token request runs on the IO dispatcher; the result is then handled back on
            // Main.
            var wechatinfo: WeChatAccessToken? = withContext(Dispatchers.IO) {
                try {
                    weChatLogin.getWeChatAccessToken(channelA, channelB, authResult.code)
                } catch (e: Exception) {
                    // Any exception becomes a token whose fields are all empty, so `openid` is
                    // empty and the failure toast below is shown.
                    WeChatAccessToken("","","","","","")
                }
            }
            val openid = wechatinfo?.openid
            // WeChat logins go on to thirdLogin with channel "2" and the returned openid.
            if (!openid.isNullOrEmpty()) {
                thirdLogin(ThirdLoginRequest("2",openid))
            } else {
                showLongToast("授权失败,请重试")
            }
        }
    }

    /**
     * Suspends while the third-party login request runs through `safeRequest`. Both WeChat and
     * Alipay end here with their channel string and open ID.
     */
    private suspend fun thirdLogin(data: ThirdLoginRequest){
        val loginResponse = safeRequest { thirdLoginResponse(data) }
        if (loginResponse.code == 0) {
            val thirdLogin = loginResponse.data
            thirdLogin?.let {
                // An `isRegister` value of "0" logs in directly, and "1" opens phone binding. Any
                // other value, or null data, does nothing.
                if (it.isRegister == "0") {
//                已经存在，直接登陆
                    UserLoginCache.setUserInfo(it.userInfo)
                    EventBus.getDefault().post(it.userInfo)
                    EventBus.getDefault().post(NavigateEvent(1))
                    finishThis()
                } else if (it.isRegister == "1") {
//                未注册，去绑定手机号
                    val bundle = Bundle()
                    // The channel and open ID are passed on so the binding page can finish this
                    // third-party login.
                    bundle.putString("arg1",data.thirdChannelType)
                    bundle.putString("arg2",data.thirdOpenId)
                    val ctx = requireContext()
                    // If the double-click guard trips, thirdLogin returns without opening the
                    // binding page.
                    if (BtnClickUtils.isFastDoubleClick()) return
                    ctx.openFragment(BindPhoneFragment::class.java.name, "绑定手机号",bundle)
                }
            }
        } else {
            showLongToast(loginResponse.message)
        }
    }

    /**
     * Asks the server for Alipay auth parameters, then gets an open ID from them on IO, then logs
     * in through thirdLogin with channel "1".
     */
    private fun aliAuth(){
        lifecycleScope.launch(Dispatchers.Main) {
            val authParamResponse = safeRequest { aliAuthResponse() }
            // A non-zero server code stops the flow with the server's message before any Alipay
            // call.
            if (authParamResponse.code != 0) { showLongToast(authParamResponse.message);return@launch }
            val openId = withContext(Dispatchers.IO) {
                // Runs on IO with this fragment as the first argument.
                alipayOpenId(this@LoginChildFragment,authParamResponse)
            }
            // A null open ID stops the flow with an authorization-failed toast.
            if (openId == null) { showLongToast("支付宝授权失败"); return@launch }
            thirdLogin(ThirdLoginRequest("1",openId))
        }
    }

}
