/*
 * Shows one agreement row built from the IntegralDescriptionResponse kept in info. Tapping the
 * title opens the agreement's page in a WebViewFragment, and the checkbox state is read back by
 * the containing screen.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.rental

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vellarex.customize.bus.http.bean.IntegralDescriptionResponse
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.ItemCustomRentalAgreementBinding

class ItemAgreementView : LinearLayout {

    private lateinit var binding: ItemCustomRentalAgreementBinding
    val info: IntegralDescriptionResponse

    constructor(context: Context, agreement: IntegralDescriptionResponse) : super(context) {
        this.info = agreement
        val from = LayoutInflater.from(context)
        // Inflating with attachToRoot set to true puts the row layout directly inside this
        // LinearLayout.
        binding = ItemCustomRentalAgreementBinding.inflate(from, this, true)
        binding.tvAgreementName.text=agreement.title
        binding.tvAgreementName.setOnClickListener {
            val bundle = Bundle().apply {
                putString("url", getFullPath(agreement.url))
            }
            // A fast second tap returns before openFragment runs, so one burst of taps opens the
            // page only once.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, WebViewFragment::class.java.name, agreement.title, bundle)
        }
    }


    fun getCheckStatus(): Boolean {
        return binding.checkBox.isChecked
    }

}
