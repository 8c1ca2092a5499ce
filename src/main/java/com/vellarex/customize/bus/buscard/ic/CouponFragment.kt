/*
 * Shows the default bus card's coupons in a vertical list. The fragment builds a bare RecyclerView
 * as its root and plugs CouponAdapter into a DelegationAdapter. On every resume it asks
 * BusIcCouponPresenter for the cached default card's coupons. The busIcCoupon callback then swaps
 * in the returned list.
 */
package com.vellarex.customize.bus.buscard.ic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.http.bean.BusIcCouponResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.BusIcCouponPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.kevin.delegationadapter.DelegationAdapter

class CouponFragment : BaseFragment(), BusIcCouponPresenter.BusIcCouponCallback {

    private val delegate = DelegationAdapter()
    private val presenter = BusIcCouponPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding in onCreate registers this fragment as the callback before onResume sends the
        // first request.
        presenter.bindView(this)
    }

    private lateinit var recyclerView: RecyclerView

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = RecyclerView(requireContext())
        recyclerView = view
        return view
    }

    override fun initChildView() {
        super.initChildView()
        delegate.addDelegate(CouponAdapter())
        recyclerView.adapter = delegate
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // With no cached default card no request is sent, and the list keeps whatever it showed
        // before.
        BusCardCache.getDefaultCard()?.let {
            presenter.busIcCoupon(it.cardUuid)
        }
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onFail(presenter: Any?, msg: String?) {

    }

    override fun busIcCoupon(data: ResultBean<ArrayList<BusIcCouponResponse>>) {
        // Only code 0 replaces the items; any other code leaves the current list as it is.
        if (data.code == 0) {
            // toMutableList copies the ArrayList into a new list for the adapter.
            delegate.dataItems = data.data.toMutableList()
        }
    }
}
