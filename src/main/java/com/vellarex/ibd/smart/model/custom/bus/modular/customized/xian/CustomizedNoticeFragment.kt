/*
 * A fragment that asks DataDictionaryPresenter for the dictionary entries under the code "XADZXZ"
 * and lists them in a RecyclerView. initRootView inflates the binding, then initChildView wires
 * the adapter and sends the request. The presenter answers through onDataDictionarySuccess, which
 * filters the entries and hands them to the adapter. The begin, finish and failure callbacks do
 * nothing, so a failed request leaves the list unchanged.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.xian

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter.DataDictionaryCallback
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewAdapter
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentNoticeCustomizedBinding

/**
 * 定制客运公告
 */
class CustomizedNoticeFragment:BaseMvpFragment<DataDictionaryCallback,DataDictionaryPresenter>(),DataDictionaryCallback {
    private lateinit var adapter : BaseRecyclerViewAdapter<DictionaryInfo>
    /**
     * Nullable so it can be cleared in onDestroyView; code that runs after that sees null through
     * the safe calls.
     */
    private var binding:CustomFragmentNoticeCustomizedBinding?=null

    override fun initPresenter()= DataDictionaryPresenter()
    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding=CustomFragmentNoticeCustomizedBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun initChildView() {
        super.initChildView()
        adapter= BaseRecyclerViewAdapter(NoticeItemBindData())
        binding?.recyclerView?.adapter=adapter
        binding?.recyclerView?.layoutManager=LinearLayoutManager(context)
        presenter.getDictionaryInfo(DataDictionaryRequest("XADZXZ"))
    }

    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        // A non-zero code drops the response without touching the adapter, so the list keeps
        // whatever it showed before.
        if (data.code!=0)return
        val newNoticeList=ArrayList<DictionaryInfo>()
        // 只显示状态为 "1" 的公告
        data.data.forEach {item->
            if(item.status=="1")newNoticeList.add(item)
        }
        // Replaces the adapter's data with the filtered list; for example, three entries with
        // status "1", "0", "1" give two rows.
        adapter.setNewData(newNoticeList)

    }



}
