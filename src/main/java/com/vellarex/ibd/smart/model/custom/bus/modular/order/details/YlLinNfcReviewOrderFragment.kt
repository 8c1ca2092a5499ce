/*
 * Loads an NFC card review order by its id and sets up one action button according to the order
 * status passed in. initChildView reads "orderId" and "arg1" from the arguments. requestOrderInfo
 * fetches the order and fills in the card number and holder name, then nfcYuLinReviewRules picks
 * what the button does. Status "8" routes to a verification page with the order serialized as
 * JSON, status "12" opens a write-card activity with the third order number, and any other status
 * hides the button.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.NfcReviewOrderDetailResponse
import com.vellarex.customize.bus.http.bean.NfcYuLinReviewOrder
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentYulinNfcOrderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YlLinNfcReviewOrderFragment : BaseFragment() {

    companion object {
        fun newInstance(orderUuid: String, orderStatus: String):
                YlLinNfcReviewOrderFragment {
            val instance = YlLinNfcReviewOrderFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderUuid)
            bundle.putString("arg1", orderStatus)
            instance.arguments = bundle
            return instance
        }
    }

    private var binding: CustomFragmentYulinNfcOrderBinding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentYulinNfcOrderBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        // getString with a default returns "" when a key is missing, so the !! calls below receive
        // "" rather than null.
        val orderId = requireArguments().getString("orderId", "")
        val orderStatus = requireArguments().getString("arg1", "")
        requestOrderInfo(orderId!!, orderStatus!!)
    }

    private fun requestOrderInfo(orderId: String, orderStatus: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val response = safeRequest(orderInfoRequest(orderId))
            // Any non-zero code leaves the fields and the button as the layout defines them, and
            // no error state is shown.
            if (response.code == 0) {
                binding?.tvCardNum?.text = response.data?.cardNumber
                binding?.tvName?.text = response.data?.cardholderName
                nfcYuLinReviewRules(response.data!!, orderStatus, orderId)
            }
        }
    }

    /**
     * 读卡年审
     */
    private fun nfcYuLinReviewRules(
        it: NfcReviewOrderDetailResponse, status: String, orderId: String
    ) {
        // Every tap reuses this one Bundle. Repeated taps write the same key again and overwrite
        // the earlier value.
        val param = Bundle()
        if (status == "8") {
            binding?.btn?.text = "去审核"
            binding?.btn?.setOnClickListener { _ ->
                val businessAction =
                    NfcYuLinReviewOrder(
                        it.cardNumber,
                        it.cardholderName,
                        it.idNumber,
                        it.thirdOrderNo,
                        orderId
                    )
                // The JSON carries the card number, holder name, id number, third order number and
                // this order's id.
                param.putString("object", BaseModelApplication.getGson().toJson(businessAction))
                RouterForwardUtils.startFragmentRouter(
                    requireContext(), "FaceHomeAction", "实名认证", param
                )
            }
        } else if (status == "12") {
            binding?.btn?.text = "写卡"
            binding?.btn?.setOnClickListener { _ ->
                param.putString("orderNo", it.thirdOrderNo)
                RouterForwardUtils.startActivityRouter(
                    requireContext(), "ReviewWriteAction", "年审写卡", param
                )
            }
        } else {
            // Statuses other than "8" and "12" have no action. For example, "0" hides the button
            // completely.
            binding?.btn?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes the null-safe view calls in requestOrderInfo skip their
        // updates if a response arrives after the view is gone.
        binding = null
    }
}
