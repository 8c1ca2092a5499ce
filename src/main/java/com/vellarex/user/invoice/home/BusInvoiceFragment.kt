/*
 * Lists bus invoice records and opens an invoice form for a chosen one, carrying the applicable
 * invoice limits with it. Each resume first requests data dictionary "FPMD". Only a successful
 * reply stores the minimum and maximum limits and then asks UserInvoiceListPresenter for the list,
 * whose observed result fills the adapter or shows the empty state. The two limit fields are
 * shared between that dictionary callback and clickOpen, so the form gets whatever the last
 * dictionary reply set, or "-1.0" if none did.
 */
package com.vellarex.user.invoice.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.InvoiceList
import com.vellarex.customize.bus.http.bean.InvoiceTicket
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.user.invoice.UserInvoiceListPresenter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewAdapter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.util.CurrencyUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.UserFragmentBusInvoiceBinding
import com.google.gson.Gson
import java.math.BigDecimal

class BusInvoiceFragment : BaseFragment(), BaseCallback, UiStatusListener,
    DataDictionaryPresenter.DataDictionaryCallback {

    private val userInvoiceListPresenter by lazy {
        UserInvoiceListPresenter()
    }

    private val dataLibPresenter by lazy {
        DataDictionaryPresenter()
    }

    private var binding: UserFragmentBusInvoiceBinding? = null
    /**
     * Both limits stay "-1.0" until a matching dictionary entry overwrites them, and keep that
     * value when the reply has no such entry.
     */
    private var maxInvoice: String = "-1.0"
    private var minInvoice: String = "-1.0"

    private val adapter by lazy {
        // The binder is handed this fragment, and the adapter is created on first access.
        BaseRecyclerViewAdapter<InvoiceList>(
            object : BusInvoiceAdapterBinder(this) {

            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataLibPresenter.bindView(this)
        userInvoiceListPresenter.bindView(this)
        // Code 0 replaces the whole list with user.data and shows content; any other code toasts
        // the server message and shows the empty page.
        userInvoiceListPresenter.observe(this) { user ->

            if (user.code == 0) {
                showPageContentStatus()
                adapter.setNewData(user.data)
            } else {
                showLongToast(user.message)
                showPageEmptyStatus()
            }
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserFragmentBusInvoiceBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun initChildView() {
        setUiStatusListener(this)
        // The loading status stays until the dictionary and list requests chain through to a
        // content, empty or error status.
        showPageLoadingStatus()
        binding?.recyclerView?.adapter = adapter
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding?.recyclerView?.layoutManager = manager
    }

    override fun initListener() {
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this page reloads the limits first and then
        // the list.
        dataLibPresenter.getDictionaryInfo(DataDictionaryRequest("FPMD".toString()))  //公交开票限额
    }

    internal fun clickOpen(data: InvoiceList) {
        // invoicePrice goes to CurrencyUtils.divide with 100 and scale 2, the same conversion
        // applied to the dictionary limits.
        val price = CurrencyUtils.divide(
            BigDecimal(data.invoicePrice.toDouble()),
            BigDecimal("100"),
            2
        ).toString()
        val bundle = Bundle()
        bundle.putString("price", price)
        // A limit that is not numeric falls back to -1.0 before formatting; with no dictionary
        // entry, the initial "-1.0" is formatted the same way.
        bundle.putString("MaxInvoice", CurrencyUtils.format2(maxInvoice.toDoubleOrNull() ?: -1.0))  //公交卡最大开票限额
        bundle.putString("MinInvoice", CurrencyUtils.format2(minInvoice.toDoubleOrNull() ?: -1.0))  //公交卡最小开票限额

        val ticketArray = ArrayList<InvoiceTicket>()
        // Exactly one ticket is sent, which Gson writes as a one-element JSON array; a null
        // orderDetailUuid becomes an empty string.
        ticketArray.add(InvoiceTicket(data.orderDetailUuid ?: "", "0"))
        val ticketArrayStr = Gson().toJson(ticketArray)
        bundle.putString("ticketArray", ticketArrayStr)
        bundle.putString("busType", "20")

        openFragment(
            requireContext(),
            ActiveCache.getRouterPath("userInvoiceCustom"),
            "开发票", bundle
        )
    }

    //接收公交开票限额返回值
    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        // Only code 0 goes on to the list request, so a failed dictionary reply leaves the list
        // unloaded.
        if (data.code == 0) {
            for (info in data.data) {
                if (info.value == "ICMinInvoice") {
                    //公交卡最小开票限额
                    minInvoice =
                        CurrencyUtils.divide(BigDecimal(info.remark.toDouble()), BigDecimal("100"), 2).toString()
                }
                if (info.value == "ICMaxInvoice") {
                    //公交卡最大开票限额
                    maxInvoice =
                        CurrencyUtils.divide(BigDecimal(info.remark.toDouble()), BigDecimal("100"), 2).toString()
                }
            }
            userInvoiceListPresenter.getList()
        } else {
            showLongToast(data.message)
            showPageEmptyStatus()
        }
    }

    /**
     * A failure from either presenter lands here and shows the error page.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showPageErrorStatus()
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onUiStatusListener(uiStatus: Int) {
        // This re-runs the whole chain from the dictionary request, so a retry also refreshes the
        // limits.
        dataLibPresenter.getDictionaryInfo(DataDictionaryRequest("FPMD".toString()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding once the view is gone makes the later null-safe calls skip the
        // destroyed view.
        binding = null
    }
}
