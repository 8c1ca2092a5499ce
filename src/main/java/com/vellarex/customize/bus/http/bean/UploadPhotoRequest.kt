package com.vellarex.customize.bus.http.bean

/**
 * 上传图片：type 0 头像，1 公函，2 乘车人照片；content 为文件的 Base64
 */
data class UploadPhotoRequest(val type: String, val fileName: String, val content: String)
