/*
 * Offers two invoice entry points: one for custom bus invoices and one for ordinary bus card
 * invoices. Each button opens a page whose route is looked up in ActiveCache by key. The binding
 * lives only between initRootView and onDestroyView, and the listeners reach it through null-safe
 * calls.
 */
package com.vellarex.user.invoice.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.UserFragmentInvoiceBinding

class InvoiceFragment : BaseFragment() {

    private var binding: UserFragmentInvoiceBinding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserFragmentInvoiceBinding.inflate(inflater!!,container,false)
        return binding?.root!!
    }

    override fun initListener() {
        //点击定制公交
        binding?.invoiceCus?.setOnClickListener {
            openFragment(requireContext(), ActiveCache.getRouterPath("userInvoiceCB"), "定制公交发票",)
        }

        //点击普通公交
        binding?.invoiceOrdinary?.setOnClickListener {
            openFragment(requireContext(), ActiveCache.getRouterPath("userInvoiceIC"),	"普通公交开票")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
