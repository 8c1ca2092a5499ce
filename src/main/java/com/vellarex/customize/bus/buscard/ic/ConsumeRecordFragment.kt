/*
 * Shows the consumption records of the cached default bus card for a chosen month in a refreshable
 * list. On setup it binds a records presenter, configures the list and the date label, then asks
 * for the first page; picking a new month in the date dialog asks again. The presenter answers
 * through the callback methods, which toggle the loading state and replace the list contents. The
 * view binding is cleared with the view, and the presenter is unbound in onDestroy.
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
import com.vellarex.customize.bus.http.bean.BusCardRecordsRequest
import com.vellarex.customize.bus.http.bean.BusCardRecordsResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.BusCardRecordsPresenter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.abstractdapter.AbstractAsyncListDifferBindData
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.getYearAndMonth
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.base.model.weidget.AlertPickFragment
import com.vellarex.ibd.base.model.weidget.RecyclerViewRefreshListener
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView

class ConsumeRecordFragment : BaseFragment(), RecyclerViewRefreshListener, BusCardRecordsPresenter.BusCardRecordsCallback {

    /**
     * Nullable so onDestroyView can drop it; initRootView sets it before any other use.
     */
    var binding : CardFragmentIcRecordsBinding? = null
    private lateinit var refreshRecyclerView: RefreshRecyclerView<BusCardRecordsResponse>
    private lateinit var busCardRecordsPresenter: BusCardRecordsPresenter

    /**
     * @param cardInfo 卡实体
     */
    private var cardInfo: BusCardInfoResponse? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardFragmentIcRecordsBinding.inflate(inflater!!,container,false)
        return binding!!.root
    }

    override fun initChildView() {
        // Read only once, at setup, so later changes to BusCardCache do not reach this page. A
        // null result makes every request stop with a toast.
        cardInfo = BusCardCache.getDefaultCard()

        busCardRecordsPresenter = BusCardRecordsPresenter()
        busCardRecordsPresenter.bindView(this)

        // Uses requireView, so this must run after initRootView has returned the root.
        refreshRecyclerView = requireView().findViewById(R.id.refreshRecyclerView)
        refreshRecyclerView.setUpLoad(true)
        refreshRecyclerView.setRefreshListener(this)
        refreshRecyclerView.setUpLoad(true)
        refreshRecyclerView.setRecyclerView(LinearLayoutManager(context), adapter())

        // The label text doubles as the date that requestData sends, so changing its format
        // changes the request.
        binding?.tvDate?.text = getTimeToString(format = getYearAndMonth())

        requestData(1)
    }

    override fun initListener() {
        super.initListener()
        binding?.tvDate?.setOnClickListener {
            val fragment = AlertPickFragment()
            fragment.callback = object : AlertPickFragment.Callback {
                override fun callback(year: String, month: String) {
                    // The picked value is written as year-month, and requestData then reads it
                    // back from the label.
                    binding?.tvDate?.text = "$year-$month"
                    requestData(1)
                }
            }
            fragment.show(childFragmentManager, "datePicker")
        }
    }

    /**
     * Builds the request from the cached card's UUID and the current label text. With no card, it
     * only shows a toast and sends nothing.
     */
    fun requestData(index:Int){
        if(cardInfo == null){
            showLongToast("未获取到卡信息")
            return
        }

        val date = binding?.tvDate?.text.toString()

        busCardRecordsPresenter.getRecords(
            BusCardRecordsRequest(
            cardInfo!!.cardUuid,date
            )
        )
    }

    private fun adapter(): BaseAsyncListDifferAdapter<BusCardRecordsResponse> {
        return BaseAsyncListDifferAdapter(object : AbstractAsyncListDifferBindData<BusCardRecordsResponse>() {
            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.card_item_consumption_record
            }

            // Either argument may be null; a null one ends the bind and leaves the row as it was.
            override fun onBindData(
                bean:BusCardRecordsResponse?, holder:BaseRecyclerViewHolder?, position:Int, type:Int) {
                bean?:return
                // Prices are divided by 100, so a payPrice of "250" becomes 2.5 before
                // saveOneBitTwoRound formats it, and the minus sign marks a payment. A couponPrice
                // of exactly "0" leaves the discount line blank; any other value is shown the same
                // way.
                holder?:return

                (holder.getSubView<TextView>(R.id.tv_line_name)).text = bean.lineName
                (holder.getSubView<TextView>(R.id.tv_time)).text = "乘车时间:" + bean.onBusTime
                (holder.getSubView<TextView>(R.id.tv_pay_time)).text = "支付时间:" + bean.tradeTime

                (holder.getSubView<TextView>(R.id.tv_money)).text =
                    "-" + (bean.payPrice.toDouble() / 100.0).saveOneBitTwoRound() + "元"


                (holder.getSubView<TextView>(R.id.tv_money_discount)).text =
                    if (bean.couponPrice != "0") {
                        "优惠抵扣:" + (bean.couponPrice.toDouble() / 100.0).saveOneBitTwoRound() + "元"
                    } else {
                        ""
                    }
            }
        })
    }

    override fun refreshRecycler(status: Int, pageNumber: Int) {
        // Every refresh status goes through requestData, and its results come back in
        // onRecordSuccess, which calls setNewData.
        requestData(pageNumber)
    }

    override fun onRecordSuccess(data: ResultBean<ArrayList<BusCardRecordsResponse>>) {
        // A code of 0 shows the returned data; any other code shows an empty list.
        if (data.code == 0) {
            refreshRecyclerView.setNewData(data.data)
        } else {
            refreshRecyclerView.setNewData(arrayListOf())
        }
    }


    override fun onFail(presenter: Any?, msg: String?) {
        // A failed request also empties the list, and a non-null message is shown as a toast.
        refreshRecyclerView.setNewData(arrayListOf())
        msg?.let { showLongToast(it) }
    }

    override fun onRequestBegin(presenter: Any?) {
        // onRequestBegin and onRequestFinish bracket each request, turning the list's loading
        // state on and off.
        refreshRecyclerView.openLoadStatus()
    }

    override fun onRequestFinish(presenter: Any?) {
        refreshRecyclerView.cancelLoadStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        busCardRecordsPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding does not outlive the view; the binding?. calls above then do
        // nothing.
        binding = null
    }
}
