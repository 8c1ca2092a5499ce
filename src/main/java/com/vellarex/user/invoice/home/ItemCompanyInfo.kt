/*
 * Shows one company's invoice details (name and tax number) in an inflated row layout and turns
 * its three click targets into actions. setCompanyInfo must be called first to store the bean.
 * Until then the modify button does nothing, and delete and row clicks post events carrying null.
 * Modify serializes the stored bean to JSON and opens InvoiceCompanyFragment with it. Delete and
 * row clicks post an InvoiceEvent on the default EventBus.
 */
package com.vellarex.user.invoice.home

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.ItemViewInvoiceDetailsBinding
import com.vellarex.user.event.InvoiceEvent
import com.vellarex.user.event.InvoiceStatus
import com.vellarex.user.invoice.company.InvoiceCompanyFragment
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

class ItemCompanyInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child during
     * construction.
     */
    private var binding: ItemViewInvoiceDetailsBinding =
        ItemViewInvoiceDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    private var bean: InvoiceCompanyInfo? = null

    init {
        binding.btnModify.setOnClickListener {
            bean?.let {
                val arg = Bundle()
                arg.putInt("modelType", 1)
                arg.putString("bean", Gson().toJson(it))
                // The double-click check runs after the Bundle is built, so a rapid second tap
                // still builds one but opens no second fragment.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    val name = InvoiceCompanyFragment::class.java.name
                    openFragment(context, name, "修改", arg)
                }
            }
        }
        binding.btnDelete.setOnClickListener {
            EventBus.getDefault().post(InvoiceEvent(InvoiceStatus.DELETE,bean))
        }
        binding.root.setOnClickListener {
            EventBus.getDefault().post(InvoiceEvent(InvoiceStatus.CLICK,bean))
        }
    }

    fun setCompanyInfo(bean: InvoiceCompanyInfo) {
        this.bean = bean
        binding.tvCompanyName.text = bean.companyName
        binding.tvCompanyTax.text = "税号：${bean.taxNum}"
    }

}
