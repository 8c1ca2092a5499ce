package com.vellarex.ibd.base.model.util

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.Locale

object TimePickerHelper {

    /**
     * The system date picker. maxDate / minDate are times in ms, 0 for no bound; selected
     * ("yyyy-MM-dd") is the day shown first, today when absent. The callback gets the year, the
     * month (1-12), the day and the date as "yyyy-MM-dd".
     */
    fun showDatePicker(
        context: Context,
        maxDate: Long = 0,
        minDate: Long = 0,
        selected: String? = null,
        callback: (year: Int, month: Int, day: Int, date: String?) -> Unit
    ) {
        val c = Calendar.getInstance()
        getTimeFromString(selected, dateFormatDate).takeIf { it > 0 }?.let { c.timeInMillis = it }
        val dialog = DatePickerDialog(context, { _, year, month, day ->
            callback(year, month + 1, day, String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day))
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        if (maxDate > 0) dialog.datePicker.maxDate = maxDate
        if (minDate > 0) dialog.datePicker.minDate = minDate
        dialog.show()
    }

    /** The system 24-hour time picker; the callback gets the hour, the minute and "HH:mm". */
    fun showTimePicker(context: Context, callback: (hour: Int, minute: Int, time: String) -> Unit) {
        val c = Calendar.getInstance()
        TimePickerDialog(context, { _, hour, minute ->
            callback(hour, minute, String.format(Locale.CHINA, "%02d:%02d", hour, minute))
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show()
    }
}
