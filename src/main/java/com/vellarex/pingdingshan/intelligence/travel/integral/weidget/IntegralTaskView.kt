/*
 * Shows one named group of point-earning tasks. setData writes the group name into the header. It
 * then builds one ItemIntegralTask row per entry of taskList and appends it to the llItemTask
 * container, giving every row the same suspend click callback. Rows are only added and never
 * removed, so a second call adds its rows after those already present.
 */
package com.vellarex.pingdingshan.intelligence.travel.integral.weidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vellarex.customize.bus.http.bean.IntegralTask
import com.vellarex.pingdingshan.intelligence.travel.databinding.HomeViewIntegralTaskBinding

class IntegralTaskView : LinearLayout {
    private lateinit var binding: HomeViewIntegralTaskBinding

    // Only the single-argument constructor inflates the layout
    constructor(context: Context?) : super(context) {
        binding = HomeViewIntegralTaskBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * 设置数据
     */
    fun setData(data: IntegralTask, onClickListener: suspend (String, String) -> Boolean) {
        binding.tvTaskName.text = data.taskName
        for (task in data.taskList) {
            // Each row is built from the root view's context with the one-argument constructor,
            // which is the one that inflates the row layout.
            ItemIntegralTask(binding.root.context).also { view ->
                view.setData(task, onClickListener)
                binding.llItemTask.addView(view)
            }
        }
    }

}
