/*
 * Holds one line's station list and builds hot and collected station sections from it, exposing
 * each as a state flow. processIntent routes each intent: FilterStationType replaces the list and
 * finds the boarding station's index, FilteredStations searches the list by name, and LoadSection
 * fetches hot or collected station ids from the API. Ids from a successful fetch are kept in
 * hotIds and collectionIds. When the list is later replaced, finished sections are rebuilt from
 * those ids without a new request. Each section in selectStationState passes through Loading and
 * then either a sectionResult value or Error.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.asyncSafeRequest
import com.vellarex.customize.bus.http.http.getCustomBusApiService
import com.vellarex.ibd.base.domain.request.HotStationRequest
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.SelectStationState
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.StationSectionType
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.sectionResult
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.shouldRequestSection
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.withSection
import com.vellarex.customize.bus.http.bean.DynamicUserCollectStationsRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LineSelectStationListViewModel : ViewModel() {
    //所有站点
    private val _stationList = MutableStateFlow<List<Station>>(emptyList())
    val stationList: StateFlow<List<Station>> = _stationList.asStateFlow()

    //选择
    private val _selectStationState = MutableStateFlow(SelectStationState())
    val selectStationState: StateFlow<SelectStationState> = _selectStationState.asStateFlow()

    //最热uuid
    private var hotIds: List<String> = emptyList()

    //收藏uuid
    private var collectionIds: List<String> = emptyList()

    //搜索
    private val _filteredStations = MutableStateFlow<List<Station>>(emptyList())
    val filteredStations: StateFlow<List<Station>> = _filteredStations.asStateFlow()

    //上车站点位置
    private val _upStationIndex = MutableStateFlow(-1)
    /**
     * Stays -1 until FilterStationType runs, and is -1 whenever no station's uuid matches the
     * boarding station.
     */
    val upStationIndex: StateFlow<Int> = _upStationIndex.asStateFlow()

    fun processIntent(intent: LineSelectStationListIntent) {
        when (intent) {
            is LineSelectStationListIntent.LoadSection ->
                loadSection(intent.type, intent.upLineOrDown, intent.lineUuid, intent.force)

            is LineSelectStationListIntent.FilteredStations -> filterStationByName(intent.query)
            is LineSelectStationListIntent.FilterStationType -> filterStationType(intent.stations,intent.upStation)
        }
    }

    private fun filterStationType(stations: List<Station>, upStation: Station?){
        _upStationIndex.value = stations.indexOfFirst { it.stationUuid==upStation?.stationUuid }
        _stationList.value=stations

        // Runs after the list is replaced so finished sections match the new stations.
        recomputeSections()
    }
    private fun filterStationByName(searchQuery: String) {
        // Searches the current full list, so results follow the latest FilterStationType. A
        // station matches on either its name or its English name, ignoring case. An empty query
        // matches every station.
        val list = stationList.value.filter {
            it.stationName.contains(searchQuery, ignoreCase = true) || it.englishName
                .contains(searchQuery, ignoreCase = true)
        }
        _filteredStations.value = list.toList()
    }

    private fun loadSection(
        type: StationSectionType,
        upLineOrDown: String,
        lineUuid: String,
        force: Boolean
    ) {
        val current = when (type) {
            StationSectionType.HOT -> _selectStationState.value.hot
            StationSectionType.COLLECTION -> _selectStationState.value.collection
        }
        // shouldRequestSection uses the section's current state and force to decide whether to
        // fetch. When it says no, nothing changes.
        if (!shouldRequestSection(current, force)) return

        // Set before the coroutine starts, so observers see Loading at once.
        _selectStationState.value = _selectStationState.value.withSection(type, RequestState.Loading())
        viewModelScope.launch {
            when (type) {
                StationSectionType.HOT -> {
                    val response = asyncSafeRequest {
                        getCustomBusApiService().getHotStation(
                            request = HotStationRequest(
                                upLineOrDown, lineUuid
                            )
                        )
                    }.await()
                    if (response.isSuccessful()) {
                        // Successful data that is null gives an empty id list rather than an
                        // error.
                        hotIds = response.getData()?.map { it.lineStationUuid } ?: emptyList()
                        // Uses the station list as it is when the response arrives, so a list
                        // replaced during the request is the one used.
                        _selectStationState.value = _selectStationState.value.withSection(
                            type,
                            sectionResult(_stationList.value, hotIds, false)
                        )
                    } else {
                        // On failure hotIds keeps its earlier value, but the section shows the
                        // error message.
                        _selectStationState.value = _selectStationState.value.withSection(
                            type,
                            RequestState.Error(response.getMessage())
                        )
                    }
                }

                StationSectionType.COLLECTION -> {
                    val response = asyncSafeRequest {
                        getCustomBusApiService().getUserCollectStations(
                            request = DynamicUserCollectStationsRequest(
                                lineUuid
                            )
                        )
                    }.await()
                    if (response.isSuccessful()) {
                        // Same handling as the hot branch: null data gives an empty id list.
                        collectionIds = response.getData()?.map { it.lineStationUuid } ?: emptyList()
                        _selectStationState.value = _selectStationState.value.withSection(
                            type,
                            sectionResult(_stationList.value, collectionIds, false)
                        )
                    } else {
                        // collectionIds keeps its earlier value; only the section state becomes
                        // Error.
                        _selectStationState.value = _selectStationState.value.withSection(
                            type,
                            RequestState.Error(response.getMessage())
                        )
                    }
                }
            }
        }
    }

    /**
     * Rebuilds sections that already finished, using the cached ids, after the station list
     * changes.
     */
    private fun recomputeSections() {
        val stations = _stationList.value
        val current = _selectStationState.value
        var next = current
        // Only Success or Empty sections are rebuilt. A Loading section is filled when its own
        // request returns, and other states are left for loadSection.
        if (current.hot is RequestState.Success || current.hot is RequestState.Empty) {
            next = next.withSection(
                StationSectionType.HOT,
                sectionResult(stations, hotIds, false)
            )
        }
        if (current.collection is RequestState.Success || current.collection is RequestState.Empty) {
            next = next.withSection(
                StationSectionType.COLLECTION, sectionResult(stations, collectionIds, false)

            )
        }
        // Assigns only when at least one section changed.
        if (next != current) _selectStationState.value = next
    }

}
