/*
 * Shows one order's details: the receiver's contact block, a hand-built row for each product, and
 * the shipping status. On every resume, two independent coroutines on lifecycleScope each run a
 * request through safeRequest and, on code 0, write into the view binding. The binding is nulled
 * in onDestroyView, so every UI write uses safe calls and a late response simply does nothing.
 * orderUuid stays empty until initChildView reads the arguments, so both requests depend on that
 * hook having run first. Products with generateQrcodeFlag "1" open TicketOrderInfoFragment with
 * their tickets as JSON; other products get a refund button that calls the presenter, and a
 * successful refund closes the screen.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.MerchandiseOrderDetails
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.TicketRefundRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.ticket.TicketRefundOrderPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOrderGoodsStockBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoodsStockOderFragment : BaseFragment(), TicketRefundOrderPresenter.TicketRefundOrderCallback {

    companion object {
        /**
         * Both values go into the arguments under these keys, but only "orderUuid" is read back,
         * in initChildView.
         */
        fun newInstance(orderUuid: String, orderStatus: String): GoodsStockOderFragment {
            val fragment = GoodsStockOderFragment()
            val bundle = Bundle()
            bundle.putString("orderUuid", orderUuid)
            bundle.putString("orderStatus", orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Nullable because it only exists between initRootView and onDestroyView; other methods reach
     * the views through it with safe calls.
     */
    private var binding: CustomFragmentOrderGoodsStockBinding? = null

    /**
     * Starts empty and is filled from the arguments, so any request made before initChildView
     * would send an empty id.
     */
    var orderUuid = ""

    private lateinit var refundInfoPresenter: TicketRefundOrderPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding the presenter to this fragment makes it the target of
        // onTicketRefundOrderSuccess, onFail and the begin/finish hooks below.
        refundInfoPresenter = TicketRefundOrderPresenter()
        refundInfoPresenter.bindView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // lifecycleScope follows the fragment, not its view, so a request can finish after this
        // point; with binding set to null its UI writes become no-ops.
        refundInfoPresenter.unBindView()
        binding = null
    }


    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentOrderGoodsStockBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun initChildView() {
        // Falls back to an empty string when the key is absent.
        orderUuid = requireArguments().getString("orderUuid", "")
    }

    override fun onResume() {
        super.onResume()
        // Both requests repeat on each resume, so coming back from a ticket screen reloads the
        // data; merchandiseList clears the old rows first so they are not duplicated.
        requestOrderInfo()
        requestLogisticsInformation()
    }

    private fun requestOrderInfo() {
        lifecycleScope.launch(Dispatchers.Main) {

            val response = safeRequest { requestOrderInfoResponse(orderUuid) }

            // A nonzero code leaves whatever the views already show.
            if (response.code == 0) {
                harvestInformation(
                    response.data!!.consigneeName,
                    response.data!!.phoneNumber,
                    response.data!!.address
                )
                merchandiseList(response.data!!.productInfoList)
            }


        }

    }

    private fun requestLogisticsInformation() {
        lifecycleScope.launch(Dispatchers.Main) {

            val response = safeRequest { requestLogisticsInformationResponse(orderUuid) }

            if (response.code == 0) {
                // The express block is shown only after a successful request and hidden otherwise.
                binding?.llExpressInfo?.visibility = View.VISIBLE

                // Map the express status code to its display text
                binding?.tvExpressStatus?.text = when (response.data!!.lastSendStatus) {
                    "1" -> {
                        "待确认"
                    }

                    "4" -> {
                        "运送中"
                    }

                    "5" -> {
                        "已完成"
                    }

                    else -> {
                        "未知"
                    }
                }


                // With an empty tracking number the label is not written, so it keeps its layout
                // text or the value from an earlier load.
                if (response.data!!.sendNumber.isNotEmpty()) {
                    binding?.tvExpressNumber?.text = "物流单号：${response.data!!.sendNumber}"
                }


            } else {
                binding?.llExpressInfo?.visibility = View.GONE
            }


        }

    }


    /**
     * Rebuilds the product area from scratch, inflating one row per product and choosing either
     * ticket navigation or a refund button for it.
     */
    private fun merchandiseList(list: List<MerchandiseOrderDetails.ProductInfo>) {

        // If the view is already gone, nothing is built.
        binding?.llCommodityList?.let { rootLayout ->

            rootLayout.removeAllViews()

            for (item in list) {

                // Inflated without a parent, so its size and margins come only from layoutParam
                // when it is added.
                val itemLayout = layoutInflater.inflate(R.layout.custom_item_goods_stock_order, null)

                val name = itemLayout.findViewById<TextView>(R.id.tv_name)
                val count = itemLayout.findViewById<TextView>(R.id.tv_count)
                val specification = itemLayout.findViewById<TextView>(R.id.tv_specificationName)
                val image = itemLayout.findViewById<ImageView>(R.id.iv_merchandise)


                val layoutContainer = itemLayout.findViewById<ConstraintLayout>(R.id.cl_root)


                name.text = item.productName
                // Shows the number of tickets in the product, e.g. three ticket entries give "3个".
                count.text = "${item.userTicketInfoDtoList.size}个"
                specification.text = item.standardName


                Glide.with(requireContext())
                    .load(getFullPath(item.imageList.firstOrNull()))
                    .into(image)

                // Tapping the inner cl_root area only shows the product name as a toast.
                layoutContainer.setOnClickListener {
                    showLongToast(item.productName)
                }

                val layoutParam = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )

                // 16dp left and right and 4dp top and bottom, each converted to pixels.
                layoutParam.setMargins(
                    dp2px(requireContext(), 16f).toInt(),
                    dp2px(requireContext(), 4F).toInt(),
                    dp2px(requireContext(), 16f).toInt(),
                    dp2px(requireContext(), 4F).toInt()
                )


                // Items with QR codes open the ticket list; other items offer a refund button
                if (item.generateQrcodeFlag == "1") {

                    // Serialised once while the row is built, so a click sends the tickets as they
                    // were at the last load.
                    val jsonStr = CustomBusApplication.getGson().toJson(item.userTicketInfoDtoList)

                    itemLayout.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("ticketList", jsonStr)
                        val context = requireContext()
                        // Ignores a second tap that comes too quickly, so the ticket screen does
                        // not open twice.
                        if (BtnClickUtils.isFastDoubleClick()) {
                            return@setOnClickListener
                        }
                        openFragment(
                            context,
                            TicketOrderInfoFragment::class.java.name,
                            item.productName,
                            bundle
                        )
                    }
                } else {

                    // The button state is decided from the first ticket alone, while a refund
                    // sends the ids of every ticket in the product.
                    val info = item.userTicketInfoDtoList.first()
                    val refundButton = itemLayout.findViewById<TextView>(R.id.btn_refund)

                    refundButton.visibility = View.VISIBLE

                    // Only statuses "1", "12" and "13" allow a refund; any other status shows a
                    // disabled button labelled with ticketStatusDisplay.
                    if (info.ticketStatus == "1" || info.ticketStatus == "12" || info.ticketStatus == "13") {
                        refundButton.isEnabled = true
                        refundButton.text = "申请退款"
                        refundButton.setOnClickListener {


                            // All of the product's tickets go into a single refund request.
                            val ticketId = item.userTicketInfoDtoList.map { it.ticketId }

                            refundInfoPresenter.getTicketRefundOrder(TicketRefundRequest(ticketId))

                        }
                    } else {
                        refundButton.isEnabled = false
                        refundButton.text = info.ticketStatusDisplay
                    }


                }



                rootLayout.addView(itemLayout, layoutParam)
            }


        }


    }

    /**
     * Shows the block if any one of the fields is non-empty; e.g. with only a phone number, the
     * name and address lines still appear with just their labels.
     */
    private fun harvestInformation(consigneeName: String, phoneNumber: String, address: String) {
        if (consigneeName.isNotEmpty() || phoneNumber.isNotEmpty() || address.isNotEmpty()) {
            binding?.llReceiveInfo?.visibility = View.VISIBLE
            binding?.tvName?.text = "收货人姓名：${consigneeName}"
            binding?.tvPhone?.text = "收货人电话：${phoneNumber}"
            binding?.tvAddress?.text = "收货人地址：${address}"
        } else {
            binding?.llReceiveInfo?.visibility = View.GONE
        }
    }

    override fun onTicketRefundOrderSuccess(data: ResultBean<String>) {
        // On code 0 the server message is shown and finishThis closes the screen; any other code
        // does nothing.
        if (data.code == 0) {
            showLongToast(data.message)
            finishThis()
        }
    }

    /**
     * Any presenter failure is shown to the user only as a toast.
     */
    override fun onFail(
        presenter: Any?,
        msg: String?
    ) {
        showLongToast(msg)
    }

    /**
     * No loading indicator is shown while the refund request runs.
     */
    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }


}
