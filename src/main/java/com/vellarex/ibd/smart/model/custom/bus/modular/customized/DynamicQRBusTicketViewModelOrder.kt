/*
 * Suspending purchase path. It checks the remaining seats against the requested passengers, then
 * chooses shiftNumberType from the task and the replenishment code. Next it queries the line's
 * tickets between the stations and posts an OrderBuyRequest built around the first ticket. Every
 * outcome is written to _orderState.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import com.vellarex.customize.bus.http.bean.ConnectionModel
import com.vellarex.customize.bus.http.bean.DynamicQRBusTicketData
import com.vellarex.customize.bus.http.bean.FlowScheduleLineTicketRequest
import com.vellarex.customize.bus.http.bean.OrderBuyRequest
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.getDateFormatDate
import kotlinx.coroutines.delay

internal suspend fun DynamicQRBusTicketViewModel.order(replenishmentCode: String, downStation: Station?) {
    // Seats are queried before the counts are checked; missing counts end the order with an error.
    val numberOfSeats = getNumberOfSeats()
    val numberAdults = _numberAdults.replayCache.firstOrNull() ?: run {
        _orderState.value = RequestState.Error("请先选择人数")
        return
    }
    if (numberOfSeats.isSuccessful().not()) {
        _orderState.value = RequestState.Error(numberOfSeats.getMessage())
        return
    }
    // 剩余座位
    val numberOfSeatsStr = numberOfSeats.data as String?
    val remainingSeats = numberOfSeatsStr.toIntSafely()
    // Errors after the seat check are posted after a 300 ms pause. For example, 3 seats left with
    // 2 adults and 2 children gives 4 > 3 and fails, while 3 passengers can proceed.
    if (remainingSeats <= 0) {
        delay(300)
        _orderState.value = RequestState.Error("没有空座位了")
        return
    }
    // 剩余座位小于需要购票的人数时，不能购票
    if (numberAdults.numberOfAdults + numberAdults.numberOfChildTickets > remainingSeats) {
        delay(300)
        _orderState.value = RequestState.Error("没有更多空座位了")
        return
    }
    // 购票
    val taskSetting = cacheTaskSetting!!
    // No shift task gives "2" and a task with a code gives "3"; a task without a code sets
    // RequestState.Empty and stops without ordering.
    val shiftNumberType = if (taskSetting.shiftTaskUuid == "") {
        "2"
    } else if (replenishmentCode.isEmpty()) {
        delay(300)
        _orderState.value = RequestState.Empty()
        return
    } else {
        "3"
    }
    val lineInfo = cacheLineInfo!!
    // The up station comes from whichever model the running mode publishes; that model must be a
    // Success.
    val upStation = if (lineInfo.runningMode == "3") {
        val data = (_connectionModel.value as RequestState.Success<ConnectionModel>).data
        data.upStation
    } else {
        val data =
            (_lineModel.value as RequestState.Success<DynamicQRBusTicketData>).data
        data.upStation
    }
    // upOrDownWay is fixed to "1", and the query covers today through getTicketQueryEndDate.
    val ticketsRequest = FlowScheduleLineTicketRequest(
        lineUuid = cacheLineInfo!!.lineUuid,
        upOrDownWay = "1",
        boardStationUuid = upStation.stationUuid,
        alightStationUuid = downStation?.stationUuid ?: "",
        startDate = getTimeToString(
            dateFormatString = getDateFormatDate()
        ),
        endDate = getTicketQueryEndDate(),
    )
    val ticketsResponse = safeRequest {
        queryLineTicket(ticketsRequest)
    }
    if (ticketsResponse.isSuccessful().not()) {
        _orderState.value = RequestState.Error(ticketsResponse.getMessage())
        return
    }
    // The down station name is checked only after the ticket query has succeeded.
    if (downStation?.stationName == null) {
        _orderState.value = RequestState.Error("请先选择下车站点")
        return
    }
    // Only the first returned ticket is used; an empty or missing list ends with an error.
    val firstTicket = (ticketsResponse.data as List<ShiftTicketInfo>?)?.firstOrNull() ?: run {
        _orderState.value = RequestState.Error("没有可用的车票")
        return
    }
    val departureTime = getDepartureTime()
    // departureTime fills two positions, and the task fields fall back to empty strings when they
    // are missing.
    val orderRequest = OrderBuyRequest(
        departureTime,
        "",
        downStation!!.stationName!!,
        downStation.stationUuid,
        "",
        "",
        "",
        cacheLineInfo!!.lineUuid,
        getPassengerArray(
            numberAdults.numberOfAdults,
            numberAdults.numberOfChildTickets
        ),
        shiftNumberType,
        firstTicket.ticketId,
        upStation.stationName!!,
        upStation.stationUuid,
        departureTime,
        cacheDirectionType,
        upStation.dispatchAreaUuid ?: "",
        downStation.dispatchAreaUuid ?: "",
        upStation.lat,
        upStation.lng,
        downStation.lat,
        downStation.lng,
        cacheTaskSetting?.shiftUuid ?: "",
        replenishmentCode,
        cacheTaskSetting?.shiftTaskUuid ?: "",
        _upBusMode.replayCache.firstOrNull() ?: "",
        cacheBusPlateNumber,
        cacheTaskSetting?.busUuid ?: "",
    )
    val response = safeRequest {
        orderBuy(orderRequest)
    }
    if (response.isSuccessful()) {
        _orderState.value = RequestState.Success(response.data!!)
    } else {
        _orderState.value = RequestState.Error(response.getMessage())
    }
}
