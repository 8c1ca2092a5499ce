/*
 * Shows the card types a user can open, lets them pick one and agree to the service terms, then
 * sends a registration request; on success it caches the returned card info, opens the recharge
 * screen and closes itself. Both presenters are bound in onCreate, before initChildView asks for
 * the card list. The loaded list goes into a DelegationAdapter that hosts BusCardAdapter, and the
 * first card is preselected. Row taps arrive as BusCardChoseEvent over EventBus and change the
 * selected card. The register and protocol buttons read that selection, so they refuse to act
 * while the list has not yet produced a card.
 */
package com.vellarex.customize.bus.buscard.ic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.buscard.databinding.CardFragmentIcRegisterBinding
import com.vellarex.customize.bus.buscard.event.BusCardChoseEvent
import com.vellarex.customize.bus.http.bean.BusCardInfoResponse
import com.vellarex.customize.bus.http.bean.VellarexBusCard
import com.vellarex.customize.bus.http.bean.VellarexRegisterBusCardRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.BusIcCardRegisterPresenter
import com.vellarex.customize.bus.http.presenter.card.VellarexBusCardPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.kevin.delegationadapter.DelegationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ## 开卡界面。开卡成功后进入充值
 *
 */
class IcCardRegisterFragment : BaseFragment(),
    BusIcCardRegisterPresenter.BusIcCardRegisterCallback, VellarexBusCardPresenter.VellarexBusCardPCallback {
    private lateinit var registerPresenter: BusIcCardRegisterPresenter
    private lateinit var busListPresenter: VellarexBusCardPresenter
    private lateinit var busCardAdapter: BusCardAdapter
    private lateinit var delegateAdapter: DelegationAdapter
    private var binding: CardFragmentIcRegisterBinding? = null
    /**
     * Selected card type. It stays null until a non-empty list arrives, and both buttons check it
     * before doing anything.
     */
    private var busCard: VellarexBusCard? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so row-tap events are received for the
        // fragment's whole life, not just the view's.
        EventBus.getDefault().register(this)
        registerPresenter = BusIcCardRegisterPresenter()
        // Binding happens before initChildView calls getBusCardList, so results can reach this
        // fragment's callbacks.
        registerPresenter.bindView(this)
        busListPresenter = VellarexBusCardPresenter()
        busListPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        registerPresenter.unBindView()
        busListPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the base class passes a null inflater.
        binding = CardFragmentIcRegisterBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        busCardAdapter = BusCardAdapter()
        delegateAdapter = DelegationAdapter()
        delegateAdapter.addDelegate(busCardAdapter)
        binding?.recyclerView?.adapter = delegateAdapter
        // The answer comes back in onVellarexBusCardSuccess or onFail.
        busListPresenter.getBusCardList()
    }

    override fun initListener() {
        binding?.cardBtnBusIcRegister?.setOnClickListener {
            // Comparing with != true treats unchecked and null the same way, and the click stops
            // there.
            if (binding?.cbAgreement?.isChecked != true) {
                showLongToast("阅读并同意服务协议")
                return@setOnClickListener
            }
            if (busCard == null){
                showLongToast("未获取到卡信息")
                return@setOnClickListener
            }
            // The request carries only the selected card's cardTypeUuid.
            val request =
                VellarexRegisterBusCardRequest(busCard!!.cardTypeUuid)
            registerPresenter.register(request)
        }
        binding?.tvProtocol?.setOnClickListener {
             if (busCard!=null){
                 val bundle = Bundle()
                 bundle.putString("url", getFullPath(busCard!!.cardProtocol))
                 val context = requireContext()
                 // The URL bundle is built before this check, but a fast second tap returns
                 // without opening a second web view.
                 if (BtnClickUtils.isFastDoubleClick()) {
                     return@setOnClickListener
                 }
                 openFragment(context, WebViewFragment::class.java.name, "用户协议", bundle)
             }else{
                 showLongToast("未获取到卡信息")
             }
        }
    }

    override fun onRegisterSuccess(data: ResultBean<BusCardInfoResponse?>) {
        if (data.code == 0) {
            showLongToast("开卡成功")
            // The returned card info is stored in BusCardCache before the recharge screen is
            // opened.
            BusCardCache.refreshCardBalance(data.data!!)
            val context = requireContext()
            val bundle = Bundle()
            // If this counts as a fast double click, the recharge screen is skipped, yet the
            // fragment still finishes below.
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(context, IcCardRechargeFragment::class.java.name, "充值", bundle)
            }
            this.finishThis()
        } else {
            // A nonzero code is reported to the user with the server's own message.
            showLongToast(data.message)
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onVellarexBusCardSuccess(data: ResultBean<List<VellarexBusCard>>) {
        if (data.code == 0) {
            // The list replaces all items and then preselects index 0. With three cards, row 0 is
            // marked chosen and busCard becomes the first card. An empty list leaves busCard as it
            // was, which is null on first load.
            delegateAdapter.setDataItems(data.data.toMutableList())
            if (data.data.isNotEmpty()) {
                busCardAdapter.chosePosition = 0
                busCard = data.data.first()
            }

        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // The presenter argument is ignored, so this same dialog text appears for whichever
        // presenter starts a request.
        buildDialog("正在开卡","请稍候")
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    /**
     * MAIN thread mode keeps this handler on the UI thread, where the adapter can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusCardChoseEvent(event: BusCardChoseEvent) {
        busCardAdapter.chosePosition = event.position
        delegateAdapter.notifyDataSetChanged()
        // For example, tapping row 2 sets chosePosition to 2, redraws every row so only row 2
        // shows checked, and selects dataItems[2]. The cast relies on the list holding only
        // VellarexBusCard items.
        busCard = delegateAdapter.dataItems[event.position] as VellarexBusCard
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the view is gone while the fragment may live on. The ?. calls elsewhere
        // tolerate the null.
        binding = null
    }
}
