package com.vellarex.ibd.base.model.util

/** Receiver form of getFullPath(path). */
fun String?.getFullPath(): String = getFullPath(this)
