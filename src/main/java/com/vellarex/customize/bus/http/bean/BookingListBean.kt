package com.vellarex.customize.bus.http.bean

/**
 * 我的预约；dynamicFormData 每项为 {key: 表单项名称, value: 所填/所选内容}
 */
data class BookingListBean(
    val recordUuid: String = "",
    val appointmentName: String = "",
    val createTime: String = "",
    val interval: String = "",
    val mobile: String = "",
    val dynamicFormData: List<Map<String, String>> = emptyList(),
)
