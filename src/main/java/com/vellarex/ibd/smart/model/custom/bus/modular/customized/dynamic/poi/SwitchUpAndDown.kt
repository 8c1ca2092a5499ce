package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.poi

/** 下单页换了班次（EventBus）：type 1 上车，shiftId 为所选班次 */
class SwitchUpAndDown(val type: Int, val shiftId: String)
