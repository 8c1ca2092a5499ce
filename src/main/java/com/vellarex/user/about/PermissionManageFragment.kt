/*
 * Lists each PermissionKind with whether it is granted. Every row opens system settings through
 * the activity's permission host. The list is rebuilt in onResume, so returning from settings
 * shows the new state.
 */
package com.vellarex.user.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.permission.core.PermissionKind
import com.vellarex.ibd.base.model.permission.host.PermissionHosts

/**
 * 权限管理：列出应用用到的系统权限及是否已开启，点一项去系统设置里修改。
 */
class PermissionManageFragment : BaseFragment() {

    private var list: LinearLayout? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return list!!
    }

    override fun onResume() {
        super.onResume()
        val host = PermissionHosts.of(requireActivity())
        // Clears the old rows so each resume does not add duplicates.
        list?.removeAllViews()
        for (kind in PermissionKind.values()) {
            list?.addView(TextView(requireContext()).apply {
                text = "${kind.name}：${if (host.isGranted(kind)) "已开启" else "未开启"}"
                // Padding is in raw pixels, not dp.
                setPadding(48, 36, 48, 36)
                setOnClickListener { host.openSettings() }
            })
        }
    }
}
