/*
 * Drives a PermissionEntryView from a PermissionHost. attach checks the grant and shows or hides
 * the entry, and a tap on the entry calls requestNow. The host's answer either hides the entry and
 * fires onGranted, or shows it again with an enable or a settings action. The attached flag, set
 * by attach and cleared by detach, makes late host answers do nothing.
 */
package com.vellarex.ibd.base.model.permission.ui

import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.permission.core.PermissionKind
import com.vellarex.ibd.base.model.permission.core.PermissionScene
import com.vellarex.ibd.base.model.permission.host.PermissionHost

/**
 * 描述：把一个权限入口条与权限申请连起来。attach 后：已授权则隐藏入口；未授权则显示场景提示，点“开启”申请；
 * 被拒且系统不再询问时改为“去设置”。授权后调用 onGranted。autoRequest 为 true 时 attach 即申请。
 */
class PermissionEntryController(
    private val host: PermissionHost,
    private val kind: PermissionKind,
    private val view: PermissionEntryView,
    private val scene: PermissionScene,
    private val autoRequest: Boolean = false,
) {
    var onGranted: (() -> Unit)? = null

    private var attached = false

    fun attach() {
        attached = true
        if (host.isGranted(kind)) {
            view.hide()
            return
        }
        // Before any request the system can still ask, so the entry starts with the enable action.
        showEntry(canAskAgain = true)
        if (autoRequest) requestNow()
    }

    fun detach() {
        attached = false
        host.release()
        view.hide()
    }

    /** Runs onGranted at once when the permission is held, else asks for it. */
    fun requestNow() {
        if (host.isGranted(kind)) {
            view.hide()
            onGranted?.invoke()
            return
        }
        // An answer arriving after detach is ignored, so a detached view is not shown again.
        host.request(kind) { granted, canAskAgain ->
            if (!attached) return@request
            if (granted) {
                view.hide()
                onGranted?.invoke()
            } else {
                showEntry(canAskAgain)
            }
        }
    }

    private fun showEntry(canAskAgain: Boolean) {
        val res = view.resources
        if (canAskAgain) {
            view.show(res.getString(scene.entryOff), res.getString(R.string.base_permission_entry_enable_action)) { requestNow() }
        } else {
            view.show(res.getString(scene.entryOff), res.getString(R.string.base_permission_entry_go_settings)) { host.openSettings() }
        }
    }
}
