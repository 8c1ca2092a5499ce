/*
 * Shows a fixed, non-paged list of orders handed in as JSON. initRootView builds the RecyclerView
 * in code, registers OrderAdapter as a delegate, parses the "object" argument into a list of
 * OrderInfo, and gives the adapter a mutable copy. Data is set once per view creation, with no
 * network access or refresh.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.base.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kevin.delegationadapter.DelegationAdapter

class OrderNormalListFragment : BaseFragment(){

    private lateinit var recyclerView : RecyclerView
    private var delegationAdapter = DelegationAdapter()

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        recyclerView = RecyclerView(requireContext())
        delegationAdapter.addDelegate(OrderAdapter())
        recyclerView.adapter = delegationAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The anonymous TypeToken subclass keeps the generic List<OrderInfo> type for Gson at
        // runtime; requireArguments throws if the fragment has no arguments.
        val list  = Gson().fromJson<List<OrderInfo>>(requireArguments().getString("object"),object :
            TypeToken<List<OrderInfo>>(){}.type)
        // Gson returns null for a null JSON string, so a missing "object" argument makes the !!
        // throw.
        delegationAdapter.setDataItems(list!!.toMutableList())
        return recyclerView
    }
}
