package com.vellarex.customize.bus.http.bean

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.vellarex.ibd.base.model.util.toDoubleSafely

fun DispatchArea.getLatLng(): LatLng {
    return LatLng(lat.toDoubleSafely(), lng.toDoubleSafely())
}

fun DynamicBusPosition.getLatLng(): LatLng {
    return LatLng(lat.toDoubleSafely(), lng.toDoubleSafely())
}

fun Station.getBusStation(): BusStation {
    // Fields are passed by position: stationUuid fills both the second and fifth argument, and the
    // last five are empty strings.
    return BusStation(lat, stationUuid, lng, seq, stationUuid, stationName, "", "", "", "", "")
}

fun PoiItem.toStation(): Station {
    // The POI's coordinates are turned into strings and its title becomes the station name, while
    // the fourth argument is null and the rest are empty.
    return Station("", latLonPoint.latitude.toString(), latLonPoint.longitude.toString(), null, "", "", title, "", "", "", "", "", "", "")
}

fun PointLatLng.getTrace(): Trace {
    return Trace(lat, lng, "", "")
}

fun PointLatLng.getLatLng(): LatLng {
    return LatLng(lat?.toDoubleSafely() ?: 0.0, lng?.toDoubleSafely() ?: 0.0)
}

fun Station.getLatLng(): LatLng {
    return LatLng(lat?.toDoubleSafely() ?: 0.0, lng?.toDoubleSafely() ?: 0.0)
}

fun Point.getLatLng(): LatLng {
    return LatLng(lat.toDoubleSafely(), lng.toDoubleSafely())
}

val Station.latLng: LatLng @JvmName("latLngOf") get() = getLatLng()
