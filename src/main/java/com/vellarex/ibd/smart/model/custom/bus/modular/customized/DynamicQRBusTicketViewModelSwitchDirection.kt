/*
 * Commits a loaded direction: stores it with its line data, marks loading done, and resets the
 * passenger counts to one adult with reRestore set. It then emits a zero price and clears the down
 * station, so the user must choose a down station again.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import com.vellarex.customize.bus.http.bean.DynamicQRBusTicketData
import com.vellarex.customize.bus.http.bean.NumberAdults
import com.vellarex.customize.bus.http.bean.UpdatePrice
import com.vellarex.ibd.base.model.base.RequestState

internal suspend fun DynamicQRBusTicketViewModel.switchDirection(data: DynamicQRBusTicketData, direction: String) {
    cacheDirectionType = direction
    _lineModel.value = RequestState.Success(data)
    _loadState.value = RequestState.Success("")
    var numberAdults = _numberAdults.replayCache.firstOrNull()
    // A default is built only when no counts were ever emitted, using the line's seat limit and
    // child ticket flag.
    if (numberAdults == null) {
        val cacheLineInfo = cacheLineInfo!!
        numberAdults = NumberAdults(
            numberOfSeats = cacheLineInfo.allowSingleMaxNum,
            numberOfAdults = 1,
            numberOfChildTickets = 0,
            enableChildTicket = cacheLineInfo.enableChildTicket == "1"
        )
    }
    // Example: stored counts of 3 adults and 1 child become 1 adult, with the child count kept
    // because copy leaves it alone; numberOfSeats is set to 0.
    numberAdults = numberAdults.copy(numberOfSeats = 0, numberOfAdults = 1, reRestore = true)
    _numberAdults.emit(numberAdults)
    _updatePrice.emit(UpdatePrice("0.00", "0.00", "0.00", true))
    _downStation.emit(null)
}
