package com.vellarex.customize.bus.http.bean

/**
 * 设置头像：已上传图片的文件名
 */
data class ModifyAvatarRequest(val fileName: String)
