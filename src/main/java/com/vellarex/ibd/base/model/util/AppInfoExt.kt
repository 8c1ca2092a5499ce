/*
 * Receiver-style wrappers that forward to the helpers taking a context argument, plus one that
 * returns a raw meta-data value.
 */
package com.vellarex.ibd.base.model.util

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment

// Receiver forms of the helpers in AppInfo.kt.

fun Context.getAppMetaDataValueAny(key: String): Any? =
    packageManager.getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA).metaData?.get(key)

/**
 * These call the top-level forms that take the context as an argument, not themselves, because the
 * parameter lists differ.
 */
fun Context.getAppName(): String = getAppName(this)

fun Context.getVersionCode(): Int = getVersionCode(this)

fun Context.callPhone(phone: String?) = callPhone(this, phone)

fun Context.copyUriToCache(uri: Uri?): String? = copyUriToCache(this, uri)

fun Fragment.openSystemImagePicker(requestCode: Int) = openSystemImagePicker(this, requestCode)
