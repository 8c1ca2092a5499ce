/*
 * Haversine distance between two points given in degrees, on a sphere of the equatorial radius.
 */
package com.vellarex.ibd.base.model.util

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GpsUtils {

    private const val EARTH_RADIUS_M = 6378137.0

    /** Great-circle distance in metres. */
    @JvmStatic
    fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r1 = Math.toRadians(lat1)
        val r2 = Math.toRadians(lat2)
        val dLat = r1 - r2
        val dLng = Math.toRadians(lng1) - Math.toRadians(lng2)
        // h is the haversine term: two points 1° of latitude apart on one meridian give h ≈
        // sin²(0.5°), so the result is about 111,319 m.
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(r1) * cos(r2) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * EARTH_RADIUS_M * asin(sqrt(h))
    }
}
