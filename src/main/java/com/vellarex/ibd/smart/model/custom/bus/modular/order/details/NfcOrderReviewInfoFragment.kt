/*
 * Shows a fixed review layout for one order. newInstance stores the given orderUuid in the
 * arguments, and initRootView inflates the layout directly, with no view binding and no data
 * request.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R

class NfcOrderReviewInfoFragment : BaseFragment() {
    private val REFUNDREQUEST = "1"
    private val REFUNDREQUEST_SUCCESS = "2"

    private var cardNo = ""

    companion object {
        /**
         * The argument key "orderUuid" differs from the "orderId" key used by
         * NfcOrderInfoFragment.
         */
        fun newInstance(orderUuid: String): NfcOrderReviewInfoFragment {
            val nfcOrderReviewInfoFragment = NfcOrderReviewInfoFragment()
            val bundle = Bundle()
            bundle.putString("orderUuid", orderUuid)
            nfcOrderReviewInfoFragment.arguments = bundle
            return nfcOrderReviewInfoFragment
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves it to the fragment host to attach the inflated
        // view to the container.
        return inflater!!.inflate(R.layout.custom_fragment_order_nfc_review,container,false)
    }
}
