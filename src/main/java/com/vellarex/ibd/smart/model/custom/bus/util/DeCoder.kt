/*
 * Decodes live bus fields. Sequence and plate are Base64 text, a sequence that is not numeric
 * gives 0, and a coordinate is divided by 1,000,000, so 31230000.0 becomes 31.23.
 */
package com.vellarex.ibd.smart.model.custom.bus.util

import android.util.Base64

/**
 * 实时车辆位置的解码：站序、车牌为其文字的 Base64，经纬度为百万分之一度
 */
object DeCoder {
    fun decodeBusSeq(seq: String): Int = String(Base64.decode(seq, Base64.DEFAULT)).toIntOrNull() ?: 0

    fun decodeBusNum(busNum: String): String = String(Base64.decode(busNum, Base64.DEFAULT))

    fun decodeLatLng(v: Double): Double = v / 1_000_000
}
