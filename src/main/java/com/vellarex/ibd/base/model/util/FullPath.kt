package com.vellarex.ibd.base.model.util

import com.vellarex.ibd.base.model.config.configBaseUrl

/** A server-relative path ("/file/…" or "file/…") with the server base before it; full URLs and null ("") as they are. */
fun getFullPath(path: String?): String = when {
    path.isNullOrEmpty() -> ""
    path.startsWith("http://") || path.startsWith("https://") -> path
    else -> configBaseUrl + path.removePrefix("/")
}
