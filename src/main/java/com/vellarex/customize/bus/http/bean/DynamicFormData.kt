package com.vellarex.customize.bus.http.bean

/**
 * 预约表单的一项：value 为所选节点的 treeUuid
 */
data class DynamicFormData(val fieldType: String, val treeUuid: String, val value: String)
