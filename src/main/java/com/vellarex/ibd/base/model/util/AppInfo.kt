package com.vellarex.ibd.base.model.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import com.vellarex.ibd.base.model.app.BaseModelApplication
import java.io.File
import java.io.IOException

private fun metaData(context: Context?): Bundle? = context?.let {
    it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData
}

/** A manifest meta-data value as text (null when absent). */
fun getAppMetaDataValue(context: Context?, key: String): String? = metaData(context)?.get(key)?.toString()

fun getAppMetaDataValueBoolean(context: Context?, key: String, def: Boolean): Boolean =
    metaData(context)?.let { if (it.containsKey(key)) it.get(key).toString().toBoolean() else def } ?: def

fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

fun getVersionCode(context: Context): Int =
    PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

fun getVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/** A text file from the app's assets. */
fun getAssetsContent(context: Context, fileName: String): String =
    context.assets.open(fileName).bufferedReader().use { it.readText() }

/** Opens the dialler with the number (nothing for an empty number). */
fun callPhone(context: Context, phone: String?) {
    if (phone.isNullOrBlank()) return
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** Copies the picked content into the cache folder ("pick_<time>"); its path, or null when it cannot be read. */
fun copyUriToCache(context: Context, uri: Uri?): String? {
    if (uri == null) return null
    val file = File(context.cacheDir, "pick_" + System.currentTimeMillis())
    return try {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { i -> file.outputStream().use { o -> i.copyTo(o) } }
        file.absolutePath
    } catch (e: IOException) {
        file.delete()
        null
    } catch (e: SecurityException) {
        file.delete()
        null
    }
}

/** Opens the system picture picker; the result comes to the fragment's onActivityResult. */
fun openSystemImagePicker(fragment: Fragment, requestCode: Int) {
    @Suppress("DEPRECATION")
    fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
}

/** The window brightness, 0..1 (values above 1 mean "as the system sets it"). */
fun setWindowBrightness(activity: Activity, brightness: Float) {
    val params = activity.window.attributes
    params.screenBrightness = if (brightness > 1f) -1f else brightness
    activity.window.attributes = params
}

fun Fragment.bundleData(key: String, def: String): String = arguments?.getString(key) ?: def

fun TextView.getTextNotNull(): String = text?.toString() ?: ""

fun Any.toJson(): String = BaseModelApplication.getGson().toJson(this)
