/*
 * Actions sent to the station list view model: filter by a text query, load the hot or collection
 * section for a line, or filter a station list given an optional upStation.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.list

import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.StationSectionType

sealed class LineSelectStationListIntent {
    data class FilteredStations(val query: String) : LineSelectStationListIntent()

    /** 请求指定分组（热门 / 收藏）。 */
    data class LoadSection(
        val type: StationSectionType,
        val upLineOrDown: String,
        val lineUuid: String,
        val force: Boolean = false,
    ) : LineSelectStationListIntent()

    data class FilterStationType(val stations: List<Station>, val upStation: Station?) :
        LineSelectStationListIntent()
}
