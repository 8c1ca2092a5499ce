/*
 * Defines the actions the station-selection screen can send: fetch stations for a request, filter
 * them by a text query, or load a line section.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import com.vellarex.customize.bus.http.bean.DynamicSelectSite

sealed class SelectStationIntent {
    data class GetStationList(val date: DynamicSelectSite) : SelectStationIntent()
    data class FilteredStations(val query: String) : SelectStationIntent()
    data class LoadSection(
        val type: StationSectionType,
        val upLineOrDown: String,
        val lineUuid: String,
        val force: Boolean = false
    ) : SelectStationIntent()
}
