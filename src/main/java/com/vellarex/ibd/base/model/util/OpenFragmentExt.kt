package com.vellarex.ibd.base.model.util

import android.content.Context
import android.os.Bundle

/** Receiver form of openFragment(context, name, title, args). */
fun Context.openFragment(tag: String, title: String?, bundle: Bundle?) {
    openFragment(this, tag, title, bundle)
}
