/*
 * Shows a customer-service screen whose single button asks for confirmation and then dials a fixed
 * hotline number through callPhone.
 */
package com.vellarex.user.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.user.R
import com.vellarex.user.databinding.FragmentCustomerServiceBinding

class CustomerServiceFragment : BaseFragment() {
    private var binding: FragmentCustomerServiceBinding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, so the fragment system adds the returned root view itself.
        binding = FragmentCustomerServiceBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun initListener() {
        binding?.lbBtnCustomerService1?.setOnClickListener {
            // The number dialled matches the one in the dialog title, so both must change
            // together.
            AlertDialog.Builder(context!!)
                .setTitle("公交公司热线555000")
                .setMessage("是否拨打?")
                .setPositiveButton("拨打", DialogInterface.OnClickListener { dialog, which ->
                    callPhone(context!!, "555000")
                })
                .setNegativeButton(resources.getString(R.string.cancel), null)
                .show()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not hold the destroyed view; later accesses use safe calls.
        binding = null
    }
}
