/*
 * Fetches the shift timetable for a line and fills the fragment's departure-time field with
 * today's shifts. The first returned day is used only when its date matches today. Its times go
 * through filterTimes together with the line's preShiftCreateTime. On success the field gets text
 * plus a tag holding the chosen shift, and a click opens a picker that updates both. Every other
 * path shows a placeholder, clears the tag and calls onError. The buy button is disabled in every
 * path, and showPageContentStatus runs last.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV3

import com.vellarex.customize.bus.http.bean.ShiftsListRequest
import com.vellarex.customize.bus.http.bean.ShiftsListResponse
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.poi.SwitchUpAndDown

import org.greenrobot.eventbus.EventBus

/*
*@Des 请求班次表
 */
suspend fun DynamicPassengerChoseV3Fragment.requestShifts(
    lineUuid: String,
    onSuccess: () -> Unit,
    onError: () -> Unit
) {
    // Both today and shiftDate are the current date in dateFormatDate, so the request asks only
    // for today's timetable.
    val today = getTimeToString(format = dateFormatDate)
    val shiftDate = getTimeToString(format = dateFormatDate)
    val request = ShiftsListRequest("1", lineUuid, today, shiftDate)
    val list = safeRequest { dynamicShiftsResponse(request) }
    when {
        list.isSuccessful() -> {
            // A successful response with null data is treated the same as an empty list, which
            // falls into the placeholder branch.
            val dateList: List<ShiftsListResponse> =
                list.data ?: listOf()
            when {
                dateList.isNotEmpty() -> {
                    val listResponse = dateList.first()
                    val currentDate = getTimeToString(format = dateFormatDate)
                    // Only the first day in the response is checked. If its shiftDate string
                    // differs from the freshly formatted current date, the placeholder branch
                    // runs.
                    if (listResponse.shiftDate == currentDate) {
                        val shiftTimeList =
                            filterTimes(
                                listResponse.shiftTimeList,
                                lineDetails.preShiftCreateTime.toIntSafely(0).toLong()
                            )
                        // 设置上车时间
                        when {
                            shiftTimeList.isNotEmpty() -> {
                                // The shown text joins date and shift time with one space; for
                                // example, a shiftTime of 08:30 gives "<today> 08:30". The tag
                                // keeps the whole shift object.
                                binding?.edDepartureTime?.setText(currentDate + " "+shiftTimeList.first().shiftTime)
                                binding?.edDepartureTime?.tag = shiftTimeList.first()
                                // 选择时间dialog
                                binding?.edDepartureTime?.setOnClickListener {
                                    showSelectTimeDialog(shiftTimeList) {
                                        binding?.edDepartureTime?.setText(currentDate + " " + it.shiftTime)
                                        binding?.edDepartureTime?.tag = it
                                        // After each pick, the chosen shiftId is posted on the
                                        // default EventBus.
                                        EventBus.getDefault().post(SwitchUpAndDown(1, it.shiftId))

                                    }

                                }
                                // 上车时间可以编辑的情况下不可购买
                                binding?.tvBuyTickets?.isEnabled = false
                                onSuccess.invoke()
                            }
                            else -> {
                                // This runs when filterTimes returns no times. It performs the
                                // same reset as the other failure branches.
                                binding?.edDepartureTime?.setText("暂无发车班次")
                                binding?.edDepartureTime?.tag = ""
                                binding?.tvBuyTickets?.isEnabled = false
                                onError.invoke()
                            }
                        }
                    } else {
                        binding?.edDepartureTime?.setText("暂无发车班次")
                        binding?.edDepartureTime?.tag = ""
                        binding?.tvBuyTickets?.isEnabled = false
                        onError.invoke()
                    }
                }
                else -> {
                    binding?.edDepartureTime?.setText("暂无发车班次")
                    binding?.edDepartureTime?.tag = ""
                    binding?.tvBuyTickets?.isEnabled = false
                    onError.invoke()
                }
            }
        }
        else -> {
            binding?.edDepartureTime?.setText("暂无发车班次")
            binding?.edDepartureTime?.tag = ""
            binding?.tvBuyTickets?.isEnabled = false
            onError.invoke()
        }
    }
    showPageContentStatus()

}
