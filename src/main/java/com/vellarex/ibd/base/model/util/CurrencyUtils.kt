/*
 * Decimal helpers that round half up; format2 goes through the double's text form, so 3.5 becomes
 * "3.50".
 */
package com.vellarex.ibd.base.model.util

import java.math.BigDecimal
import java.math.RoundingMode

object CurrencyUtils {

    /**
     * b of zero throws ArithmeticException, as BigDecimal.divide does.
     */
    @JvmStatic
    fun divide(a: BigDecimal, b: BigDecimal, scale: Int): BigDecimal = a.divide(b, scale, RoundingMode.HALF_UP)

    /** Two decimals, e.g. 3.5 -> "3.50". */
    @JvmStatic
    fun format2(value: Double): String = BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()
}
