package com.vellarex.customize.bus.http.event

import com.vellarex.customize.bus.http.bean.ModifyPassengerInfo

/**
 * 修改乘车人信息
 */
data class ModifyPassengerInfoEvent(val info: ModifyPassengerInfo)
