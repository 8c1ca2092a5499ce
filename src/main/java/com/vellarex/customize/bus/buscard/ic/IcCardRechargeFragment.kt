/*
 * Runs the recharge screen: amount options are loaded through one presenter, the user picks one,
 * and a recharge order is placed through a second presenter. Both presenters and the EventBus
 * subscription live from onCreate to onDestroy, while the view binding lives only between
 * initRootView and onDestroyView. The chosen grid position arrives as a MoneyDefineChoseEvent and
 * is the index into moneyList that both the click handler and onRechargeSuccess read. A successful
 * order opens PayFragment with the amount and order id, and onPayResult closes the page once
 * payment succeeds.
 */
package com.vellarex.customize.bus.buscard.ic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.kevin.delegationadapter.DelegationAdapter
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.buscard.databinding.CardFragmentIcRechargeBinding
import com.vellarex.customize.bus.buscard.event.MoneyDefineChoseEvent
import com.vellarex.customize.bus.http.bean.BusCardRechargeRequest
import com.vellarex.customize.bus.http.bean.BusIcCardMoneyDefine
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.BusIcCardMoneyDefinePresenter
import com.vellarex.customize.bus.http.presenter.card.BusIcCardRechargePresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.model.pay.home.PayFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ## 充值。选金额后下充值单，在收银台付款；到账以服务器收到付款为准
 */
class IcCardRechargeFragment : BaseFragment(), BusIcCardMoneyDefinePresenter.BusIcCardMoneyDefineCallback,
    BusIcCardRechargePresenter.BusIcCardRechargeCallback {

    /**
     * Set in initRootView and cleared in onDestroyView, so the safe calls do nothing while no view
     * exists.
     */
    private var binding: CardFragmentIcRechargeBinding? = null
    private val moneyDefinePresenter = BusIcCardMoneyDefinePresenter()
    private val rechargePresenter = BusIcCardRechargePresenter()
    private val moneyAdapter = MoneyDefineAdapter()
    private val delegateAdapter = DelegationAdapter()
    /**
     * Raw amounts from the server; the adapter shows a labelled copy, so an index chosen in the
     * grid points into this list.
     */
    private val moneyList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy, so events reach only a living
        // fragment.
        EventBus.getDefault().register(this)
        moneyDefinePresenter.bindView(this)
        rechargePresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        moneyDefinePresenter.unBindView()
        rechargePresenter.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardFragmentIcRechargeBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // 支付方式在收银台选择
        binding?.radioGroup?.visibility = View.GONE
        binding?.cardBtnBuyNext?.text = "立即充值"
        delegateAdapter.addDelegate(moneyAdapter)
        // Three amount options per row.
        binding?.cardRvMoneyDefine?.layoutManager = GridLayoutManager(requireContext(), 3)
        binding?.cardRvMoneyDefine?.adapter = delegateAdapter
        // The result comes back in onMoneyDefineSuccess.
        moneyDefinePresenter.getMoneyDefine()
    }

    override fun initListener() {
        binding?.cardBtnBuyNext?.setOnClickListener {
            val card = BusCardCache.getDefaultCard()
            if (card == null) {
                showLongToast("未获取到卡信息")
                return@setOnClickListener
            }
            // getOrNull gives null for any position outside the list, such as -1 or any index
            // while the list is still empty.
            val money = moneyList.getOrNull(moneyAdapter.chosePosition)
            if (money == null) {
                showLongToast("请选择充值金额")
                return@setOnClickListener
            }
            rechargePresenter.recharge(BusCardRechargeRequest(card.cardUuid, money))
        }
    }

    override fun onMoneyDefineSuccess(data: ResultBean<BusIcCardMoneyDefine>) {
        // On any other code the previous list and its labels stay as they were.
        if (data.code == 0) {
            moneyList.clear()
            moneyList.addAll(data.data.moneyList)
            // Adds the unit to each label: "50" is shown as "50元".
            delegateAdapter.setDataItems(moneyList.map { "${it}元" }.toMutableList())
        }
    }

    override fun onRechargeSuccess(data: ResultBean<String>) {
        if (data.code != 0) {
            showLongToast(data.message)
            return
        }
        val fragment = PayFragment()
        fragment.isCancelable = false
        fragment.arguments = Bundle().apply {
            // Reads the current selection when the response arrives, not the one used when the
            // order was sent.
            putString("amount", moneyList[moneyAdapter.chosePosition])
            putString("orderId", data.data)
        }
        fragment.show(requireActivity().supportFragmentManager, "pay_fragment")
    }

    /** 付款成功（收银台关闭后），回到上一页重新取余额 */
    override fun onPayResult(code: Int, type: String?) {
        if (code == 0) {
            showLongToast("充值成功")
            finishThis()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoneyDefineChoseEvent(event: MoneyDefineChoseEvent) {
        moneyAdapter.chosePosition = event.position
        // Rebinds every cell, so the highlight moves to the new position.
        delegateAdapter.notifyDataSetChanged()
    }

    override fun onRequestBegin(presenter: Any?) {
        // Only the recharge request shows a dialog; loading the amount list does not.
        if (presenter is BusIcCardRechargePresenter) buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        if (presenter is BusIcCardRechargePresenter) closedDialog()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
