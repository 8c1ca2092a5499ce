/*
 * A bar, hidden by default, that show fills with a message and an action label and makes visible.
 * Taps on the action and on the whole bar go to the same callback. hide clears both listeners and
 * collapses the bar.
 */
package com.vellarex.ibd.base.model.permission.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vellarex.ibd.base.model.databinding.BaseViewPermissionEntryBinding

/** 描述：权限入口条：未授权时显示提示与操作（开启 / 去设置），已授权时隐藏。 */
class PermissionEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding = BaseViewPermissionEntryBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        visibility = GONE
    }

    fun show(text: CharSequence, action: CharSequence, onAction: () -> Unit) {
        binding.entryText.text = text
        binding.entryAction.text = action
        binding.entryAction.setOnClickListener { onAction() }
        setOnClickListener { onAction() }
        visibility = VISIBLE
    }

    fun hide() {
        // Clearing the listeners makes a hidden bar drop its references to the last callback.
        binding.entryAction.setOnClickListener(null)
        setOnClickListener(null)
        visibility = GONE
    }
}
