/*
 * Loads one NFC bus card annual-review order by its uuid and, once the details arrive, sets up a
 * single action button according to the order status. newInstance stores the uuid and status under
 * "arg1" and "arg2". initListener reads them back, requests the order at once, and reruns the same
 * request from the page retry listener. requestOrderInfo switches the page between loading,
 * content, error and empty states, fills the card fields, then hands the response to
 * nfcReviewRules, which decides the button text and which review step to open. showAlertDialog
 * asks the user to confirm a refund of the "arg1" order, or to close the page for any other
 * request value.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.NfcOrderUuidRequest
import com.vellarex.customize.bus.http.bean.NfcReviewOrderDetailResponse
import com.vellarex.customize.bus.http.config.REQUEST_EXCEPTION_CODE
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.nfc.NfcCheckOrderStatusPresenter
import com.vellarex.ibd.base.domain.BaoJiNfcBusCardReview
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentBaojiNfcOrderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BaoJiNfcReviewOrderFragment : BaseFragment() {

    companion object {
        /**
         * The keys "arg1" and "arg2" are read again in initListener and showAlertDialog, so all
         * three places must use the same names.
         */
        fun newInstance(orderUuid: String, orderStatus: String): BaoJiNfcReviewOrderFragment {
            val fragment = BaoJiNfcReviewOrderFragment()
            val bundle = Bundle()
            bundle.putString("arg1", orderUuid)
            bundle.putString("arg2", orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds a value only from initRootView to onDestroyView; later code uses safe calls because a
     * response can arrive after the view is gone.
     */
    private var binding: CustomFragmentBaojiNfcOrderBinding? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentBaojiNfcOrderBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initListener() {
        super.initListener()
        // When a key is missing, the default "" is returned, so the `!!` checks below do not fail
        // on absent arguments.
        val orderUuid = requireArguments().getString("arg1","")
        val orderStatus = requireArguments().getString("arg2","")

        // The retry callback reuses the values captured here, so reloading after an error or empty
        // page sends the same uuid and status.
        this.setUiStatusListener {
            requestOrderInfo(orderUuid!!,orderStatus!!)
        }
        this.requestOrderInfo(orderUuid!!,orderStatus!!)
    }

    private fun requestOrderInfo(orderUuid: String,orderStatus: String) {
        // The coroutine runs on Main so that the views can be updated straight after the
        // suspending call returns, and it is cancelled along with the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            this@BaoJiNfcReviewOrderFragment.showPageLoadingStatus()
            val listResponse: HttpResponse<NfcReviewOrderDetailResponse> = safeRequest {
                BXPNfcReviewOrderPresenter().orderInfoResponse(orderUuid)
            }
            // Code 0 shows the content, REQUEST_EXCEPTION_CODE shows the error page, and any other
            // code shows the empty page.
            when (listResponse.code) {
                0 -> {
                    this@BaoJiNfcReviewOrderFragment.showPageContentStatus()
                    binding?.tv1?.text = BaoJiNfcBusCardReview.getCardType(listResponse.data?.cardType)
                    binding?.tvName?.text = listResponse.data?.cardNumber
                    // The button setup depends on the status passed in as an argument, not on any
                    // status field in the response.
                    this@BaoJiNfcReviewOrderFragment.nfcReviewRules(listResponse.data!!,orderStatus,orderUuid)
                }
                REQUEST_EXCEPTION_CODE -> {
                    this@BaoJiNfcReviewOrderFragment.showPageErrorStatus()
                }
                else -> {
                    this@BaoJiNfcReviewOrderFragment.showPageEmptyStatus()
                }
            }
        }
    }

    /**
     * nfc公交卡退款
     */
    private fun requestARefund(orderId: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            BXPNfcReviewOrderPresenter().refundRequest(orderId,this@BaoJiNfcReviewOrderFragment)
        }
    }

    /**
     * Every branch that shows the button routes to the same native annual-review page with the
     * same title; only the button text and STEP_KEY differ. For example, status "8" gives "去审核"
     * and STEP_KEY 4. The click listeners capture this same bundle.
     */
    private fun nfcReviewRules(bean: NfcReviewOrderDetailResponse,orderStatus: String,orderId: String) {
        val bundle = Bundle()
        // The key names here must match the ones the annual-review page reads from the bundle.
        bundle.putString("ORDERID_KEY",orderId)
        bundle.putString("TOTALPRICE_KEY",bean.checkFee)
        bundle.putString("ANNUALENDDATE_KEY",bean.annualEndDate)
        bundle.putString("ORDER_CARDNO_KEY",bean.cardNumber)
        bundle.putString("ORDER_CARDTYPE_KEY",bean.cardType)
        bundle.putString("rechargeCount",bean.rechargeCount)
        // 根据订单状态设置按钮文字和年审步骤
        when(orderStatus) {
            "1" -> {
                binding?.btn?.text = "去付款"
                binding?.btn?.visibility = View.VISIBLE
                bundle.putInt("STEP_KEY",3)
                binding?.btn?.setOnClickListener {
                    RouterForwardUtils.openWebOrNativeAction(
                        mContext = requireContext(),
                        routerPath = "/native?pagePath=NFCBusCardYearReviewAction",
                        title = "公交卡年审",
                        bundle = bundle)
                }
            }
            "2" -> {
                binding?.btn?.visibility = View.GONE
                bundle.putInt("STEP_KEY",5)
                binding?.btn?.text = "去充值"
                binding?.btn?.visibility = View.VISIBLE
                binding?.btn?.setOnClickListener {
                    RouterForwardUtils.openWebOrNativeAction(
                        mContext = requireContext(),
                        routerPath = "/native?pagePath=NFCBusCardYearReviewAction",
                        title = "公交卡年审",
                        bundle = bundle)
                }
            }
            "6" -> {

            }
            "8" -> {
                binding?.btn?.text = "去审核"
                binding?.btn?.visibility = View.VISIBLE
                bundle.putInt("STEP_KEY",4)
                binding?.btn?.setOnClickListener {
                    RouterForwardUtils.openWebOrNativeAction(
                        mContext = requireContext(),
                        routerPath = "/native?pagePath=NFCBusCardYearReviewAction",
                        title = "公交卡年审",
                        bundle = bundle)
                }
            }
            "12" -> {
                // For status "12", card types "01" and "07" first trigger an order status check.
                // They then fall into the else branch, so type "07" ends with a recharge button
                // and STEP_KEY 5. Only type "05" gets a payment button with STEP_KEY 3.
                if (bean.cardType == "01" || bean.cardType == "07") {
                    NfcCheckOrderStatusPresenter().getNfcCheckOrderStatus(NfcOrderUuidRequest(orderId))
                }
                if (bean.cardType == "05") {
                    binding?.btn?.text = "去支付"
                    binding?.btn?.visibility = View.VISIBLE
                    bundle.putInt("STEP_KEY",3)
                    binding?.btn?.setOnClickListener {
                        RouterForwardUtils.openWebOrNativeAction(
                            mContext = requireContext(),
                            routerPath = "/native?pagePath=NFCBusCardYearReviewAction",
                            title = "公交卡年审",
                            bundle = bundle)
                    }
                } else {
                    bundle.putInt("STEP_KEY",5)
                    binding?.btn?.text = "去充值"
                    binding?.btn?.visibility = View.VISIBLE
                    binding?.btn?.setOnClickListener {
                        RouterForwardUtils.openWebOrNativeAction(
                            mContext = requireContext(),
                            routerPath = "/native?pagePath=NFCBusCardYearReviewAction",
                            title = "公交卡年审",
                            bundle = bundle)
                    }
                }
            }
            "21" -> {
                binding?.btn?.text = "去充值"
                binding?.btn?.visibility = View.VISIBLE
                // Status "21" opens the review page at step 8, while status "2" opens it at step
                // 5, although both show the same "去充值" text.
                bundle.putInt("STEP_KEY",8)
                binding?.btn?.setOnClickListener {
                    RouterForwardUtils.openWebOrNativeAction(
                        mContext = requireContext(),
                        routerPath = "/native?pagePath=NFCBusCardYearReviewAction",
                        title = "公交卡年审",
                        bundle = bundle)
                }
            }

        }
    }

     /**
      * The message argument is used only when requestParam is not "1". For "1", a fixed refund
      * question replaces it. The dialog cannot be dismissed by back or by an outside tap, so the
      * user must press one of the two buttons.
      */
     fun showAlertDialog(message: String? = "",requestParam : String) {
         var dialogMessage = message
         if (requestParam == "1"){
             dialogMessage = "您是否要对当前订单进行退款？"
         } else {
             dialogMessage = message!!
         }

         AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage(dialogMessage)
            .setPositiveButton("确定") { dialog, which ->
                when(requestParam){
                    //NFC公交卡退款
                    "1" -> {
                        // The refund uses the order uuid stored in the arguments, or "" if it is
                        // absent. Any other requestParam closes the page through finishThis.
                        requestARefund(requireArguments().getString("arg1", "") ?: "")
                    }
                    else -> finishThis()
                }
            }
            .setNegativeButton("取消") { dialog, which ->
            }
            .setCancelable(false)
            .show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the view tree be garbage-collected while the fragment
        // instance stays alive.
        this.binding = null
    }


}
