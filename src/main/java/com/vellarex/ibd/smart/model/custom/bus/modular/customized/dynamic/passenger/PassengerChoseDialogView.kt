/*
 * Builds the passenger-count picker in code: one stepper row per passenger kind, then cancel and
 * confirm buttons that share the width equally. Both rows write into the counts array, where index
 * 0 holds adults and index 1 holds children, and confirm reports the array as it stands. Both
 * callbacks do nothing until setOnCloseClick and setOnAffirmClick replace them.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 选择乘车人数的对话框内容：成人至少 1 人，成人加儿童不超过 maxNum；isNotRealNamePurchase 为 false 时
 * 只选成人。childDes 为儿童票说明。
 */
class PassengerChoseDialogView(
    context: Context,
    adultNumber: Int,
    childNumber: Int,
    isNotRealNamePurchase: Boolean,
    childDes: String,
    maxNum: Int
) : LinearLayout(context) {

    /**
     * Adults start at no fewer than one. Children start at zero when the children row is hidden.
     * Only button presses are checked against maxNum; the starting values are used as given.
     */
    private val counts = intArrayOf(adultNumber.coerceAtLeast(1), if (isNotRealNamePurchase) childNumber else 0)
    private var onClose: () -> Unit = {}
    private var onAffirm: (Int, Int) -> Unit = { _, _ -> }

    init {
        orientation = VERTICAL
        setPadding(48, 32, 48, 32)
        row("成人", 0, 1, maxNum)
        if (isNotRealNamePurchase) {
            row("儿童", 1, 0, maxNum)
            if (childDes.isNotEmpty()) addView(TextView(context).apply { text = childDes })
        }
        addView(LinearLayout(context).apply {
            addView(Button(context).apply { text = "取消"; setOnClickListener { onClose() } }, LayoutParams(0, -2, 1f))
            addView(Button(context).apply { text = "确定"; setOnClickListener { onAffirm(counts[0], counts[1]) } }, LayoutParams(0, -2, 1f))
        })
    }

    /** 一行：名称  -  人数  + */
    private fun row(label: String, i: Int, min: Int, max: Int) {
        val count = TextView(context).apply { text = counts[i].toString(); gravity = Gravity.CENTER; minEms = 2 }
        fun step(sign: String, d: Int) = Button(context).apply {
            text = sign
            setOnClickListener {
                // A step applies only if this count stays at or above min and the total stays
                // within max. With max 5 and counts 3 and 2, either + is refused, and - on adults
                // stops at 1.
                if (counts[i] + d >= min && counts[0] + counts[1] + d <= max) {
                    counts[i] += d
                    count.text = counts[i].toString()
                }
            }
        }
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(TextView(context).apply { text = label }, LayoutParams(0, -2, 1f))
            addView(step("-", -1))
            addView(count)
            addView(step("+", 1))
        })
    }

    fun setOnCloseClick(block: () -> Unit) {
        onClose = block
    }

    fun setOnAffirmClick(block: (Int, Int) -> Unit) {
        onAffirm = block
    }
}
