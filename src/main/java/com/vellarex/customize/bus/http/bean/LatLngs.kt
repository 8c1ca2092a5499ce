package com.vellarex.customize.bus.http.bean

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.vellarex.ibd.base.model.util.toDoubleSafely

/**
 * Latitude comes first, matching the LatLng constructor order.
 */
fun BusStation.getLatLng(): LatLng = LatLng(latitude.toDoubleSafely(), longitude.toDoubleSafely())

fun LatLng.getLatLngPoint(): LatLonPoint = LatLonPoint(latitude, longitude)

/**
 * Without this JvmName, the plain function and the extension above would share the same JVM
 * signature and clash.
 */
@JvmName("latLngPointOf")
fun getLatLngPoint(l: LatLng): LatLonPoint = l.getLatLngPoint()

fun LatLonPoint.getLatLng(): LatLng = LatLng(latitude, longitude)

fun getLatLng(p: PointLatLng): LatLng = p.getLatLng()

fun getLatLng(s: Station): LatLng = s.getLatLng()

fun Trace.getLatLng(): LatLng = LatLng(lat.toDoubleSafely(), lng.toDoubleSafely())

fun getTrace(p: PointLatLng): Trace = p.getTrace()

fun getBusStation(s: Station): BusStation = s.getBusStation()
