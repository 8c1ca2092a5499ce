package com.vellarex.ibd.base.model.util

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.scanning.android.CaptureActivity
import com.vellarex.ibd.base.model.scanning.bean.ZxingConfig

/**
 * The launcher for the scanner (register it as a field initialiser): a scanned text ("codedContent")
 * opens its web page or route; a cancelled scan does nothing.
 */
fun getScanLauncher(fragment: Fragment): ActivityResultLauncher<Intent> =
    fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val code = result.data?.getStringExtra("codedContent")
        if (!code.isNullOrEmpty()) RouterForwardUtils.openWebOrNativeAction(fragment.requireContext(), code, "")
    }

/** The scanner as the home page opens it: QR codes only, beep and vibration on a hit, no album. */
fun getScanCameraIntent(ctx: Context): Intent {
    val config = ZxingConfig()
    config.isDecodeBarCode = false
    config.isShowbottomLayout = true
    config.isShowAlbum = false
    config.isPlayBeep = true
    config.isShake = true
    config.reactColor = R.color.colorAccent
    config.frameLineColor = R.color.colorAccent
    config.scanLineColor = R.color.colorAccent
    return Intent(ctx, CaptureActivity::class.java).putExtra("zxingConfig", config)
}
