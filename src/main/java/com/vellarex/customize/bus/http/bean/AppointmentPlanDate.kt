/*
 * Holds one plan date and its time slots, which are nested as items of the same type.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 预约计划：日期及其下的时段（item）；status "0" 可约
 */
data class AppointmentPlanDate(
    val appointmentDate: String = "",
    val interval: String = "",
    val planUuid: String = "",
    val status: String = "",
    var isChecked: Boolean = false,
    val item: List<AppointmentPlanDate> = emptyList(),
) {
    /**
     * Read-only view of isChecked, so both names always give the same value.
     */
    val checked: Boolean get() = isChecked
}
