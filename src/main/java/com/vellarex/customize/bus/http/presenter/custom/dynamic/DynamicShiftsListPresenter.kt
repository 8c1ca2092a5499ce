/*
 * Fetches the flexible-bus departure times and trims them to the ones that can still be booked.
 * dynamicShiftsList passes the ShiftsListRequest to the inherited request and forwards the parsed
 * ResultBean to the view. filterTime is a separate step the caller applies to a list of days; it
 * returns new day objects and leaves the input unchanged.
 */
package com.vellarex.customize.bus.http.presenter.custom.dynamic

import com.google.gson.reflect.TypeToken
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftsListRequest
import com.vellarex.customize.bus.http.bean.ShiftsListResponse
import com.vellarex.customize.bus.http.presenter.HttpPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import java.time.LocalDate
import java.time.LocalTime

/**
 * 灵活公交的发车时间
 */
class DynamicShiftsListPresenter : HttpPresenter<DynamicShiftsListPresenter.DynamicShiftsListCallback>() {

    fun dynamicShiftsList(request: ShiftsListRequest) {
        request("custom", request, object : TypeToken<ResultBean<List<ShiftsListResponse>>>() {}.type,
            OnResult { view: DynamicShiftsListCallback, result: ResultBean<List<ShiftsListResponse>> -> view.dynamicShiftsSuccess(result) })
    }

    /**
     * 还能预约的时间：今天只留现在之后的，lastBusTime（HH:mm）不为空时不晚于它；没有时间的日期去掉
     */
    fun filterTime(list: ArrayList<ShiftsListResponse>, lastBusTime: String = ""): List<ShiftsListResponse> {
        // LocalDate.toString gives ISO yyyy-MM-dd, so shiftDate matches today only when it uses
        // the same form.
        val today = LocalDate.now().toString()
        // LocalTime.toString always begins with HH:mm, so the first five characters give a value
        // such as "09:30".
        val now = LocalTime.now().toString().substring(0, 5)
        // Times are compared as strings, which orders zero-padded HH:mm correctly. With now at
        // "09:30" and lastBusTime "18:00", today's "09:30" is dropped, "09:45" and "18:00" stay,
        // and "18:05" is dropped. Every other date keeps all its times up to lastBusTime.
        return list.map { day ->
            day.copy(shiftTimeList = day.shiftTimeList.filter {
                (day.shiftDate != today || it.shiftTime > now) && (lastBusTime.isEmpty() || it.shiftTime <= lastBusTime)
            })
        }.filter { it.shiftTimeList.isNotEmpty() }
    }

    interface DynamicShiftsListCallback : BaseCallback {
        fun dynamicShiftsSuccess(data: ResultBean<List<ShiftsListResponse>>)
    }
}
