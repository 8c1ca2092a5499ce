package com.vellarex.ibd.base.model.util

import java.text.SimpleDateFormat

// Function forms of the formats in Dates.kt.

fun getDateFormatDate(): SimpleDateFormat = dateFormatDate

fun getDateFormatDateAndMinute(): SimpleDateFormat = dateFormatDateAndMinute

fun getDateFormatMinute(): SimpleDateFormat = dateFormatMinute

fun getYearAndMonth(): SimpleDateFormat = yearAndMonth
