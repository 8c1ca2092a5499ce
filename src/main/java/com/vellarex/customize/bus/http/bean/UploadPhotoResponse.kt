package com.vellarex.customize.bus.http.bean

/**
 * 上传后的文件名和地址
 */
data class UploadPhotoResponse(val fileName: String? = null, val filePath: String = "")
