package com.vellarex.ibd.smart.model.custom.bus.event

import com.vellarex.customize.bus.http.bean.BookingInputNodeInfo
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo

/** 关闭选站页（报名、下单完成后） */
class CloseLineStationEvent

/** 选中的票（班次、日期） */
class ChoseTicketEvent(val bean: ShiftTicketInfo)

/** 选中的班次时间的位置 */
class ChoseTicketPositionEvent(val position: Int)

/** 移除已选的乘车人 */
class RemovePassengerEvent(val position: Int, val bean: PassengerInfoResponse)

/** 乘车人补充信息（学生年级、班级等）已填 */
class AdditionalInfoEvent(val passengerInfo: PassengerInfoResponse)

/** 预约表单的一项已改 */
class AppointmentChangedEvent(val node: BookingInputNodeInfo)
