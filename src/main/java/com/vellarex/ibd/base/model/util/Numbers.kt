package com.vellarex.ibd.base.model.util

import android.content.Context
import android.util.TypedValue
import com.amap.api.maps.model.LatLng
import java.math.BigDecimal
import java.math.RoundingMode

/** The number in s, or def when s is null or not a number. */
fun toIntSafely(s: String?, def: Int = 0): Int = s?.trim()?.toIntOrNull() ?: s?.trim()?.toDoubleOrNull()?.toInt() ?: def

fun toDoubleSafely(s: String?, def: Double = 0.0): Double = s?.trim()?.toDoubleOrNull() ?: def

fun toFloatSafely(s: String?, def: Float = 0f): Float = s?.trim()?.toFloatOrNull() ?: def

fun dp2px(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

fun sp2px(context: Context, sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

/** Fen to yuan with two decimals: "150" -> "1.50"; not a number -> "0.00". */
fun fenToYuan(fen: String?): String =
    BigDecimal(toDoubleSafely(fen).toString()).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString()

/** Same as fenToYuan. */
fun transferMoneyUnit(fen: String?): String = fenToYuan(fen)

/** One decimal, half up: 2.25 -> "2.3". */
fun saveOneBitTwoRound(value: Double): String = BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toPlainString()

fun stringReplaceNull(s: String?): String = s ?: ""

fun toBigDecimal(s: String): BigDecimal = BigDecimal(toDoubleSafely(s).toString())

fun multiply(a: BigDecimal, b: BigDecimal): BigDecimal = a.multiply(b)

/** Metres as a distance text: below 1000 "850m", else "1.2km". */
fun mToKm(metres: String?): String {
    val m = toDoubleSafely(metres)
    return if (m < 1000) "${m.toInt()}m" else "${saveOneBitTwoRound(m / 1000)}km"
}

/** As mToKm with Chinese units ("米"/"公里"); without the unit, the bare number, when withUnit is false. */
fun mToKmChinese(metres: String, withUnit: Boolean): String {
    val m = toDoubleSafely(metres)
    return if (m < 1000) "${m.toInt()}${if (withUnit) "米" else ""}" else "${saveOneBitTwoRound(m / 1000)}${if (withUnit) "公里" else ""}"
}

fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double = GpsUtils.getDistance(lat1, lng1, lat2, lng2)

fun getDistance(a: LatLng, b: LatLng): Double = GpsUtils.getDistance(a.latitude, a.longitude, b.latitude, b.longitude)
