/*
 * Shows a paged, pull-to-refresh list of orders, one fragment per mode given by the integer
 * argument "arg1". On every resume it shows a not-logged-in state if there is no user info.
 * Otherwise it restarts a coroutine that builds a Pager over OrderListPagingSource, keyed by the
 * mode as a string, and pushes each PagingData into the adapter. The adapter's refresh load state
 * drives the swipe spinner, and the pull gesture calls adapter.refresh. The binding lives only
 * between initRootView and onDestroyView, and suspend helpers wrap safeRequest for dictionary
 * lookups.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.getUserInfo
import com.vellarex.customize.bus.http.config.apiService
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.smart.model.custom.bus.databinding.CharteredFragmentIncompleteOrderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OrderListFragment : BaseFragment() {

    companion object {

        /**
         * The mode is stored under "arg1"; for example, getInstance(1) gives the second tab label
         * and a paging source keyed "1".
         */
        fun getInstance(model: Int) = OrderListFragment().apply {
            arguments = Bundle().apply {
                putInt("arg1", model)
            }
        }

    }

    /**
     * Set in initRootView and cleared in onDestroyView, so every use goes through safe calls and
     * does nothing once the view is gone.
     */
    private var binding: CharteredFragmentIncompleteOrderBinding? = null
    /**
     * Keeps the running collection coroutine so that each new load cancels the previous one and
     * only one flow submits into the adapter.
     */
    private var pagingJob: Job? = null
    /**
     * Created once per fragment instance, so it outlives view recreation.
     */
    private val orderListPagingAdapter: OrderListPagingAdapter by lazy {
        OrderListPagingAdapter()
    }

    override fun getTabName(): String {
        // Missing arguments count as mode 0.
        return if ((arguments?.getInt("arg1") ?: 0) == 0) {
            "待完成"
        } else {
            "已完成"
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater must be non-null here; the !! throws otherwise.
        return CharteredFragmentIncompleteOrderBinding.inflate(inflater!!, container, false).apply {
            binding = this
        }.root
    }

    override fun initChildView() {

        binding?.swIncompleteOrder?.apply {

            layoutManager = LinearLayoutManager(requireContext())
            // The footer adapter is shown after the items and reflects the append load state, so
            // paging errors and progress at the list end appear there.
            adapter = orderListPagingAdapter.withLoadStateFooter(
                ListFooterAdapter()
            )
        }
        // Only the refresh state is read: Loading shows the spinner, while NotLoading and Error
        // both hide it.
        orderListPagingAdapter.addLoadStateListener { loadStates ->
            when (loadStates.refresh) {
                is LoadState.NotLoading -> {
                    binding?.swipeRefreshLayout?.isRefreshing = false
                    LogUtil.d("initChildView", "initChildView: NotLoading" + orderListPagingAdapter.itemCount)
                }

                is LoadState.Loading -> {
                    binding?.swipeRefreshLayout?.isRefreshing = true
                    LogUtil.d("initChildView", "initChildView: Loading")
                }

                is LoadState.Error -> {
                    binding?.swipeRefreshLayout?.isRefreshing = false
                    LogUtil.d("initChildView", "initChildView: Error")
                }
            }
        }
        binding?.swipeRefreshLayout?.also {
            it.setOnRefreshListener {
                // Reloads from the first page; the load-state listener above then clears the
                // spinner.
                orderListPagingAdapter.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A null user means nobody is logged in, so loading is skipped entirely.
        if (getUserInfo() == null) {
            showPageNotLoginStatus()
            return
        }
        showPageContentStatus()
        // Runs on every resume, so returning to this screen rebuilds the pager and reloads from
        // the first page.
        requestData()
    }

    private fun pageLoadingOrder() {
        pagingJob?.cancel()
        // Bound to lifecycleScope so collection stops when the fragment is destroyed.
        pagingJob = lifecycleScope.launch(Dispatchers.Main) {
            val config = PagingConfig(pageSize = 10)
            // There is no initial key; the factory is called again on each invalidation, creating
            // a fresh source for the same mode string.
            val flow = Pager(config, null) {
                OrderListPagingSource((arguments?.getInt("arg1") ?: 0).toString())
            }.flow
            // Suspends until the job is cancelled; each emitted generation replaces the adapter's
            // previous data.
            flow.collect {
                orderListPagingAdapter.submitData(it)
            }
        }
    }

    private fun requestData() {
        pageLoadingOrder()
    }


    /**
     * Looks up dictionary code "YDDV" and reduces the result to a flag: a null or empty list gives
     * false, any entry gives true.
     */
    private suspend fun requestShowCustomerService(
        onStart: () -> Unit,
        onError: (String) -> Unit,
        onSuccess: suspend (Boolean) -> Unit
    ) {
        // The callbacks are passed in requestDictionary's parameter order, with onError before
        // onStart.
        requestDictionary("YDDV", onError, onStart, {
            if (it.isNullOrEmpty()) {
                onSuccess(false)
            } else {
                onSuccess(true)
            }
        })
    }

    private suspend fun requestCustomerServicePhone(
        onError: (String) -> Unit,
        onSuccess: suspend (MutableList<DictionaryInfo>?) -> Unit
    ) {
        safeRequest(
            block = { apiService.getCustomerServicePhone() },
            onError = onError,
            onSuccess = { onSuccess(it) }
        )
    }

    private suspend fun requestDictionary(
        code: String,
        onError: (String) -> Unit,
        onStart: () -> Unit,
        onSuccess: suspend (MutableList<DictionaryInfo>?) -> Unit
    ) {
        safeRequest(
            block = { apiService.getDictionary(mutableMapOf("code" to code)) },
            onStart = onStart,
            onError = onError,
            onSuccess = { onSuccess(it) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the view tree is not retained while the fragment instance
        // lives on.
        binding = null
    }

}
