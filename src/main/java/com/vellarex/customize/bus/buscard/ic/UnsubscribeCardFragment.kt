/*
 * Lets the user cancel the default bus card. It shows the cancellation agreement in an embedded
 * web page, requires the agreement checkbox, asks for a password in a dialog and sends the
 * unsubscribe request. The presenter is bound in onCreate and unbound in onDestroy. It reports
 * back through the begin, finish, success and failure callbacks, which drive a progress dialog and
 * toasts. On success the fragment posts ClosePageEvent(1) and closes itself.
 */
package com.vellarex.customize.bus.buscard.ic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vellarex.customize.bus.buscard.R
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.buscard.databinding.CardFragmentUnsubcribeCardBinding
import com.vellarex.customize.bus.buscard.event.ClosePageEvent
import com.vellarex.customize.bus.http.bean.BusCardInfoResponse
import com.vellarex.customize.bus.http.bean.VellarexUnsubscribeCardRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.BusIcCardUnsubscribePresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.webview.WebViewFragment
import org.greenrobot.eventbus.EventBus

class UnsubscribeCardFragment : BaseFragment(), BusIcCardUnsubscribePresenter.BusIcCardUnsubscribeCallback {
    private var binding: CardFragmentUnsubcribeCardBinding? = null
    private val presenter = BusIcCardUnsubscribePresenter()
    private var cardInfo: BusCardInfoResponse? = null
    /**
     * Captured in milliseconds when the fragment is created and sent as the request's time field,
     * so every attempt from this instance carries the same value.
     */
    private val timeStr = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.bindView(this@UnsubscribeCardFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardFragmentUnsubcribeCardBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        cardInfo = BusCardCache.getDefaultCard()

        //使用碎片替换
        val webViewFragment = WebViewFragment()
        val bundle = Bundle()
        // The agreement path is resolved through getFullPath and placed in the arguments bundle
        // under the keys url and title.
        bundle.putString("url", getFullPath("/file/agreement/cancelCardAgreement.html?cicAllowShareOut=0"))
        bundle.putString("title", "注销卡")
        webViewFragment.arguments = bundle
        childFragmentManager.beginTransaction().apply {
            replace(R.id.frameLayout, webViewFragment)
            commit()
        }
    }

    override fun initListener() {
        super.initListener()
        binding?.button?.setOnClickListener {
            if (binding?.checkBox?.isChecked == true) {
                AlertDialog.Builder(requireContext())
                    .setTitle("密码验证")
                    .setView(R.layout.card_view_dialog_edit_text)
                    .setPositiveButton("确定") { dialog, which ->
                        val textView1 = (dialog as AlertDialog).findViewById<TextView>(R.id.textView)!!
                        // Empty input or a length outside 3 to 20 is rejected locally: "ab"
                        // (length 2) fails, a 20-character password passes, and 21 characters
                        // fail.
                        if (textView1.text.isNullOrEmpty()
                            || textView1.text.toString().length !in 3..20
                        ) {
                            showLongToast("密码错误")
                        } else {
                            // A missing phone number or card UUID is sent as an empty string
                            // rather than stopping the request.
                            presenter.unsubscribe(
                                VellarexUnsubscribeCardRequest(
                                    UserLoginCache.userInfo.phone ?: "",
                                    textView1.text.toString(),
                                    cardInfo?.cardUuid ?: "",
                                    timeStr.toString()
                                )
                            )
                        }
                    }.setNegativeButton("取消", null).show()
            } else {
                showLongToast("请阅读并同意注销协议")
            }
        }
    }

    override fun onUnsubscribeSuccess(data: ResultBean<Any>) {
        // The server message is shown whatever the code, and only code 0 closes the page.
        showLongToast(data.message)
        if (data.code == 0) {
            //成功
            EventBus.getDefault().post(ClosePageEvent(1))
            finishThis()
        }

    }

    override fun onRequestBegin(presenter: Any?) {
        // Shows a dialog while the request runs, and onRequestFinish closes it.
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onFail(
        presenter: Any?,
        msg: String?
    ) {
        // Falls back to a fixed failure text when the message is null or empty.
        showLongToast(if (msg.isNullOrEmpty()) "注销失败" else msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
