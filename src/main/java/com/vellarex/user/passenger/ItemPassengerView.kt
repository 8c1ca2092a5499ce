/*
 * Shows one passenger row with the name, ID card number, phone number and a checkbox. Tapping the
 * row posts a PassengerChoseEvent with the stored passenger on the default EventBus, for whichever
 * screen has subscribed. Tapping the edit icon opens EditPassengerFragment in edit mode (type 2),
 * passing the passenger as JSON. setPassengerInfo supplies the passenger that both click handlers
 * use.
 */
package com.vellarex.user.passenger

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.UserItemSelectPassengerBinding
import com.vellarex.user.event.PassengerChoseEvent

import org.greenrobot.eventbus.EventBus

class ItemPassengerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: UserItemSelectPassengerBinding
    private var bean: PassengerInfoResponse? = null
    init {
        binding = UserItemSelectPassengerBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener {
            // Nothing is posted until setPassengerInfo has stored a passenger, so an unbound row
            // ignores taps.
            bean?.also {
                EventBus.getDefault().post(PassengerChoseEvent(it))
            }
        }
        binding.ivEdit.setOnClickListener{
            val data = Bundle().apply {
                putString("passenger", BaseModelApplication.getGson().toJson(bean))
                putInt("type", 2)
            }
            fun clickView() {
                // A second tap within the fast-double-click window returns early, so the editor is
                // not opened twice.
                if (BtnClickUtils.isFastDoubleClick()) return
                context.openFragment(
                    EditPassengerFragment::class.java.name,
                    "编辑联系人",
                    data
                )
            }
            clickView()
        }
    }

    fun setPassengerInfo(
        bean: PassengerInfoResponse,
        status: Int,
        checked: Boolean
    ) {
        this.bean = bean
        binding.tvName.text = bean.passengerName
        binding.tvIdCard.text = bean.passengerIdCard
        binding.tvUserPhone.text = bean.phoneNumber
        binding.checkBox.isChecked = checked
        // Status 1 is the list-only mode, which hides the checkbox. Its checked state is still
        // assigned above, so switching modes keeps it consistent.
        if(status == 1) {
            binding.checkBox.visibility = GONE
        } else {
            binding.checkBox.visibility = VISIBLE
        }
    }

}
