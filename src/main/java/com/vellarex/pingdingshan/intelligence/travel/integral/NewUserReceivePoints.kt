/*
 * Shows a code taken from the fragment arguments and lets the user close the screen. A helper
 * builds a rounded dialog that displays share data. On confirm, it sends that data as an
 * invitation code to the user API. When the request succeeds, it opens GeneratePublicizeFragment
 * and closes this screen.
 */
package com.vellarex.pingdingshan.intelligence.travel.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.InvitationCode
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.userApiService
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.bundleData
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.pingdingshan.intelligence.travel.R
import com.vellarex.pingdingshan.intelligence.travel.databinding.HomeFragmentNewUserReceivePointsBinding
import com.vellarex.pingdingshan.intelligence.travel.databinding.HomeViewDialog2Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewUserReceivePoints : BaseFragment() {
    private lateinit var binding: HomeFragmentNewUserReceivePointsBinding

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if no inflater is supplied; binding must be assigned here
        // before initChildView or initListener read it.
        binding = HomeFragmentNewUserReceivePointsBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        // Reads the "qrcode" argument, passing an empty string as the fallback value.
        val qrcode = bundleData("qrcode", "")
        binding.cardIvQrCode.text = qrcode
    }

    override fun initListener() {
        super.initListener()
        binding.btnCancel.setOnClickListener {

            finishThis()
        }
        binding.btnAffirm.setOnClickListener {

        }
    }

    private fun invitationCode(
        shareData: String
    ) {
        val dialogView = HomeViewDialog2Binding.inflate(LayoutInflater.from(requireContext()))
        val customDialog = dialogView.root

        // The size is taken as fractions of the screen in pixels: on a 1080×2400 screen this gives
        // 864f by 1512f, and toInt later truncates any fraction.
        val width = resources.displayMetrics.widthPixels*0.80f
        val height = resources.displayMetrics.heightPixels*0.63f

        dialogView.cardIvQrCode.text = shareData

        val collectGoodsDialog = AlertDialog.Builder(requireContext()).apply {
            setView(customDialog)
        }.create()
        collectGoodsDialog.window?.apply {

            setBackgroundDrawableResource(android.R.color.transparent) // Needed for rounded corners to be visible

            // mutate() gives this dialog its own drawable state, so other users of the same
            // resource are not changed by it.
            val background =
                ContextCompat.getDrawable(requireContext(), R.drawable.home_dialog_rounded_corners)?.mutate()

            if (background != null) {
                findViewById<View>(android.R.id.content)?.background =
                    background
            }

            // This sizes the dialog window itself; the content root is given the same pixel size
            // after show.
            setLayout(width.toInt(), height.toInt())
        }

        collectGoodsDialog.show()

        // The root view of the dialog content gets the same width and height as the window.
        customDialog.layoutParams = FrameLayout.LayoutParams(
            width.toInt(), height.toInt()
        )

        dialogView.btnCancel.setOnClickListener {
            collectGoodsDialog.dismiss()
        }

        dialogView.btnAffirm.setOnClickListener {
            // The dialog closes before the request starts; loading feedback during the request
            // comes from buildDialog and closedDialog instead.
            collectGoodsDialog.dismiss()
            newUserActivate(shareData) {
                val context = requireContext()
                val bundle = Bundle()
                // Ignore rapid repeated taps
                if (!BtnClickUtils.isFastDoubleClick()) {
                    // Even when a fast double tap skips navigation, finishThis below still runs.
                    openFragment(context, GeneratePublicizeFragment::class.java.name, "老带新", bundle)
                }
                finishThis()
            }

        }
    }
    private fun newUserActivate(invitationCode: String, onSuccess: () -> Unit) {
        // The coroutine is tied to the fragment's lifecycle and runs on the main thread, so the
        // callbacks can touch views.
        lifecycleScope.launch(Dispatchers.Main) {
            // On failure the error text is shown as a long toast and onSuccess is not called.
            safeRequest(
                api = { userApiService.newUserActivate(InvitationCode("", invitationCode)) },
                showLoadingExpr = { buildDialog() },
                dismissLoadingExpr = { closedDialog() },
                error = { showLongToast(it) },
                success = { _, _ ->
                    onSuccess()
                }
            )
        }
    }

}
