package com.vellarex.customize.bus.http.bean

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.vellarex.ibd.base.model.util.toDoubleSafely

fun BusStation.getLatLng(): LatLng = LatLng(latitude.toDoubleSafely(), longitude.toDoubleSafely())

fun LatLng.getLatLngPoint(): LatLonPoint = LatLonPoint(latitude, longitude)

fun LatLonPoint.getLatLng(): LatLng = LatLng(latitude, longitude)

fun getLatLng(p: PointLatLng): LatLng = p.getLatLng()
