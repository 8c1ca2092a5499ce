/*
 * A centred alert DialogFragment with a title, a message and up to three buttons, configured
 * through chained setters and then shown with show(manager). The setters only store texts and
 * listeners in fields, and onCreateView reads those fields to decide which buttons appear, so they
 * must be called before the view is created. onSaveInstanceState and onCreate carry the title,
 * message and button texts across recreation. onStart sizes and styles the window each time the
 * dialog starts.
 */
package com.vellarex.ibd.base.model.weidget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.vellarex.ibd.base.model.R

class LibAlertDialog : DialogFragment() {
    private var listenerPositive: View.OnClickListener? = null
    private var listenerNegative: View.OnClickListener? = null
    private var listenerSingle: View.OnClickListener? = null

    /**
     * Null until setDialogData or restored state supplies it; while null, the title and message
     * views get null text.
     */
    private var msgData: LibAlertDialog.DialogData? = null

    private var textPositive: CharSequence? = null
    private var textNegative: CharSequence? = null
    private var textSingle: CharSequence? = null

    /**
     * Only msg must be given; title falls back to a fixed default string.
     */
    data class DialogData(
        var title: String = "提示",
        var msg: String,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val savedMsg = savedInstanceState.getString("lib_dialog_msg")
            val savedTitle = savedInstanceState.getString("lib_dialog_title")
            // Message data is rebuilt only when both strings were saved; a dialog shown without
            // setDialogData saves nulls, so msgData stays null.
            if (savedMsg != null && savedTitle != null) msgData = DialogData(savedTitle, savedMsg)
            textPositive = savedInstanceState.getCharSequence("lib_dialog_positive")
            textNegative = savedInstanceState.getCharSequence("lib_dialog_negative")
            textSingle = savedInstanceState.getCharSequence("lib_dialog_single")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("lib_dialog_title", msgData?.title)
        outState.putString("lib_dialog_msg", msgData?.msg)
        outState.putCharSequence("lib_dialog_positive", textPositive)
        outState.putCharSequence("lib_dialog_negative", textNegative)
        outState.putCharSequence("lib_dialog_single", textSingle)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        val dm = resources.displayMetrics
        val width = dm.widthPixels
        // Width is four fifths of the screen width, e.g. 1080 px gives 1080 * 4 / 5 = 864;
        // multiplying first keeps integer division from losing precision.
        params?.width = width * 4 / 5
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        // Colour 0 is fully transparent, so only the inflated layout's own background shows, over
        // a 20% dim behind it.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setDimAmount(0.2f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.lib_dialog, container, false)

        val title = view.findViewById<TextView>(R.id.lib_dialog_title)
        val msg = view.findViewById<TextView>(R.id.lib_dialog_msg)
        val ok = view.findViewById<TextView>(R.id.lib_dialog_ok)
        val cancel = view.findViewById<TextView>(R.id.lib_dialog_cancel)
        val single = view.findViewById<TextView>(R.id.lib_dialog_single)

        title.text = msgData?.title
        msg.text = msgData?.msg

        // A button is made visible only when its text is non-null and non-empty; otherwise its
        // visibility stays as the layout declares it. A click runs the listener, if set, and then
        // dismisses the dialog.
        if (textNegative != null && textNegative!!.isNotEmpty()) {
            cancel.visibility = View.VISIBLE
            cancel.text = textNegative
            cancel.setOnClickListener {
                listenerNegative?.onClick(it)
                dismiss()
            }
        }
        if (textPositive != null && textPositive!!.isNotEmpty()) {
            ok.visibility = View.VISIBLE
            ok.text = textPositive
            ok.setOnClickListener {
                listenerPositive?.onClick(it)
                dismiss()
            }
        }
        // The spacer between the buttons is shown only when both the negative and the positive
        // button are shown.
        if (textNegative != null && textNegative!!.isNotEmpty()) {
            if (textPositive != null && textPositive!!.isNotEmpty()) {
                view.findViewById<Space>(R.id.lib_dialog_space).visibility = View.VISIBLE
            }
        }

        if (textSingle != null && textSingle!!.isNotEmpty()) {
            single.visibility = View.VISIBLE
            single.text = textSingle
            single.setOnClickListener {
                listenerSingle?.onClick(it)
                dismiss()
            }
        }

        return view
    }

    /**
     * Returns the same instance for chaining; the value is read in onCreateView, so calling this
     * after the view exists does not change what is displayed.
     */
    fun setDialogData(data: DialogData): LibAlertDialog {
        msgData = data
        return this@LibAlertDialog
    }

    fun setPositiveButton(text: CharSequence, listener: View.OnClickListener): LibAlertDialog {
        textPositive = text
        listenerPositive = listener
        return this@LibAlertDialog
    }

    fun setNegativeButton(text: CharSequence, listener: View.OnClickListener): LibAlertDialog {
        textNegative = text
        listenerNegative = listener
        return this@LibAlertDialog
    }

    fun setSingleButton(text: CharSequence, listener: View.OnClickListener): LibAlertDialog {
        textSingle = text
        listenerSingle = listener
        return this@LibAlertDialog
    }

    fun setIsCancelable(isCancelable: Boolean): LibAlertDialog {
        setCancelable(isCancelable)
        return this@LibAlertDialog
    }

    fun show(manager: FragmentManager): LibAlertDialog {
        // Every dialog is added under the same literal tag string.
        show(manager, "javaClass")
        return this@LibAlertDialog
    }
}
