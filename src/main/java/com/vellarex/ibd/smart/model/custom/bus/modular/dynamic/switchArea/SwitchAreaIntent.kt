package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea

/**
 * 切换运营区域页面的用户意图
 */
sealed class SwitchAreaIntent {
    /** 拉取页面 pageName 下发布的运营线路和区域 */
    data class GetOperationArea(val pageName: String) : SwitchAreaIntent()
}
