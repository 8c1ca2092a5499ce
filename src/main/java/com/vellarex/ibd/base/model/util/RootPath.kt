package com.vellarex.ibd.base.model.util

import com.vellarex.ibd.base.model.base.BaseAppLogic

/** The app's own storage folder (external when there is one); files it writes go below it. */
fun getRootPath(): String {
    val app = BaseAppLogic.getApplication() ?: return ""
    return (app.getExternalFilesDir(null) ?: app.filesDir).absolutePath
}
