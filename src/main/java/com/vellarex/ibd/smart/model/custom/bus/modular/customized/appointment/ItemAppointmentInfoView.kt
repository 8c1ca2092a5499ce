/*
 * Renders one booking input field from a BookingInputNodeInfo and turns the user's entry back into
 * a BookingInputNodeInfo. setNodeInfo must run first. It stores the node and fills the title and
 * hint. Based on fieldType, it either makes the whole view a click target that opens a
 * single-choice dialog, a time picker, a date picker, or a date picker followed by a time picker,
 * or it leaves an editable text field. Every picked value is written into the same text field, and
 * dialog picks are also kept in choseBean. getChoseBean later reads either that choice or the
 * field text.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.vellarex.customize.bus.http.bean.BookingInputNodeInfo
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentBookingItemBinding
import com.vellarex.ibd.smart.model.custom.bus.event.AppointmentChangedEvent
import org.greenrobot.eventbus.EventBus

class ItemAppointmentInfoView : FrameLayout {

    private lateinit var binding: CustomFragmentBookingItemBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflated with attachToRoot true, so the layout becomes this FrameLayout's child; both
        // shorter constructors delegate here, so every creation path inflates it once.
        binding = CustomFragmentBookingItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Null until setNodeInfo runs; getChoseBean forces it non-null, so it must not be called
     * earlier.
     */
    private var bean: BookingInputNodeInfo? = null
    fun getBean() = bean

    /**
     * 选中的实体
     */
    private var choseBean: BookingInputNodeInfo? = null

    /**
     * 设置bean
     */
    fun setNodeInfo(bean: BookingInputNodeInfo) {
        this.bean = bean
        binding.updataCarTitle.text = bean.treeName
        binding.updataCarEditTextTips.hint = bean.fieldMessage
        when (bean.fieldType) {
            "1" -> {
                // With touch-mode focus off, a tap does not start editing the field, so its value
                // comes from the dialog opened by the click listener below.
                binding.updataCarEditTextTips.isFocusableInTouchMode = false
                setOnClickListener {
                    val nodeList = bean.childNodes!!
                    val items = Array(nodeList.size) {
                        // Labels follow the child nodes' order, so which in the callback indexes
                        // both items and nodeList.
                        this.bean!!.childNodes!![it].treeName as CharSequence
                    }
                    val dialog = AlertDialog.Builder(context)
                        .setTitle(bean.fieldMessage)
                        .setSingleChoiceItems(
                            items,
                            0
                        ) { dialog, which ->
                            binding.updataCarEditTextTips.setText(items[which])
                            val result = nodeList[which]
                            // Inside apply, relateTimeMark belongs to the previous choice, so the
                            // event fires only when a previous pick exists, had relateTimeMark
                            // "1", and differs by treeUuid. Example: previous A with mark "1", new
                            // pick B gives an event carrying B, while a first pick posts nothing.
                            choseBean?.apply {
                                if (relateTimeMark == "1" && choseBean!!.treeUuid != result.treeUuid) {
                                    //改变 预约日期
                                    EventBus.getDefault().post(AppointmentChangedEvent(result))
                                }
                            }
                            choseBean = result
                            dialog?.dismiss()
                        }.create()
                    // Not cancelable, so the dialog closes only when an item is picked, since that
                    // callback dismisses it.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
            "2" -> {//选择时间
                binding.updataCarEditTextTips.isFocusableInTouchMode = false
                setOnClickListener {
                    TimePickerHelper.showTimePicker(context) { a, b, time ->
                        binding.updataCarEditTextTips.setText(time)
                    }
                }
            }
            "3" -> {//选择日期
                binding.updataCarEditTextTips.isFocusableInTouchMode = false
                setOnClickListener {
                    TimePickerHelper.showDatePicker(context) { a, b, c, date ->
                        binding.updataCarEditTextTips.setText(date)
                    }
                }
            }
            "4" -> {//日期时间
                binding.updataCarEditTextTips.isFocusableInTouchMode = false
                setOnClickListener {
                    // The time picker opens only after a date is picked, and the field receives
                    // both joined by one space.
                    TimePickerHelper.showDatePicker(context) { a, b, c, date ->
                        TimePickerHelper.showTimePicker(context) { a, b, time ->
                            binding.updataCarEditTextTips.setText("$date $time")
                        }
                    }
                }
            }
            else -> {//输入框显示 然后判断 类型
                // Free-text mode hides the image and widens the field to 300dp; any textType other
                // than "1" limits input to numbers.
                binding.updataCarImag.visibility = INVISIBLE
                binding.updataCarEditTextTips.layoutParams.apply {
                    val param = (this as ConstraintLayout.LayoutParams)
                    param.width = dp2px(context, 300f).toInt()
                    binding.updataCarEditTextTips.layoutParams = param
                }
                if (bean.textType != "1") {
                    binding.updataCarEditTextTips.inputType = InputType.TYPE_CLASS_NUMBER
                }
            }
        }
    }

    /**
     * 获取选项
     */
    fun getChoseBean(): BookingInputNodeInfo? {
        // For fieldType "1", this returns the dialog choice, which is null until one is picked.
        // For every other type, non-empty field text, including the formatted picker values of "2"
        // to "4", is wrapped in a new node with only fieldText set, and empty text gives null.
        return if (bean!!.fieldType == "1") {
            choseBean
        } else {
            val textValue = binding.updataCarEditTextTips.text.toString()
            if (TextUtils.isEmpty(textValue))
                null
            else
                BookingInputNodeInfo(fieldText = textValue)
        }
    }

}
