/*
 * Lists the user's integral trade records for one month in a refreshable list. The month text in
 * tvDate is the only input to each request. initChildView sets it to the current year and month
 * and requests at once. Each list refresh asks again with whatever month it shows, and tapping it
 * opens a date picker whose DatePickCallback receives this fragment. Requests run TradeRequest on
 * the main dispatcher in lifecycleScope, so they are cancelled once the fragment is destroyed.
 */
package com.vellarex.user.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.UserIntegralTrade
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.yearAndMonth
import com.vellarex.ibd.base.model.weidget.AlertPickFragment
import com.vellarex.ibd.base.model.weidget.RecyclerViewRefreshListener
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView
import com.vellarex.user.R
import com.vellarex.user.databinding.UserFragmentIntegralRecordsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntegralTradeFragment : BaseFragment(),RecyclerViewRefreshListener{

    lateinit var binding : UserFragmentIntegralRecordsBinding

    lateinit var refreshRecyclerView : RefreshRecyclerView<UserIntegralTrade>

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and no parent; the inflater argument is
        // not used.
        binding = UserFragmentIntegralRecordsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initChildView() {
        refreshRecyclerView = binding.root.findViewById(R.id.refreshRecyclerView)
        refreshRecyclerView.setUpLoad(true)
        refreshRecyclerView.setRefreshListener(this)
        refreshRecyclerView.setRecyclerView(LinearLayoutManager(context), adapter())
        // Current month, using the default time
        binding.tvDate.text = getTimeToString(format = yearAndMonth)

        // Reads the month back from tvDate, so the text has to be set first.
        requestIntegralTrade(binding.tvDate.text.toString())
    }

    override fun initListener() {
        binding.tvDate.setOnClickListener {
            val pickFragment = AlertPickFragment()
            pickFragment.callback = DatePickCallback(this)
            pickFragment.show(childFragmentManager,"datePicker")
        }
    }
    fun requestIntegralTrade(tradeTimeMonthStr:String){
        lifecycleScope.launch(Dispatchers.Main, block = TradeRequest(tradeTimeMonthStr, this))
    }
    private fun adapter(): BaseAsyncListDifferAdapter<UserIntegralTrade> {
        return BaseAsyncListDifferAdapter<UserIntegralTrade>(TradeBindData())
    }
    /**
     * status and pageNumber are not passed on; every refresh repeats the request for the month
     * shown.
     */
    override fun refreshRecycler(status: Int, pageNumber: Int) {
        requestIntegralTrade(binding.tvDate.text.toString())
    }
}
