package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea

/**
 * 用于在前端展示的、已经清洗和标准化后的完整运营区域数据模型
 * * @property isGroupMode 标识当前处于何种展示模式
 * * @property directions 往返模式下提取的方向选项 (去程/返程)
 * * @property lineOptions 非往返模式下的正向运营线路集合
 * * @property areaOptions 非往返模式下的非正向运营区域集合
 */
data class SwitchAreaData(
    val isGroupMode: Boolean = false,
    val directions: List<AreaOption> = emptyList(),
    val lineOptions: List<AreaOption> = emptyList(),
    val areaOptions: List<AreaOption> = emptyList()
) {
    // 需要渲染在地图上的选项列表
    val mapItems: List<AreaOption>
        get() = if (isGroupMode) directions else lineOptions + areaOptions

    // 地图上展示的选项总数
    val totalCount: Int get() = mapItems.size
}
