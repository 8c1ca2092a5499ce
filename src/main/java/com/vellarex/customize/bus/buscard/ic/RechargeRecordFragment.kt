/*
 * Shows the recharge records of the default cached bus card for one year-month and reloads them
 * when the month changes or the list asks to refresh. initChildView reads the card, binds the
 * presenter to this fragment, wires the RefreshRecyclerView with its adapter and fires the first
 * request. requestData turns the card UUID and the date label into a request. The presenter
 * answers through onRequestBegin, busCardRecordSuccess or onFail, and onRequestFinish, which drive
 * the list's loading state and contents. The date label text is the state that both the picker and
 * every request read.
 */
package com.vellarex.customize.bus.buscard.ic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.buscard.R
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.buscard.databinding.CardFragmentIcRecordsBinding
import com.vellarex.customize.bus.http.bean.BusCardInfoResponse
import com.vellarex.customize.bus.http.bean.BusCardRechargeRecordResponse
import com.vellarex.customize.bus.http.bean.BusCardRecordsRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.BusRechargeRecordPresenter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.abstractdapter.AbstractAsyncListDifferBindData
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.util.yearAndMonth
import com.vellarex.ibd.base.model.weidget.AlertPickFragment
import com.vellarex.ibd.base.model.weidget.RecyclerViewRefreshListener
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView

class RechargeRecordFragment : BaseFragment(), BusRechargeRecordPresenter.BusCardRecordCallback,
    RecyclerViewRefreshListener {
    private lateinit var busRechargeRecordPresenter: BusRechargeRecordPresenter
    private lateinit var refreshRecyclerView: RefreshRecyclerView<BusCardRechargeRecordResponse>
    /**
     * Read once in initChildView; while it stays null, every call to requestData stops at the
     * toast and sends nothing.
     */
    private var cardInfo: BusCardInfoResponse? = null
    private var _binding: CardFragmentIcRecordsBinding? = null
    /**
     * Nullable view access. Once onDestroyView clears _binding, the safe calls made through it do
     * nothing.
     */
    val binding get() = _binding
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardFragmentIcRecordsBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        cardInfo = BusCardCache.getDefaultCard()
        busRechargeRecordPresenter =
            BusRechargeRecordPresenter().apply { bindView(this@RechargeRecordFragment) }
        refreshRecyclerView = requireView().findViewById(R.id.refreshRecyclerView)
        refreshRecyclerView.setRefreshListener(this)
        refreshRecyclerView.setRecyclerView(LinearLayoutManager(context), adapter())
        // The time argument keeps its default; only the year-month format is given
        binding?.tvDate?.text = getTimeToString(
            format = yearAndMonth
        )
        // Loads the current month as soon as the list and presenter are ready, so it has to run
        // after the presenter is bound and the recycler view is set up.
        requestData(1)
    }

    override fun initListener() {
        super.initListener()
        binding?.tvDate?.setOnClickListener {
            with(AlertPickFragment()) {
                callback = object : AlertPickFragment.Callback {
                    override fun callback(year: String, month: String) {
                        // The label text is the month key that requestData sends, so it is set
                        // before the reload.
                        binding?.tvDate?.text = "$year-$month"
                        requestData(1)
                    }
                }
                show(childFragmentManager, "datePicker")
            }
        }
    }

    fun requestData(index: Int) {
        if (cardInfo == null) {
            showLongToast("未获取到卡信息")
            return
        }
        // The second field is the label text as shown: either the default yearAndMonth format or
        // year-month from the picker.
        busRechargeRecordPresenter.busCardRecord(
            BusCardRecordsRequest(
                cardInfo!!.cardUuid,
                binding?.tvDate?.text.toString()
            )
        )
    }


    private fun adapter(): BaseAsyncListDifferAdapter<BusCardRechargeRecordResponse> {
        return BaseAsyncListDifferAdapter(object :
            AbstractAsyncListDifferBindData<BusCardRechargeRecordResponse>() {
            override fun onBindData(
                bean: BusCardRechargeRecordResponse?,
                holder: BaseRecyclerViewHolder?,
                position: Int,
                type: Int
            ) {
                // A null bean or a null holder leaves the row unbound.
                bean?.let {
                    holder?:return
                    holder.getSubView<TextView>(R.id.tv_time).text = "充值时间：${bean.payTime}"
                    // payMoney is read as an integer and divided by 100.0, so "1250" becomes 12.5
                    // before saveOneBitTwoRound formats it and the currency suffix is added.
                    holder.getSubView<TextView>(R.id.tv_money).text =
                        "+${(bean.payMoney.toIntSafely() / 100.0).saveOneBitTwoRound()}元"
                }
            }

            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.card_item_recharge_record
            }
        })
    }

    override fun busCardRecordSuccess(data: ResultBean<ArrayList<BusCardRechargeRecordResponse>>) {
        // Only code 0 shows the returned list. Any other code clears the list, so records from an
        // earlier month do not stay on screen.
        if (data.code == 0) {
            refreshRecyclerView.setNewData(data.data)
        } else {
            refreshRecyclerView.setNewData(arrayListOf())
        }
    }

    override fun onFail(
        presenter: Any?,
        msg: String?
    ) {
        // Clears the list first, then shows the message only when one was given.
        refreshRecyclerView.setNewData(arrayListOf())
        msg?.let { showLongToast(it) }
    }

    override fun onRequestBegin(presenter: Any?) {
        refreshRecyclerView.openLoadStatus()
    }

    override fun onRequestFinish(presenter: Any?) {
        refreshRecyclerView.cancelLoadStatus()
    }

    override fun refreshRecycler(
        status: Int,
        pageNumber: Int
    ) {
        // Refreshes from the list repeat the request for the month currently in the label.
        requestData(pageNumber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this fragment from the presenter so no callbacks arrive after destruction.
        busRechargeRecordPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
