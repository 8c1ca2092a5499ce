package com.vellarex.ibd.base.model.util

import android.content.Context
import android.os.Bundle
import com.vellarex.ibd.base.model.base.BigPhotoFragment

/** Opens the picture full screen, without a title bar. */
fun startOpenBigPhotoPage(context: Context, url: String) {
    openFragment(context, BigPhotoFragment::class.java.name, "", Bundle().apply {
        putString("url", url)
        putBoolean("showTitle", false)
    })
}
