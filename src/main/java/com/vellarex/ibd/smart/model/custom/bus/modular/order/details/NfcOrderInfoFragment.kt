/*
 * Shows the details of one card order. Depending on the running app's package name and the order's
 * status code, it sets up a single action button that routes to a recharge, payment or
 * card-writing screen. newInstance packs the order values into arguments. onResume reads them and
 * calls requestOrderInfo, which fills the card number and hands the response data to baoJi or
 * yuLin. Those helpers only configure the button, and the routing helpers build bundles for
 * RouterForwardUtils. showAlertDialog offers either a refund confirmation or a plain message that
 * can close the screen.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOrderNfcBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NfcOrderInfoFragment : BaseFragment() {
    /**
     * Set in initRootView and cleared in onDestroyView. Every later use goes through ?., so
     * updates that arrive after the view is gone do nothing.
     */
    private var binding: CustomFragmentOrderNfcBinding? = null

    companion object {
        /**
         * These argument keys must match the getString calls in onResume, baoJi, yuLin and
         * showAlertDialog.
         */
        fun newInstance(orderId: String, orderStatus: String, realPrice: String): NfcOrderInfoFragment {
            val nfcOrderInfoFragment = NfcOrderInfoFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("orderStatus", orderStatus)
            bundle.putString("realPrice", realPrice)
            nfcOrderInfoFragment.arguments = bundle
            return nfcOrderInfoFragment
        }
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentOrderNfcBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    /**
     * Runs on every resume, so coming back from a routed screen requests the order again. The
     * button still follows the status stored in the arguments, not the one in the response.
     */
    override fun onResume() {
        super.onResume()
        // Both reads fall back to an empty string, so the later !! does not fail when a key is
        // absent.
        val orderId = requireArguments().getString("orderId", "")
        val orderStatus = requireArguments().getString("orderStatus", "")

        requestOrderInfo(orderId!!, orderStatus!!)
    }

    private fun requestOrderInfo(orderUuid: String, orderStatus: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val httpRequest = safeRequest { orderInfoRequest(orderUuid) }
            // Any non-zero code ends the coroutine quietly and leaves every view as inflated.
            if (httpRequest.code != 0) return@launch

            binding?.tvCardNum?.text = httpRequest.data?.cardNumber

            // The first two package names also show the recharge-month row when the value is
            // non-empty, then use the same button rules as the third. An empty month leaves ll1 at
            // its layout visibility. Unknown packages only hide the button.
            when (requireContext().packageName) {
                "com.vellarex.huainan.intelligence.travel","com.vellarex.ibd.smartbus" -> {
                    if (httpRequest.data?.rechargeMonth.isNullOrEmpty().not()) {
                        binding?.ll1?.visibility = View.VISIBLE
                        binding?.tv12?.text = httpRequest.data?.rechargeMonth
                    }

                    baoJi(
                        orderStatus,
                        httpRequest.data!!.cardNumber,
                        orderUuid
                    )
                }

                "com.vellarex.baoji.intelligence.travel" -> {
                    baoJi(
                        orderStatus,
                        httpRequest.data!!.cardNumber,
                        orderUuid
                    )
                }

                "com.vellarex.yulin.intelligence.travel" -> {
                    yuLin(
                        orderStatus,
                        httpRequest.data!!.thirdOrderNo,
                        orderUuid,
                        httpRequest.data!!.cardNumber
                    )
                }

                else -> {
                    binding?.btn?.visibility = View.GONE
                }
            }
        }
    }

    private fun baoJi(orderStatus: String, cardNumber: String?, orderUuid: String) {
        // For example, status "22" gets the recharge button just as "2" does, "1" gets the pay
        // button, and anything else, including an empty string, hides it.
        when (orderStatus) {
            // 待充值
            "2", "22" -> {
                binding?.btn?.visibility = View.VISIBLE
                binding?.btn?.text = "去充值"
                // This listener sends the same keys as topUp plus OrderStatusDisplay and
                // orderInfo, then closes this screen after routing.
                binding?.btn?.setOnClickListener {
                    val realPrice = requireArguments().getString("realPrice", "")
                    val bundle = Bundle()
                    bundle.putString("CardNumber", cardNumber)
                    bundle.putString("OrderId", orderUuid)
                    bundle.putString("RealPrice", realPrice)
                    bundle.putString("OrderStatus", orderStatus)
                    bundle.putString("OrderStatusDisplay", "充值")
                    bundle.putString("orderInfo", "1")
                    RouterForwardUtils.startFragmentRouter(requireContext(),"NFCRechargeAction","公交卡充值",bundle)
                    finishThis()
                }
            }

            // 待支付
            "1" -> {
                binding?.btn?.visibility = View.VISIBLE
                binding?.btn?.text = "去支付"
                // The price is read once here and captured by the listener, so every click passes
                // the same value.
                val realPrice = requireArguments().getString("realPrice", "")
                binding?.btn?.setOnClickListener {
                    topUp(orderUuid, cardNumber, realPrice!!, orderStatus)
                }
            }

            else -> {
                binding?.btn?.visibility = View.GONE
            }
        }
    }

    private fun yuLin(
        orderStatus: String,
        thirdOrderNo: String?,
        orderUuid: String,
        cardNumber: String?
    ) {
        val realPrice = requireArguments().getString("realPrice", "")
        // Unlike baoJi, only "2" leads to recharge. Recharge goes to the card-writing page keyed
        // by the third-party order number, while pay passes both that number and orderUuid.
        when (orderStatus) {
            // 待支付
            "1" -> {
                binding?.btn?.visibility = View.VISIBLE
                binding?.btn?.text = "去支付"
                binding?.btn?.setOnClickListener {
                    yuLinPay(thirdOrderNo, orderUuid, realPrice!!, cardNumber)
                }
            }

            // 待充值
            "2" -> {
                binding?.btn?.visibility = View.VISIBLE
                binding?.btn?.text = "去充值"
                binding?.btn?.setOnClickListener {
                    yuLinWriteCard(cardNumber, thirdOrderNo, realPrice!!)
                }
            }

            else -> {
                binding?.btn?.visibility = View.GONE
            }
        }
    }

    // 退款请求接口
    private fun requestARefund(orderId: String) {
        // refundRequest gets this fragment along with the id, and runs in a coroutine tied to the
        // fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            refundRequest(orderId, this@NfcOrderInfoFragment)
        }
    }

    /**
     * 	玉林进入写卡页面
     * @param cardNo
     */
    private fun yuLinWriteCard(cardNo: String?, thirdOrderId: String?, realPrice: String) {
        val bundle = Bundle()
        bundle.putString("cardNo", cardNo)
        // Under the key "orderId" this page receives the third-party order number, not the order
        // UUID.
        bundle.putString("orderId", thirdOrderId)
        bundle.putString("realPrice", realPrice)
        RouterForwardUtils.startFragmentRouter(requireContext(), "RechargeCardAction", "公交卡写卡", bundle)
    }

    private fun yuLinPay(
        thirdOrderId: String?,
        orderUuid: String,
        realPrice: String,
        cardNo: String?
    ) {
        val bundle = Bundle()
        bundle.putString("orderUuid", orderUuid)
        bundle.putString("realPrice", realPrice)
        bundle.putString("cardNo", cardNo)
        bundle.putString("orderId", thirdOrderId)
        RouterForwardUtils.startFragmentRouter(requireContext(), "NfcOrderPayAction", "支付", bundle)
    }

    /**
     * Uses the same route as the recharge button in baoJi but without the two extra keys, and
     * closes this screen straight after.
     */
    private fun topUp(orderUuid: String, cardNo: String?, realPrice: String, orderStatus: String) {
        val bundle = Bundle()
        bundle.putString("CardNumber", cardNo)
        bundle.putString("OrderId", orderUuid)
        bundle.putString("RealPrice", realPrice)
        bundle.putString("OrderStatus", orderStatus)
        RouterForwardUtils.startFragmentRouter(requireContext(),"NFCRechargeAction","公交卡充值",bundle)
        finishThis()
    }

    /**
     * A requestParam of "1" asks to confirm a refund of the orderId argument, and message is
     * ignored. Any other value shows message, and confirming closes the screen.
     * setCancelable(false) means only the two buttons dismiss the dialog.
     */
    fun showAlertDialog(message: String = "", requestParam: String) {
        when (requestParam) {
            "1" -> {
                AlertDialog.Builder(requireContext()).setTitle("提示").setMessage("您是否要对当前订单进行退款？")
                    .setPositiveButton("确定") { _, _ -> requestARefund(requireArguments().getString("orderId", "")!!) }
                    .setNegativeButton("取消") { _, _ -> }.setCancelable(false).show()
            }

            else -> {
                AlertDialog.Builder(requireContext()).setTitle("提示").setMessage(message)
                    .setPositiveButton("确定") { _, _ -> finishThis() }
                    .setNegativeButton("取消") { _, _ -> }.setCancelable(false).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
