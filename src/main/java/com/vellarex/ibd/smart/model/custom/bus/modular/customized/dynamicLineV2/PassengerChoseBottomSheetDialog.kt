/*
 * Shows a bottom sheet, built entirely in code, for choosing adult and child counts. newInstance
 * stores the limit, the child-row switch and the starting counts in the arguments. onCreateView
 * reads them into a local counts array that the stepper rows and the confirm button share. Confirm
 * passes both counts to the callback set through setOnAffirmClick, if one is set, and then
 * dismisses the sheet.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 选择乘车人数：成人至少 1 人，成人加儿童不超过 maxNum；showChildren 为 false 时不显示儿童一行
 */
class PassengerChoseBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(maxNum: Int, showChildren: Boolean, adults: Int, children: Int) =
            PassengerChoseBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putInt("maxNum", maxNum)
                    putBoolean("showChildren", showChildren)
                    putInt("adults", adults)
                    putInt("children", children)
                }
            }
    }

    private var onAffirm: ((Int, Int) -> Unit)? = null

    fun setOnAffirmClick(block: (Int, Int) -> Unit) {
        onAffirm = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // A maxNum of zero or less is raised to 1, and adults start at no fewer than one; children
        // start as given.
        val max = args.getInt("maxNum").coerceAtLeast(1)
        val counts = intArrayOf(args.getInt("adults").coerceAtLeast(1), args.getInt("children"))
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 32, 48, 32) }
        // 一行：名称  -  人数  +
        fun row(label: String, i: Int, min: Int) {
            val count = TextView(requireContext()).apply { text = counts[i].toString(); gravity = Gravity.CENTER; minEms = 2 }
            fun step(sign: String, d: Int) = Button(requireContext()).apply {
                text = sign
                setOnClickListener {
                    val n = counts[i] + d
                    // The total is read when the button is pressed. With max 4, adults 2 and
                    // children 1, the first adult + gives 3, and the next is refused because the
                    // total would be 5, which exceeds 4.
                    if (n >= min && counts[0] + counts[1] + d <= max) {
                        counts[i] = n
                        count.text = n.toString()
                    }
                }
            }
            root.addView(LinearLayout(requireContext()).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(TextView(requireContext()).apply { text = label }, LinearLayout.LayoutParams(0, -2, 1f))
                addView(step("-", -1))
                addView(count)
                addView(step("+", 1))
            })
        }
        row("成人", 0, 1)
        // Zeroing children after the adult row is built still takes effect, because the adult
        // buttons read counts when they are pressed.
        if (args.getBoolean("showChildren")) row("儿童", 1, 0) else counts[1] = 0
        root.addView(Button(requireContext()).apply {
            text = "确定"
            setOnClickListener {
                onAffirm?.invoke(counts[0], counts[1])
                dismiss()
            }
        })
        return root
    }
}
