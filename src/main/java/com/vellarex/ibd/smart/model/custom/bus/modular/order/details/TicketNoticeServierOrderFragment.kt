/*
 * Shows one SMS subscription order and lets the user pay for it, refund it or change its receiving
 * phone number. newInstance stores orderUuid, realPrice and orderStatus as arguments, and
 * initChildView reads them to start requestInfo. On code 0, requestInfo calls setData, setListener
 * and setOrderStatus in that order; on any other code it shows the error page. A successful refund
 * closes the screen through finishThis, and a successful phone change rewrites the phone label.
 * The nullable binding is set at view creation and cleared in onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.SMSSubscriptionOrder
import com.vellarex.customize.bus.http.bean.SubscribeRefundRequest
import com.vellarex.customize.bus.http.bean.SubscribeUpdatePhoneRequest
import com.vellarex.customize.bus.http.config.apiService
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.smart.model.custom.bus.databinding.CusFragtmentTicketNoticeserverBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1.UserTicketNoticeServerDialog
import com.vellarex.model.pay.home.PayFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TicketNoticeServierOrderFragment: BaseFragment(){
    /**
     * Every access goes through ?. so callbacks that arrive after onDestroyView do nothing instead
     * of touching a released view.
     */
    private var binding : CusFragtmentTicketNoticeserverBinding? = null
    companion object{
        /**
         * These argument keys must match the ones read in initChildView and in the pay click
         * handler.
         */
        fun newInstance(orderUuid:String,realPrice:String,orderStatus: String): TicketNoticeServierOrderFragment{
            return TicketNoticeServierOrderFragment().apply {
                arguments = Bundle().apply {
                    putString("orderUuid",orderUuid)
                    putString("realPrice",realPrice)
                    putString("orderStatus",orderStatus)
                }
            }
        }
    }
    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CusFragtmentTicketNoticeserverBinding.inflate(inflater,container,false)
        // The !! holds because inflate assigned binding on the line above.
        return binding?.root!!
    }

    override fun initChildView() {
        super.initChildView()
        val orderUuid = requireArguments().getString("orderUuid","")
        val orderStatus = requireArguments().getString("orderStatus","")
        // The same load is handed to setUiStatusListener, so the base class can run it again with
        // the same uuid and status.
        setUiStatusListener { requestInfo(orderUuid,orderStatus) }
        requestInfo(orderUuid,orderStatus)
    }

    /**
     * Runs after each successful load, so each click listener replaces the previous one rather
     * than adding another; data is the freshly loaded order that the phone dialog uses.
     */
    private fun setListener(orderUuid:String,data:SMSSubscriptionOrder){
        binding?.goPay?.setOnClickListener {
            val dialog = PayFragment()
            dialog.isCancelable = false
            val bundle = Bundle()
            // The amount comes from the realPrice argument, not from the loaded order, and is
            // converted with fenToYuan; a missing argument passes an empty string.
            bundle.putString("amount", fenToYuan(requireArguments().getString("realPrice","")))
            bundle.putString("orderId",orderUuid)
            dialog.arguments = bundle
            dialog.show(requireActivity().supportFragmentManager,"pay_fragment")
        }
        // The refund request is sent only from the positive button of this non-cancelable dialog.
        binding?.tvRefund?.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("您要申请该订单退款吗？")
                .setPositiveButton("确定"){_,_->
                    requestRefund(
                        SubscribeRefundRequest(
                            orderId = orderUuid,
                            reason = "短信订阅服务"
                        )
                    )
                }
                .setCancelable(false)
                .show()

        }
        binding?.tvUpdatePhone?.setOnClickListener {
            UserTicketNoticeServerDialog().apply {
                val dialog = this
                // The stationId and subscribeType of the loaded order are asserted non-null here,
                // and the phone value is cast to String.
                registerChangePhoneListener(object : UserTicketNoticeServerDialog.SubscribeChangePhoneListener {
                    override fun changePhone(phone: Any) {
                        requestUpdatePhone(
                            SubscribeUpdatePhoneRequest(
                                orderId = orderUuid,
                                stationId = data.stationId!!,
                                subscribeType = data.subscribeType!!,
                                phoneNumber = phone as String
                            )
                        )
                        // The dialog closes as soon as the request is launched, before its result
                        // arrives.
                        dialog.dismiss()
                    }
                })
                show(this@TicketNoticeServierOrderFragment.childFragmentManager,"dialog")
            }
        }
    }

    fun requestUpdatePhone(request: SubscribeUpdatePhoneRequest){
        // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = safeRequest { apiService.subscribeUpdatePhone(request) }

            // On code 0 the label takes the number from the request instead of reloading the
            // order; the toast appears whether the call succeeded or failed.
            if (result.code == 0){
                binding?.ticketNoticePhone?.text = "接收手机号码：${request.phoneNumber}"
            }

            showLongToast(result.message)
        }
    }

    private fun requestRefund(bean: SubscribeRefundRequest){
        lifecycleScope.launch(Dispatchers.Main) {
            val result = safeRequest { apiService.subscribeRefund(bean) }
            showLongToast(result.message)
            // The message toast is shown first, and only on code 0 is the screen closed.
            if (result.code == 0){
                finishThis()
            }
        }
    }

    private fun requestInfo(orderUuid: String,orderStatus: String){
        lifecycleScope.launch(Dispatchers.Main) {
            // The loading state is shown before every load, retries included.
            showPageLoadingStatus()
            val result = safeRequest { apiService.getSMSSubscriptionOrder(orderUuid) }

            if (result.code == 0){
                showPageContentStatus()
                // On code 0 the response data is assumed to be present.
                setData(result.data!!)
                setListener(orderUuid,result.data!!)
                setOrderStatus(orderStatus)
            }else{
                showPageErrorStatus()
                showLongToast(result.message)
            }


        }
    }

    private fun setData(orderInfo: SMSSubscriptionOrder?){
        binding?.ticketNoticeTimeValidity?.text = orderInfo?.subTitle
        binding?.ticketNoticeLineName?.text = orderInfo?.lineName
        binding?.ticketNoticeUpStationName?.text = orderInfo?.startStation
        binding?.ticketNoticeDownStationName?.text = orderInfo?.endStation
        binding?.ticketNoticePhone?.text = "接收手机号码：${orderInfo?.phone}"
        binding?.payPrice?.text = "￥${orderInfo?.realPrice?.let { fenToYuan(it) }}"
    }

    // "1": awaiting payment, "2": order details, otherwise the bottom area is hidden
    private fun setOrderStatus(orderType: String){
        // With "2", only the detail group is made visible and the pay group keeps whatever
        // visibility it already has. Any other value hides bottomDetailLayout.
        if (orderType == "1"){
            binding?.bottomPayGroup?.visibility  = View.VISIBLE
            binding?.bottomDetailGroup?.visibility = View.GONE
        }else if (orderType == "2"){
            binding?.bottomDetailGroup?.visibility = View.VISIBLE
        }else{
            binding?.bottomDetailLayout?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }
}
