/*
 * Shows one of two ticket screens as a child fragment, chosen by the "isShttle" argument, and
 * hands its own arguments bundle to that child.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicBusTicketParentBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.DynamicQRBusTicketFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map.DynamicBusTicketFragment

class DynamicBusTicketParentFragment : BaseFragment() {

    private lateinit var binding: CustomFragmentDynamicBusTicketParentBinding

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentDynamicBusTicketParentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        // requireArguments() throws if the fragment was created without arguments; a missing
        // "isShttle" key falls back to "1", which selects the QR ticket screen.
        val isShttle = requireArguments().getString("isShttle", "1")
        // Written into the same bundle before it is passed on, so either child sees remark "1".
        requireArguments().putString("remark", "1")
        if (isShttle=="1"){
            onAddChildFragment(binding.frameLayout.id, DynamicQRBusTicketFragment.getNewInstance(requireArguments()))
        }else{
            onAddChildFragment(binding.frameLayout.id, DynamicBusTicketFragment.getNewInstance(requireArguments()))

        }
    }


}
