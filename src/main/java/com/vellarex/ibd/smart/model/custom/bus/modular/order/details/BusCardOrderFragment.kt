/*
 * Shows a pay button on a bus card order only when its status is "1". The button opens a payment
 * sheet for the order's id and price. newInstance stores "orderId", "realPrice" and "orderStatus"
 * as arguments, and initChildView reads them back with "" as the default when a key is missing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomBusCradOrderBinding
import com.vellarex.model.pay.home.PayFragment

class BusCardOrderFragment : BaseFragment() {

    companion object {
        fun newInstance(orderId: String, realPrice: String, orderStatus: String): BusCardOrderFragment {
            val fragment = BusCardOrderFragment()
            val bundle = Bundle()
            bundle.putString("orderId",orderId)
            bundle.putString("realPrice", realPrice)
            bundle.putString("orderStatus", orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds a value only between initRootView and onDestroyView.
     */
    private var binding: CustomBusCradOrderBinding? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomBusCradOrderBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        val orderId = requireArguments().getString("orderId","")
        val realPrice = requireArguments().getString("realPrice","")
        // Any other status, including a missing one that defaults to "", hides the button.
        if (requireArguments().getString("orderStatus","") == "1") {
            binding?.btnPay?.visibility = View.VISIBLE
            binding?.btnPay?.setOnClickListener {
                val fragment = PayFragment()
                // A non-cancelable dialog fragment cannot be dismissed by back or by an outside
                // tap, so the payment sheet must close itself.
                fragment.isCancelable = false
                val bundle = Bundle()
                // realPrice is passed through fenToYuan before it is stored under "amount", and
                // the order id goes under "orderId"; PayFragment receives only these two values.
                bundle.putString("amount", fenToYuan(realPrice))
                bundle.putString("orderId", orderId)
                fragment.arguments = bundle
                // The sheet is attached to the activity's fragment manager with the tag
                // "pay_fragment", not to this fragment's child manager.
                fragment.show(requireActivity().supportFragmentManager, "pay_fragment")
            }
        } else {
            binding?.btnPay?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }


}
