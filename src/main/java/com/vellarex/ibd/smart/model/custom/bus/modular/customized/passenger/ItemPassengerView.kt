/*
 * Shows one passenger row: it inflates a layout, displays the name, ID card number and phone
 * number from a PassengerInfoResponse, and posts a RemovePassengerEvent with the stored index and
 * bean to the default EventBus when the remove icon is tapped. Call setInfo first, because bean is
 * lateinit.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemSelectPassengerBinding
import com.vellarex.ibd.smart.model.custom.bus.event.RemovePassengerEvent
import org.greenrobot.eventbus.EventBus

class ItemPassengerView: FrameLayout{

    private lateinit var bean: PassengerInfoResponse//乘车人信息

    /**
     * Stays -1 until setInfo assigns the index; the remove event carries whatever value is stored
     * here.
     */
    private var position = -1//下标

    private val binding: CustomItemSelectPassengerBinding

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        binding = CustomItemSelectPassengerBinding.inflate(LayoutInflater.from(context), this, true)
        // Reads position and bean at click time, so the event reflects the last setInfo call; a
        // tap before setInfo throws UninitializedPropertyAccessException.
        binding.ivRemove.setOnClickListener { EventBus.getDefault().post(RemovePassengerEvent(position, bean)) }
    }

    /**
     * 设置要显示的内容
     * @param position 列表中的下标
     * @param bean 乘车人信息
     */
    fun setInfo(position: Int, bean: PassengerInfoResponse){
        this.position = position
        this.bean = bean
        binding.tvName.text = bean.passengerName
        binding.tvIdCard.text = bean.passengerIdCard
        binding.tvUserPhone.text = bean.phoneNumber
    }

    /**
     * Throws if setInfo was never called.
     */
    fun getBean() = bean
}
