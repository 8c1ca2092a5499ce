package com.vellarex.customize.bus.http.bean

/**
 * 提交预约
 */
data class BookingInputSubmitData(
    val appointmentUuid: String,
    val form: List<DynamicFormData>,
    val phone: String,
    val name: String,
    val planUuid: String,
)
