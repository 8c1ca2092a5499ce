package com.vellarex.ibd.base.domain.data

/** 收货地址。 */
data class HarvestAddressData(val id: String, var name: String, var phone: String, var address: String?)

/** 选中了一个收货地址（EventBus）。 */
class HarvestAddressChoseEvent(val event: HarvestAddressData)

/** 步行方案：距离（米）、时间（秒）、说明。 */
data class WalkPlanData(val distance: Float, val duration: Long, val title: String)
