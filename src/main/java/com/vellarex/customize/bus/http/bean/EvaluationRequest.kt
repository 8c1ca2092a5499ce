package com.vellarex.customize.bus.http.bean

/**
 * 提交反馈，按位置传参；imageList 为已上传图片的文件名
 */
data class EvaluationRequest(
    val busNum: String,
    val contactInformation: String,
    val event: String,
    val lineName: String,
    val compTypeId: String,
    val imageList: List<String>,
    val nextTypeId: String,
)
