package com.vellarex.customize.bus.http.widget.menu.config

/**
 * 菜单显示方式：DYNAMIC_GRID_MAX_n 每行 5 个、最多 n 个；EXPAND_LIST 全部列表；EXPAND_GRID_3 全部、每行 3 个
 */
enum class MenuShowDisplay(val maxCount: Int, val columns: Int) {
    DYNAMIC_GRID_MAX_10(10, 5),
    DYNAMIC_GRID_MAX_5(5, 5),
    EXPAND_LIST(Int.MAX_VALUE, 1),
    EXPAND_GRID_3(Int.MAX_VALUE, 3),
}
