package com.vellarex.customize.bus.http.bean

/**
 * 已登记的乘车人信息，documentType、gender 为数字文本
 */
data class CollectionUserInfoResponse(
    val documentNumber: String = "",
    val documentType: String = "",
    val gender: String = "",
    val userName: String = "",
    val userPhone: String = "",
)
