/*
 * Shows one harvest address row with its name, phone, address and check box, and opens
 * EditHarvestAddressFragment in edit mode from its edit icon. setPassengerInfo stores the bound
 * address, and the edit click later serializes it as the "address" argument next to type 2.
 */
package com.vellarex.user.address

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vellarex.ibd.base.domain.data.HarvestAddressData
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.UserItemHarvestAddressBinding

class HarvestAddressView @JvmOverloads constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

      /**
       * Inflated with attachToParent set to true, so the row layout becomes a child of this
       * LinearLayout during construction.
       */
      private val binding = UserItemHarvestAddressBinding.inflate(LayoutInflater.from(context), this, true)
      /**
       * Null until setPassengerInfo is first called; the edit click serializes whatever value it
       * holds at the moment of the click.
       */
      private var bean: HarvestAddressData? = null

      init {
            binding.apply {
                  ivEdit.setOnClickListener {
                        val data = Bundle().apply {
                              putString("address", BaseModelApplication.getGson().toJson(bean))
                              putInt("type", 2)
                        }
                        if (BtnClickUtils.isFastDoubleClick()) {
                              return@setOnClickListener
                        }
                        openFragment(context, EditHarvestAddressFragment::class.java.name!!, "编辑地址", data)
                  }
            }
      }

      /**
       * Replaces the remembered address on every bind, so the edit icon opens the data the row
       * currently displays.
       */
      fun setPassengerInfo(bean: HarvestAddressData, checked: Boolean) {
            this.bean = bean
            binding.apply {
                  tvName.text = bean.name
                  tvIdCard.text = bean.phone
                  tvUserPhone.text = bean.address
                  checkBox.isChecked = checked
            }
      }

}
