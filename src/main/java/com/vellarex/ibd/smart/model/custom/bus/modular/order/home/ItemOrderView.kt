/*
 * Shows one order as a card and opens that order's detail page when the card or its pay button is
 * tapped. setDataSrc stores the order and fills every label, and it sets the visibility of the
 * customer-service and pay buttons. The click handlers set in init read that stored order later,
 * so taps before setDataSrc do nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.home

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.smart.model.custom.bus.databinding.ItemLongTermTicketViewBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment

class ItemOrderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ItemLongTermTicketViewBinding
    /**
     * Null until setDataSrc runs; openOrderDetails reads it to find which order to open.
     */
    private var bean: OrderInfoResp?=null
    init {
        binding = ItemLongTermTicketViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Both listeners lead to the same detail page, so the pay button does not start a payment
        // here.
        rootView.setOnClickListener {
            openOrderDetails()
        }
        binding.payBtn.setOnClickListener {
            openOrderDetails()
        }
    }
    /**
     * Can be called again with another order: each visibility and label is set in both branches,
     * so nothing from the earlier order is left behind.
     */
    fun setDataSrc(bean: OrderInfoResp, customerService: String?=null) {
        this.bean = bean
        Glide.with(context).load(getFullPath(bean.orderTypeIcon)).into(binding.ivOrderType)
        binding.tvOrderType.text = bean.orderTypeDisplay.toString()

        binding.tvOrderNumber.text = "订单编号：${bean.orderNumber}"
        binding.tvOrderCreateTime.text = "下单时间：${bean.createTime}"
        binding.tvOrderStatus.text = bean.orderStatusDisplay

        // A null or empty price shows a fixed zero amount and skips the fenToYuan call.
        if (bean.realPrice.isNullOrEmpty()) {
            binding.payInfoTv.text = "实付款：¥ 0.00"
        } else {
            binding.payInfoTv.text = "实付款：¥ ${bean.realPrice?.fenToYuan()}"
        }
        // The button is hidden when there is no phone number; otherwise a tap asks for
        // confirmation first and only the positive choice calls callPhone.
        if (bean.customerServicePhone.isNullOrEmpty()) {
            binding.btnContactCustomerService.visibility = View.GONE
        } else {
            binding.btnContactCustomerService.visibility = View.VISIBLE
            binding.btnContactCustomerService.setOnClickListener {
               context.showAlertDialog(message = "是否拨打客服电话?", positive = "拨打" to { _:Int ->
                    context.callPhone(bean.customerServicePhone) }, negative = "取消" to {})
            }
        }
        // The pay button shows only when orderStatus is exactly the string "1".
        if (bean.orderStatus=="1"){
            binding.payBtn.visibility=View.VISIBLE
        }else{
            binding.payBtn.visibility=View.GONE
        }
    }
    /**
     * Passes the order's orderUuid under the key "orderUuid". A tap that BtnClickUtils counts as a
     * fast double click is ignored.
     */
    private fun openOrderDetails(){
        bean?.let {
            val bundle = Bundle()
            bundle.putString("orderUuid", it!!.orderUuid)
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(
                    context,
                    OrderDetailManagerFragment::class.java.name,
                    "订单详情",
                    bundle
                )
            }
        }

    }
}
