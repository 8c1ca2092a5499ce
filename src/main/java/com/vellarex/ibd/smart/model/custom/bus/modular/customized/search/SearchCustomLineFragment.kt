/*
 * Lets the user search for bus lines by keyword and passes the returned list of line IDs to
 * loadCalLines on the main dispatcher, with rows drawn by a delegation adapter that has three item
 * delegates. The presenter is bound in onCreate and unbound in onDestroy. The view binding exists
 * only between initRootView and onDestroyView, so every use of it goes through a safe call. The
 * search button and the keyboard's search action both lead into search(), which sends the request
 * or shows a toast when the input is empty. onSearchSuccess treats code 0 with a non-empty list as
 * success, and every other outcome ends in a toast.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.LineSearchRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.custom.line.LineSearchPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentSearchCustomBusBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.line.DynamicLineInfoAdapter
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.line.FixedLineAdapter
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.line.RecruitAdapter
import com.kevin.delegationadapter.DelegationAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 定制班线查询
 */
class SearchCustomLineFragment : BaseFragment(), LineSearchPresenter.LineSearchCallback {
    private val searchPresenter = LineSearchPresenter()
    val delegationAdapter = DelegationAdapter()
    private var binding: CustomFragmentSearchCustomBusBinding? = null
    val lineTypeArrays = arrayListOf<String>("3100","5001")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding here rather than in the view callbacks keeps the presenter attached while the
        // view is recreated; onDestroy releases it.
        searchPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        searchPresenter.unBindView()
    }
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // With a null inflater the binding stays null and null is returned as the root view.
        binding = inflater?.let { CustomFragmentSearchCustomBusBinding.inflate(it, container, false) }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the safe calls on binding do nothing until a new view is inflated.
        binding = null
    }

    override fun initChildView() {
        super.initChildView()

        binding?.searchRecyclerView?.layoutManager = LinearLayoutManager(context)

        // The delegates are added in this order, and the delegation adapter picks one of them for
        // each item.
        delegationAdapter.addDelegate(DynamicLineInfoAdapter())
        delegationAdapter.addDelegate(RecruitAdapter())
        delegationAdapter.addDelegate(FixedLineAdapter())

        binding?.searchRecyclerView?.adapter = delegationAdapter
    }


    override fun initListener() {
        binding?.tvBtnMainSearch?.setOnClickListener {
            search()
        }
        binding?.tvBtnMainSearchCancel?.setOnClickListener { finishThis() }
        // A search only starts when the action is IME_ACTION_UNSPECIFIED or IME_ACTION_SEARCH,
        // with or without a KeyEvent. Returning false leaves every other action to the default
        // handling.
        binding?.edtSearch?.setOnEditorActionListener { v, keyCode, event ->

            if ((keyCode == EditorInfo.IME_ACTION_UNSPECIFIED || keyCode == EditorInfo.IME_ACTION_SEARCH)
            ) {
                search()
                true
            } else {
                false
            }
        }
    }

    private fun search() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before the input is checked, so it also closes when the keyword
        // is empty.
        imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        val searchKeyword = binding?.edtSearch?.text.toString()
        // Only the empty string is rejected; a keyword of spaces, such as "  ", is sent as is.
        if (searchKeyword.isNotEmpty()) {
            searchPresenter.searchLine(
                LineSearchRequest(
                    searchKeyword
                )
            )
        } else {
            showLongToast("请输入您要查询的线路或站点名称")
        }
    }

    private fun requestCalLines(lineUuid: List<String>) {

        // lifecycleScope cancels the coroutine when the fragment's lifecycle ends, and
        // Dispatchers.Main runs loadCalLines on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {

            loadCalLines(lineUuid, this@SearchCustomLineFragment)
        }
    }


    override fun onSearchSuccess(data: ResultBean<List<String>>) {
        val code = data.code

        // Example: code 0 with ["a"] loads lines, while code 0 with a null or empty list, or any
        // nonzero code, shows the not-found toast.
        if (code == 0 && !data.data.isNullOrEmpty()) {
            requestCalLines(data.data)
        } else {
            showLongToast("未找到您搜索的信息")
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // A null message falls back to a fixed text.
        showLongToast(msg ?: "未知错误")
    }

    /**
     * The request start and finish callbacks do nothing here.
     */
    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }


}
