/*
 * Suspending helper that clears the chosen down station and emits an all-zero price into the view
 * model's replaying flows.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import com.vellarex.customize.bus.http.bean.UpdatePrice

/** 清除下车站点并重置价格 */
internal suspend fun DynamicQRBusTicketViewModel.clearInvalidDownStation() {
    _downStation.emit(null)
    _updatePrice.emit(UpdatePrice("0.00", "0.00", "0.00", true))
}
