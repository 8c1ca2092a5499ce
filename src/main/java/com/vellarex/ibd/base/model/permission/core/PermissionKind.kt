/*
 * Maps each permission kind to the system permissions it must hold.
 */
package com.vellarex.ibd.base.model.permission.core

import android.Manifest

/** 描述：权限种类及其系统权限。 */
enum class PermissionKind(val permissions: Array<String>) {
    CAMERA(arrayOf(Manifest.permission.CAMERA)),
}
