/*
 * Each constant carries only string resource ids for callers to resolve; the entry controller
 * reads entryOff as the text of its entry.
 */
package com.vellarex.ibd.base.model.permission.core

import androidx.annotation.StringRes
import com.vellarex.ibd.base.model.R

/** 描述：申请权限的场景：说明标题、用途，以及入口在未授权时的提示。 */
enum class PermissionScene(@StringRes val title: Int, @StringRes val purpose: Int, @StringRes val entryOff: Int) {
    NFC_PROFILE_PHOTO(
        R.string.base_permission_nfc_photo_title,
        R.string.base_permission_nfc_photo_purpose,
        R.string.base_permission_entry_nfc_photo_off,
    ),
    SCAN(R.string.base_permission_camera_title, R.string.base_permission_camera_purpose, R.string.base_permission_entry_scan_off),
}
