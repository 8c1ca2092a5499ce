/*
 * A dialog whose content is built in code: a title, a message and a row of two buttons. Every
 * setter returns the dialog, so calls can be chained. The buttons only forward taps to the
 * listener that was set, and they never dismiss the dialog themselves.
 */
package com.vellarex.user.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 提示框：标题、内容、取消/确定两个按钮，链式设置
 */
class CommonDialog(context: Context?) : Dialog(context!!) {

    interface OnClickBottomListener {
        fun onPositiveClick()
        fun onNegtiveClick()
    }

    private val titleView = TextView(context).apply { textSize = 17f; setTextColor(Color.BLACK); gravity = Gravity.CENTER }
    private val messageView = TextView(context).apply { textSize = 15f; setTextColor(Color.DKGRAY); gravity = Gravity.CENTER }
    private val negtiveView = Button(context).apply { text = "取消" }
    private val positiveView = Button(context).apply { text = "确定" }
    /**
     * While the listener is null, taps on either button do nothing.
     */
    private var listener: OnClickBottomListener? = null

    init {
        // The padding is 16dp converted to pixels; for example, at density 2.0 it is 32px, and the
        // bottom edge gets half of that, 16px.
        val pad = (16 * context!!.resources.displayMetrics.density).toInt()
        val buttons = LinearLayout(context).apply {
            // A width of 0 with weight 1 gives the two buttons equal halves of the row; -2 is
            // WRAP_CONTENT.
            addView(negtiveView, LinearLayout.LayoutParams(0, -2, 1f))
            addView(positiveView, LinearLayout.LayoutParams(0, -2, 1f))
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad / 2)
            setBackgroundColor(Color.WHITE)
            addView(titleView)
            // -1 is MATCH_PARENT, so the message spans the full width, with one padding unit above
            // and below it.
            addView(messageView, LinearLayout.LayoutParams(-1, -2).apply { topMargin = pad; bottomMargin = pad })
            addView(buttons)
        })
        // Neither button dismisses the dialog, so the listener has to dismiss it if that is
        // wanted.
        negtiveView.setOnClickListener { listener?.onNegtiveClick() }
        positiveView.setOnClickListener { listener?.onPositiveClick() }
    }

    /**
     * With a String argument this overload is chosen over Dialog.setTitle(CharSequence), so it
     * sets the text view, not the window title.
     */
    fun setTitle(title: String): CommonDialog {
        titleView.text = title
        return this
    }

    fun setMessage(message: String): CommonDialog {
        messageView.text = message
        return this
    }

    fun setPositive(text: String): CommonDialog {
        positiveView.text = text
        return this
    }

    fun setNegtive(text: String): CommonDialog {
        negtiveView.text = text
        return this
    }

    fun setOnClickBottomListener(l: OnClickBottomListener): CommonDialog {
        listener = l
        return this
    }
}
