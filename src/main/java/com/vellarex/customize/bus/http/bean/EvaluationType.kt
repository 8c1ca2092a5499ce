/*
 * Two-level type tree. NextType has only an id and a name, so the tree stops at the second level.
 */
package com.vellarex.customize.bus.http.bean

/**
 * 反馈类型及其下一级类型
 */
data class EvaluationType(
    val compTypeId: String = "",
    val compTypeName: String = "",
    val nextTypeList: List<NextType> = emptyList(),
) {
    data class NextType(val compTypeId: String = "", val compTypeName: String = "")
}
