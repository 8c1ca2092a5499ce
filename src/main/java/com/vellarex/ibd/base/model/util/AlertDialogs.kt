package com.vellarex.ibd.base.model.util

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A plain alert: optional title, the message and up to two buttons. Each button is its text and
 * what a tap does (given the button, DialogInterface.BUTTON_*); the tap also closes the dialog.
 */
fun Context.showAlertDialog(
    title: String? = null,
    message: String,
    positive: Pair<String, (Int) -> Unit>? = null,
    negative: Pair<String, (Int) -> Unit>? = null
) {
    val builder = AlertDialog.Builder(this).setTitle(title).setMessage(message)
    positive?.let { (text, action) -> builder.setPositiveButton(text) { _, which -> action(which) } }
    negative?.let { (text, action) -> builder.setNegativeButton(text) { _, which -> action(which) } }
    builder.show()
}

fun Fragment.showAlertDialog(
    title: String? = null,
    message: String,
    positive: Pair<String, (Int) -> Unit>? = null,
    negative: Pair<String, (Int) -> Unit>? = null
) = requireContext().showAlertDialog(title, message, positive, negative)

/** The same with the fragment as an argument (its JVM name differs from the receiver form's). */
@JvmName("showAlertDialogIn")
fun showAlertDialog(
    fragment: Fragment,
    title: String? = null,
    content: String,
    confirmAction: Pair<String, (Int) -> Unit>? = null,
    cancelAction: Pair<String, (Int) -> Unit>? = null
) = fragment.showAlertDialog(title, content, confirmAction, cancelAction)
