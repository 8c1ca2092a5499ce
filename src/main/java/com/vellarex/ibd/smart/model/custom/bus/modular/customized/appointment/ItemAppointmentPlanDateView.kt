/*
 * Shows one appointment plan date entry in a single text view, styled by its checked flag. setBean
 * keeps the entry and picks the rendering by model: 0 shows the date with text and background
 * colours, and any other value shows the interval with a status label and changes only the text
 * colour.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.AppointmentPlanDate
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemAppointmentPlanDateViewBinding

class ItemAppointmentPlanDateView : FrameLayout {

    private var bean: AppointmentPlanDate? = null

    private lateinit var binding: CustomItemAppointmentPlanDateViewBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = CustomItemAppointmentPlanDateViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    fun setBean(t: AppointmentPlanDate, model: Int) {
        bean = t
        // Both colours are set in each branch, so a reused view does not keep the previous entry's
        // checked look.
        if (model == 0) {
            binding.tvName.text = t.appointmentDate
            if (t.checked) {
                binding.tvName.setTextColor(context.resources.getColor(R.color.orange))
                binding.tvName.setBackgroundColor(context.resources.getColor(R.color.white))
            } else {
                binding.tvName.setTextColor(context.resources.getColor(R.color.black_35))
                binding.tvName.setBackgroundColor(context.resources.getColor(R.color.grey_e))
            }
        } else {
            //显示 其他内容
            val statString = when (t.status) {
                "1" -> "(暂停)"
                "2" -> "(已约满)"
                "3" -> "(已结束)"
                else -> ""
            }
            // Status "1", "2" or "3" appends a bracketed label, and other values append an empty
            // string, which leaves a trailing space. The background is not set in this mode.
            binding.tvName.text = "${t.interval} ${statString}"
            if (t.checked) {
                binding.tvName.setTextColor(context.resources.getColor(R.color.orange))
            } else {
                binding.tvName.setTextColor(context.resources.getColor(R.color.black_35))
            }
        }
    }
}
