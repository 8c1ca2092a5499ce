/*
 * Gives the paths of the two map style files and copies each from the app's assets into filesDir
 * the first time it is read. A copy that throws is swallowed by runCatching, and the path is still
 * returned.
 */
package com.vellarex.ibd.base.model.app

import com.vellarex.ibd.base.model.base.BaseAppLogic
import java.io.File

/** 描述：地图自定义样式文件。首次使用时从 assets 复制到应用目录（assets 中没有时路径指向的文件不存在）。 */
object AssetsFileHelper {

    val STYLE_FILE_PATH: String
        get() = copied("style.data")

    val EXTRA_FILE_PATH: String
        get() = copied("style_extra.data")

    private fun copied(name: String): String {
        // Before BaseAppLogic has an Application, the bare file name comes back instead of a path.
        val app = BaseAppLogic.getApplication() ?: return name
        val file = File(app.filesDir, name)
        if (!file.exists()) {
            runCatching { app.assets.open(name).use { i -> file.outputStream().use { o -> i.copyTo(o) } } }
        }
        return file.absolutePath
    }
}
