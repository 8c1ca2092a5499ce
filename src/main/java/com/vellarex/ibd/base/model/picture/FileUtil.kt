package com.vellarex.ibd.base.model.picture

import android.content.Context
import android.os.Environment

/** 描述：图片文件路径。 */
object FileUtil {

    /** The app's own pictures folder on external storage (created if missing), or its files folder when there is none. */
    @JvmStatic
    fun getExtPicturesPath(context: Context?): String {
        val ctx = context ?: return ""
        val dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: ctx.filesDir
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
