/*
 * Hosts the invoice application screen as a Compose view driven by InvoiceApplyViewModel. The
 * fragment turns the view model's one-off effects into a toast, closing the page or opening a
 * company picker through the router. A picker result comes back as a RouteData event and is passed
 * to the view model as an intent. EventBus registration lasts from onCreate to onDestroy, so
 * results can still arrive while the view is being rebuilt.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.invoice.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouteData
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 申请发票模块
 */
class ApplyInvoiceFragment : BaseFragment() {

    private val viewModel: InvoiceApplyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Missing arguments become an empty Bundle, so init always gets a non-null value.
        viewModel.init(arguments ?: Bundle())

        // Effects are collected in the fragment's lifecycleScope, so collection stops when the
        // fragment is destroyed.
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    is InvoiceApplyEffect.Toast -> showLongToast(effect.message)
                    InvoiceApplyEffect.Close -> finishThis()
                    InvoiceApplyEffect.OpenCompanyPicker -> openCompanyPicker()
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                InvoiceApplyScreen(viewModel = viewModel)
            }
        }
    }

    private fun openCompanyPicker() {
        val bundle = Bundle().apply { putInt("useModel", 1) }
        RouterForwardUtils.startFragmentRouter(requireContext(), "userInvoiceCompany", "开票信息", bundle)
    }

    /**
     * Delivered on the main thread, so the view model receives the intent there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCompanyInfo(event: RouteData) {
        // 262: result routed back from the company picker
        if (event.router == 262) {
            // A malformed or mismatched payload makes runCatching return null, and the event is
            // ignored instead of throwing.
            val info = runCatching {
                Gson().fromJson(event.content, InvoiceCompanyInfo::class.java)
            }.getOrNull()
            if (info != null) viewModel.processIntent(InvoiceApplyIntent.ApplyCompanyInfo(info))
        }
    }


}
