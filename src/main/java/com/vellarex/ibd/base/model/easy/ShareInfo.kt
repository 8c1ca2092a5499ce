package com.vellarex.ibd.base.model.easy

import com.umeng.socialize.bean.SHARE_MEDIA

/** 描述：分享面板的一项：名称、图标（drawable/mipmap 资源）、分享目标。 */
data class ShareInfo(val name: String, val icon: Int, val media: SHARE_MEDIA)
