/*
 * Dialog that shows a title and a web page with cancel and agree buttons. newInstance keeps url
 * and title in the arguments; the caller sets the callback, and agree calls it and then dismisses.
 * onCreateView builds a WebHostView inside the dialog's container and loads the page;
 * onDestroyView releases it.
 */
package com.vellarex.ibd.base.model.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.vellarex.ibd.base.model.databinding.BaseFragmentWebviewDialogBinding
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.webview.PageMode
import com.vellarex.ibd.webview.WebHostSpec
import com.vellarex.ibd.webview.WebHostView

/** 描述：网页确认弹窗（如购票协议）：显示标题与网页，“同意”回调 onConfirm 并关闭，“取消”只关闭。 */
class WebConfirmFragmentDialog : DialogFragment() {

    interface Callback {
        fun onConfirm()
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String): WebConfirmFragmentDialog = WebConfirmFragmentDialog().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("title", title)
            }
        }
    }

    /**
     * Held only in a field, not in the arguments, so a dialog recreated by the system has no
     * callback and agree just closes it.
     */
    private var callback: Callback? = null
    private var webHost: WebHostView? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BaseFragmentWebviewDialogBinding.inflate(inflater, container, false)
        binding.title.text = arguments?.getString("title")
        binding.button1.text = "取消"
        binding.button2.text = "同意"
        binding.button1.setOnClickListener { dismiss() }
        binding.button2.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still showing.
            callback?.onConfirm()
            dismiss()
        }
        // A relative path gets the server base from getFullPath; a missing url becomes an empty
        // string.
        val url = getFullPath(arguments?.getString("url"))
        val host = WebHostView(inflater.context)
        binding.webHostContainer.addView(host, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The spec is set before load, so the page opens in interactive mode.
        host.setSpec(WebHostSpec.Builder(url).mode(PageMode.Interactive).build())
        host.load(url)
        webHost = host
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the host while its view still exists; clearing the field means a later
        // onCreateView starts with a new host.
        webHost?.onHostDestroy()
        webHost = null
        super.onDestroyView()
    }
}
