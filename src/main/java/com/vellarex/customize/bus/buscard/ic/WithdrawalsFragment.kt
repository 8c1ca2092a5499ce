/*
 * Lets the user withdraw the balance from the default IC bus card. When the child views are set
 * up, the default card is read from BusCardCache, its withdrawable amount is requested through
 * moneyPresenter, and an agreement web page is embedded into frameLayout. The button opens a
 * password dialog. A password that passes the length check is sent through presenter together with
 * the phone, card uuid and timeStr. A reply with code 0 opens the success page, posts
 * ClosePageEvent(1) and finishes this page. Both presenters report to this fragment and share the
 * same loading and failure callbacks.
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
import com.vellarex.customize.bus.buscard.databinding.CardFragmentIcWithdrawalsBinding
import com.vellarex.customize.bus.buscard.event.ClosePageEvent
import com.vellarex.customize.bus.http.bean.BusCardInfoResponse
import com.vellarex.customize.bus.http.bean.BusCardWithdrawalsMoney
import com.vellarex.customize.bus.http.bean.VellarexQrCodeRequest
import com.vellarex.customize.bus.http.bean.VellarexUnsubscribeCardRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.BusIcCardWithdrawalsMoneyPresenter
import com.vellarex.customize.bus.http.presenter.card.BusIcCardWithdrawalsMoneyPresenter.BusIcCardWithdrawalsMoneyCallback
import com.vellarex.customize.bus.http.presenter.card.BusIcCardWithdrawalsPresenter
import com.vellarex.customize.bus.http.presenter.card.BusIcCardWithdrawalsPresenter.BusIcCardWithdrawalsCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.transferMoneyUnit
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.webview.WebViewFragment

import org.greenrobot.eventbus.EventBus

class WithdrawalsFragment : BaseFragment(), BusIcCardWithdrawalsCallback, BusIcCardWithdrawalsMoneyCallback {

    /**
     * Set in initRootView and cleared in onDestroyView, so callbacks that arrive without a view
     * only touch it through ?. and change nothing.
     */
    private var binding: CardFragmentIcWithdrawalsBinding? = null

    private val presenter = BusIcCardWithdrawalsPresenter()
    private val moneyPresenter = BusIcCardWithdrawalsMoneyPresenter()
    /**
     * Captured once, in milliseconds, when the fragment is constructed, so every withdrawal
     * request from this instance sends the same value.
     */
    private val timeStr = System.currentTimeMillis()
    /**
     * Assigned in initChildView and read later by the confirm handler.
     */
    private var cardInfo: BusCardInfoResponse? = null

    /**
     * Both presenters are bound here, before initChildView issues the balance request, so their
     * callbacks reach this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.bindView(this)
        moneyPresenter.bindView(this)
    }

    /**
     * Unbinding happens in onDestroy, after onDestroyView, so a reply arriving in between finds
     * binding null.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.unBindView()
        moneyPresenter.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! throws if the base class passes a null inflater.
        val binding = CardFragmentIcWithdrawalsBinding.inflate(inflater!!, container, false)
        this.binding = binding

        return binding.root
    }

    override fun initChildView() {
        super.initChildView()

        //初始化视图
        cardInfo = BusCardCache.getDefaultCard()
        // If BusCardCache holds no default card, the !! throws here before the agreement page is
        // added.
        moneyPresenter.withdrawalsMoney(VellarexQrCodeRequest(cardInfo!!.cardUuid))

        // 提现协议页面嵌入到当前页面
        val webViewFragment = WebViewFragment()
        val bundle = Bundle()

        // The ${0} interpolates the constant 0, so the query is always cicAllowShareOut=0.
        bundle.putString(
            "url", getFullPath("/file/agreement/WithdrawalsCardAgreement.html?cicAllowShareOut=${0}")
        )
        bundle.putString(
            "title", "提现"
        )
        webViewFragment.arguments = bundle
        // The child fragment manager is used so the web view lives inside this fragment's
        // frameLayout and goes away with it.
        val mFragmentTransaction = childFragmentManager.beginTransaction()
        mFragmentTransaction.replace(R.id.frameLayout, webViewFragment)
        mFragmentTransaction.commit()
    }

    override fun initListener() {
        super.initListener()

        binding?.button?.setOnClickListener { view->
            AlertDialog.Builder(requireContext())
                .setTitle("密码验证")
                .setView(R.layout.card_view_dialog_edit_text)
                .setPositiveButton("确定") {dialog, _ ->
                    val dia = dialog as AlertDialog
                    // The view is looked up on the shown dialog, and the !! throws if the inflated
                    // layout has no R.id.textView.
                    val editText = dia.findViewById<TextView>(R.id.textView)!!
                    // 密码长度须在 3 到 20 之间
                    if(editText.text.isNullOrEmpty() || editText.text.toString().length < 3 || editText.text.toString().length >= 21){
                        showLongToast("密码错误")
                    }else{
                        // A null phone or card uuid is sent as an empty string, and the
                        // AlertDialog dismisses itself after this handler runs.
                        presenter.withdrawals(
                            VellarexUnsubscribeCardRequest(
                                UserLoginCache.getUserInfo().phone ?: "",
                                editText.text.toString(),
                                cardInfo?.cardUuid ?: "",
                                timeStr.toString()
                            )
                        )
                    }
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    /**
     * Any non-zero code only shows the server message and keeps the page open.
     */
    override fun onWithdrawalsSuccess(data: ResultBean<Any>) {
        if (data.code == 0) {
            val context = requireContext()
            val bundle = Bundle()
            // If a fast double click is detected, the success page is not opened, but the event is
            // still posted and this page still finishes.
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(context, WithdrawalsSuccessFragment::class.java.name, "提现成功", bundle)
            }
            EventBus.getDefault().post(ClosePageEvent(1))
            finishThis()
        } else {
            showLongToast(data.message)
        }
    }

    override fun onWithdrawalsMoneySuccess(data: ResultBean<BusCardWithdrawalsMoney?>) {
        if (data.code == 0) {
            // A missing body or canCashOut is shown as "0" after transferMoneyUnit, and a non-zero
            // code leaves the previous text in place.
            binding?.tvMoney?.text = transferMoneyUnit(data.data?.canCashOut ?: "0")
        }
    }

    /**
     * Both presenters call this with themselves as the argument, which is ignored, so each request
     * opens the same loading dialog.
     */
    override fun onRequestBegin(presenter: Any) {
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any) {
        closedDialog()
    }

    /**
     * A null message falls back to a fixed text.
     */
    override fun onFail(presenter: Any, msg: String?) {
        showLongToast(msg ?: "未知错误")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
