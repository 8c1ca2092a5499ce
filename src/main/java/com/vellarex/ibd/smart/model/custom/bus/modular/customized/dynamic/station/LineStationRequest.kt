/*
 * Network helpers for the station map. One loads the line's stations into the fragment's overlay
 * and then picks the station near the user's cached location. The other returns the vehicle
 * positions for a line without going through safeRequest.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station

import com.vellarex.customize.bus.http.bean.DynamicBusPosition
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.model.cache.UserLocationCache

/** 取线路的虚拟站点画到地图上，并选中离用户最近的站 */
internal suspend fun lineStationRequest(req: LineDirectionRequest, frag: DynamicStationMarkerFragment) {
    val response = safeRequest { customBusApiService.getLineStation(req) }
    if (response.isSuccessful) {
        frag.stationMarkerOverlay.setStation(response.data ?: emptyList())
        frag.loadNearStation(UserLocationCache.getLocationLatLng())
    } else {
        frag.showLongToast(response.message)
    }
}

/** 线路上运营车辆的位置 */
internal suspend fun busPositionResponse(lineUuid: String): HttpResponse<List<DynamicBusPosition>> =
    customBusApiService.getDynamicBusPosition(LineUuidRequest(lineUuid))
