/*
 * Hosts the ticket list: it sets the header title to the fixed tab label and puts a
 * UserTicketsFragment, built with that same label, into the container view.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.FragmentUserTicketHomeStyle2Binding
import com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1.UserTicketsFragment

class UserTicketHomeFragment : BaseFragment() {

    override fun getTabName(): String {
        return "专线车票"
    }

    private var binding: FragmentUserTicketHomeStyle2Binding? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentUserTicketHomeStyle2Binding.inflate(inflater!!, container, false).also { binding = it }.root

    override fun initChildView() {
        binding?.title?.text = getTabName()
        // Only the title is passed, so showInvoice, model and searchType keep the defaults from
        // getInstance.
        val childFragment = UserTicketsFragment.getInstance(getTabName())
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, childFragment)
        // Allowing state loss lets the commit go through even after state has been saved, but the
        // transaction may then be lost if the fragment is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
