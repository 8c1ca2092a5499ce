/*
 * Receiver forms of the Numbers.kt helpers; each passes this and its arguments on unchanged, so a
 * null receiver is handled as the plain function handles a null argument.
 */
package com.vellarex.ibd.base.model.util

import android.content.Context
import com.amap.api.maps.model.LatLng

// Receiver forms of the helpers in Numbers.kt.

fun String?.toIntSafely(def: Int = 0): Int = toIntSafely(this, def)

/**
 * The two-argument call matches the top-level function, not this one-argument extension, so it
 * does not recurse.
 */
fun String?.toDoubleSafely(def: Double = 0.0): Double = toDoubleSafely(this, def)

fun String?.toFloatSafely(def: Float = 0f): Float = toFloatSafely(this, def)

fun Context.dp2px(dp: Float): Float = dp2px(this, dp)

fun String?.fenToYuan(): String = fenToYuan(this)

fun String?.transferMoneyUnit(): String = transferMoneyUnit(this)

fun Double.saveOneBitTwoRound(): String = saveOneBitTwoRound(this)

/** Yuan with two decimals: "3" -> "3.00". */
fun String.saveToYuan(): String = CurrencyUtils.format2(toDoubleSafely(this))

fun String?.stringReplaceNull(): String = stringReplaceNull(this)

fun String?.mToKm(): String = mToKm(this)

fun LatLng.getDistance(other: LatLng): Double = getDistance(this, other)
