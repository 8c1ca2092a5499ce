package com.vellarex.customize.bus.http.bean

/**
 * 预约表单节点（树）：fieldType "1" 在 childNodes 中选择，"2" 时间，"3" 日期，"4" 日期时间，其余为文本输入；
 * 选项的 relateTimeMark 为 "1" 时需另选预约时间
 */
data class BookingInputNodeInfo(
    val treeUuid: String = "",
    val treeName: String = "",
    val fieldType: String = "",
    val textType: String = "",
    val fieldMessage: String = "",
    val relateTimeMark: String = "",
    val childNodes: List<BookingInputNodeInfo> = emptyList(),
    var fieldText: String = "",
    private val appointmentUuid: String = "",
) {
    fun getAppointmentUuid(): String = appointmentUuid
}
