package com.vellarex.ibd.base.model.util

import android.content.Context
import android.content.Intent

/** Receiver form of getScanCameraIntent(ctx). */
fun Context.getScanCameraIntent(): Intent = getScanCameraIntent(this)
