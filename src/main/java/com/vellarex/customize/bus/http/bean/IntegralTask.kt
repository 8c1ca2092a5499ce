/*
 * Groups tasks under a named heading. Each Task carries its point value, its receiveStatus code,
 * and the display text for that status in receiveStatusText.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 积分任务分组；receiveStatus "0" 去完成，"1" 可领取，"2" 已领取
 */
data class IntegralTask(
    val taskName: String = "",
    val taskList: List<Task> = emptyList(),
) {
    data class Task(
        val operationName: String = "",
        val operationType: String = "",
        val point: String = "",
        val receiveStatus: String = "",
        val receiveStatusText: String = "",
    )
}
