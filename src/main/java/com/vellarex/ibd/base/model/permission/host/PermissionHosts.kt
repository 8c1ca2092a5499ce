package com.vellarex.ibd.base.model.permission.host

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.vellarex.ibd.base.model.permission.core.PermissionKind

/** 描述：权限申请的宿主：查询、申请（系统对话框）和打开本应用的系统设置页。 */
interface PermissionHost {
    fun isGranted(kind: PermissionKind): Boolean

    /** The callback gets whether all of the kind's permissions were granted and, if not, whether the system will ask again. */
    fun request(kind: PermissionKind, callback: (granted: Boolean, canAskAgain: Boolean) -> Unit)

    fun openSettings()

    /** Drops a pending request; its callback is not called any more. */
    fun release()
}

object PermissionHosts {

    private var seq = 0

    /** A host on the activity's result registry, usable at any point of its life. */
    @JvmStatic
    fun of(activity: FragmentActivity): PermissionHost = object : PermissionHost {
        private var launcher: ActivityResultLauncher<Array<String>>? = null

        override fun isGranted(kind: PermissionKind) = kind.permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }

        override fun request(kind: PermissionKind, callback: (Boolean, Boolean) -> Unit) {
            release()
            launcher = activity.activityResultRegistry.register(
                "permission_host_${seq++}", ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                release()
                val granted = kind.permissions.all { result[it] == true }
                val again = kind.permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                callback(granted, again)
            }.also { it.launch(kind.permissions) }
        }

        override fun openSettings() {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }

        override fun release() {
            launcher?.unregister()
            launcher = null
        }
    }
}
