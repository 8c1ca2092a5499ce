package com.vellarex.ibd.base.model.util

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils

/**
 * The launcher for the scanner (register it as a field initialiser): a scanned text ("codedContent")
 * opens its web page or route; a cancelled scan does nothing.
 */
fun getScanLauncher(fragment: Fragment): ActivityResultLauncher<Intent> =
    fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val code = result.data?.getStringExtra("codedContent")
        if (!code.isNullOrEmpty()) RouterForwardUtils.openWebOrNativeAction(fragment.requireContext(), code, "")
    }
