/*
 * Shows the result page after a successful withdrawal. Its only action is a button that closes the
 * page through finishThis. The binding is inflated in initRootView and released in onDestroyView,
 * so the listener is attached only while a view exists.
 */
package com.vellarex.customize.bus.buscard.ic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vellarex.customize.bus.buscard.databinding.CardFragmentIcWithdrawalsSuccessBinding
import com.vellarex.ibd.base.model.base.BaseFragment

class WithdrawalsSuccessFragment : BaseFragment() {

    private var binding: CardFragmentIcWithdrawalsSuccessBinding? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = CardFragmentIcWithdrawalsSuccessBinding.inflate(inflater!!, container, false)
        this.binding = binding

        return binding.root
    }

    override fun initListener() {
        super.initListener()

          // The ?. skips attaching the listener if initListener runs without an inflated view.
          binding?.button?.setOnClickListener {
              finishThis()
          }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
