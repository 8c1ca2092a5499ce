/*
 * Shows one channel's paged information list in a refreshable recycler view. The factory stores
 * the tab name, channel code and title flag in the arguments. The fragment's hooks then create the
 * presenter in onCreate, wire the list in initChildView and ask for page 1 in initListener. Later
 * pages come in through refreshRecycler, which passes the page number to the presenter. Results
 * come back through zQInformation, which replaces or appends rows according to the view's
 * loadStatus, and the presenter is unbound in onDestroy.
 */
package com.vellarex.user.infomation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.weidget.RecyclerViewRefreshListener
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView
import com.vellarex.user.R
import com.vellarex.user.databinding.UserFragmentZqInformationBinding

class InformationListFragment:BaseFragment(),InformationPresenter.ZQInformationCallback,RecyclerViewRefreshListener {

    companion object {
        /**
         * getTabName reads the name back from these arguments, so any instance made outside this
         * factory has no tab name to return.
         */
        fun newInstance(cardName:String,code:String,isShowTitle:Boolean):InformationListFragment{
            val fragment = InformationListFragment()
            fragment.setTabName(cardName)
            val bundle = Bundle()
            bundle.putString("cardName",cardName)
            bundle.putString("channelCode",code)
            bundle.putBoolean("isShowTitle",isShowTitle)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getTabName(): String {
        // Needs the cardName argument; the !! throws if the arguments or the key are missing.
        return arguments?.getString("cardName")!!
    }

    //数据
    private lateinit var zQInformationPresenter: InformationPresenter

    private lateinit var binding: UserFragmentZqInformationBinding

    private lateinit var refreshRecyclerView:RefreshRecyclerView<InformationResponse>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created and bound here so it exists before initListener sends the first
        // request; onDestroy undoes this binding with unBindView.
        zQInformationPresenter = InformationPresenter()
        zQInformationPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the fragment's own layoutInflater with no parent, and the inflater and
        // container parameters are not used.
        binding = UserFragmentZqInformationBinding.inflate(this.layoutInflater)
        return binding.root
    }

    override fun initChildView() {
        refreshRecyclerView = binding.root.findViewById(R.id.refreshRecyclerView)
        refreshRecyclerView.setRefreshListener(this)
        // Rows are shown through a BaseAsyncListDifferAdapter that wraps
        // InformationListFragmentAdapter.
        refreshRecyclerView.setRecyclerView(LinearLayoutManager(context),adapter())

        // The title is shown only when isShowTitle is set; TabInformationFragment passes false
        // because its tab bar already shows the name.
        if (arguments!!.getBoolean("isShowTitle",false)){
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = arguments!!.getString("cardName","")
        }else{
            binding.tvTitle.visibility = View.GONE
        }

    }

    private fun adapter():BaseAsyncListDifferAdapter<InformationResponse>{
        val listFragmentAdapter = InformationListFragmentAdapter()
        return BaseAsyncListDifferAdapter(listFragmentAdapter)
    }

    override fun initListener() {
        // The first load always asks for page 1.
        requestData(1)
    }

    override fun onRequestBegin(presenter: Any?) {
        refreshRecyclerView.openLoadStatus()
    }

    override fun onRequestFinish(presenter: Any?) {
        refreshRecyclerView.cancelLoadStatus()
    }

    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>,channelCode:String) {

        // Only code 0 changes the list; any other code, or a loadStatus other than 1 or 2, leaves
        // the rows as they were.
        if (data.code==0){
            // 1: refresh, 2: load more
            when(refreshRecyclerView.loadStatus){
                1 ->{
                    refreshRecyclerView.setNewData(data.data)
                }
                2 ->{
                    //上拉刷新
                    refreshRecyclerView.setAddData(data.data)
                }
            }
        }

    }


    override fun onFail(presenter: Any?, msg: String?) {
        ToastUtil.showLongToast(context,msg)
    }

    private fun requestData(index:Int){
        // The page number is sent as a string, so page 3 becomes "3", together with the
        // channelCode from the arguments.
        zQInformationPresenter.getZQInformation(
            InformationRequest(arguments?.getString("channelCode")!!,
            index.toString()))
    }


    override fun onDestroy() {
        super.onDestroy()
        zQInformationPresenter.unBindView()
    }

    override fun refreshRecycler(status: Int, pageNumber: Int) {
        // Both refresh and load-more arrive here with a page number, and zQInformation later reads
        // loadStatus to choose between replacing and appending.
        requestData(pageNumber)
    }
}
