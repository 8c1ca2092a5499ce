/*
 * Shows a list of bus lines that arrive as JSON in the fragment arguments, and loads recruit info
 * for some of those lines. newInstances serializes a PageTagInfo under "obj", and initChildView
 * reads it back. initChildView keeps only lines whose lineType is in lineTypeArrays, hands them to
 * a DelegationAdapter with up to three delegates, then asks the presenter for recruit info on
 * "1100" lines. The presenter is bound in onCreate and unbound in onDestroy. Its success callback
 * attaches each RecruitLineInfoResponse to the line with the same lineUuid and redraws the list.
 * binding is non-null only between initRootView and onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.line

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.PageTagInfo
import com.vellarex.customize.bus.http.bean.RecruitLineInfoResponse
import com.vellarex.customize.bus.http.bean.RecruitLineRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.custom.recruit.RecruitLineInfoPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentLineBinding
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter

class CustomizedLineFragment : BaseFragment(), RecruitLineInfoPresenter.RecruitLineInfoCallback {

    private var binding: CustomFragmentLineBinding? = null

    companion object{
        fun newInstances(info: PageTagInfo) : CustomizedLineFragment{
           val fragment = CustomizedLineFragment()
            val bundle = Bundle()
            // The "obj" key must match the one read in initChildView.
            bundle.putString("obj", Gson().toJson(info))
            fragment.arguments= bundle
            return fragment
        }
    }

    private var pageTagInfo: PageTagInfo? = null

    private val delegationAdapter: DelegationAdapter = DelegationAdapter()

    private lateinit var recruitPresenter: RecruitLineInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recruitPresenter = RecruitLineInfoPresenter()
        recruitPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        recruitPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomFragmentLineBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // arguments!! throws if the fragment was built without newInstances, since nothing else
        // sets the arguments.
        pageTagInfo = Gson().fromJson(arguments!!.getString("obj"),PageTagInfo::class.java)

        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)

        delegationAdapter.addDelegate(RecruitAdapter())
        delegationAdapter.addDelegate(FixedLineAdapter())
        binding?.recyclerView?.adapter = delegationAdapter

        val listLine = arrayListOf<DynamicCarLinesResponse>()
        pageTagInfo?.lineArray?.let { lineArray ->
            lineArray.forEach {
                // Lines whose type is not listed are dropped and never shown or queried.
                var supportLine = lineTypeArrays.contains(it.lineType)
                if (supportLine){
                    listLine.add(it)
                }
            }

            // The delegate gets the ids of the kept lines whose lineStatus is not "0", joined by
            // commas: lines A (status "1"), B ("0") and C ("2") give "A,C".
            delegationAdapter.addDelegate(DynamicLineInfoAdapter(listLine.filter {
                it.lineStatus != "0"
            }.joinToString(",") {
                it.lineUuid
            }))
            // If lineArray is null, no data is set, listLine stays empty and no recruit request is
            // sent.
            delegationAdapter.setDataItems(listLine)
        }

        // Lines of type 1100 need their recruit info loaded
        val recruitList = arrayListOf<String>()
        listLine.forEach {
            if (it.lineType == "1100"){
                recruitList.add(it.lineUuid)
            }
        }
        // The request is skipped when no kept line has type "1100".
        if (recruitList.isNotEmpty()){
            recruitPresenter.getRecuritLineInfo(
                RecruitLineRequest(recruitList)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment lives on, so the binding is dropped here.
        binding = null
    }

    /**
     * This is initialized at construction, so it is ready before initChildView runs even though it
     * is declared later.
     */
    private val lineTypeArrays = arrayListOf<String>("1100","3100","5001")

    /**
     * Failures and request start or finish change nothing, so a failed load leaves the lines
     * without recruit info.
     */
    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onRecruitLineSuccess(data: ResultBean<ArrayList<RecruitLineInfoResponse>>) {
        // Any nonzero code is ignored.
        if (data.code == 0){
            // For each line item, the first recruit entry with an equal lineUuid wins, and lines
            // with no match keep their current recruit value.
            delegationAdapter.dataItems.forEach {
                if (it is DynamicCarLinesResponse){
                    for (recruit in data.data) {
                        if (recruit.lineUuid == it.lineUuid){
                            it.recruit = recruit
                            break
                        }
                    }
                }
            }
            // The whole list is refreshed because the changed positions are not tracked.
            delegationAdapter.notifyDataSetChanged()
        }
    }

}
