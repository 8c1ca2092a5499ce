/*
 * Opens the payment screen: it reads the phoneNumber argument, Base64-encodes it and hosts
 * HybridAppScreen in a ComposeView that it builds itself. It handles system bar insets on its own
 * by padding that ComposeView at the top and bottom, and the screen's back action closes the
 * fragment through finishThis.
 */
package com.vellarex.pingdingshan.intelligence.travel.pay

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.insets.SelfManagedInsets
import com.vellarex.ibd.base.model.base.insets.WindowInsetsAdapter

/**
 * 缴费 Fragment 入口。
 *
 * - 将 `phoneNumber` 参数做 Base64 编码后交给 [HybridAppScreen]
 * - 自行处理系统栏 insets
 */
class PayFragment : BaseFragment(), SelfManagedInsets {

    private var composeView: ComposeView? = null

    /**
     * Returns null because onCreateView is overridden to build the ComposeView directly.
     */
    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val phoneNumber = arguments?.getString("phoneNumber").orEmpty()
        val rawUserId = phoneNumber.toByteArray(Charsets.UTF_8)
        // NO_WRAP keeps the encoded value on one line with no trailing newline, so it travels as a
        // single parameter string.
        val encryptedParam = Base64.encodeToString(rawUserId, Base64.NO_WRAP)
        return ComposeView(requireContext()).apply {
            setContent {
                HybridAppScreen(encryptedParam, { finishThis() })
            }
            composeView = this
        }.also { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                applySystemBarInsets(insets)
                insets
            }
            // Posting defers the request until the view is attached, so the insets listener above
            // gets a dispatch once the view is attached.
            root.post { root.requestApplyInsets() }
        }
    }

    override fun applySystemBarInsets(insets: WindowInsetsCompat) {
        val bars = WindowInsetsAdapter.systemBarInsets(insets)
        composeView?.setPadding(0, bars.top, 0, bars.bottom)
        val activity = requireActivity()
        WindowInsetsAdapter.setSystemBarAppearance(activity, false, true)
    }
}
