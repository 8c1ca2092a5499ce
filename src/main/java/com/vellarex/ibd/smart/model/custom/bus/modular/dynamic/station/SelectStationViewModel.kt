/*
 * Backs a station picker: it keeps the stations of one site grouped by the uppercase initial of
 * stationIndex, searches them by name, and loads the hot and saved-station sections from the
 * network. processIntent passes each intent to one private handler. The grouped map in stationList
 * is the pool that search and both sections read, so stations should be loaded before their
 * results mean anything. When the pool is replaced, sections already in Success or Empty are
 * rebuilt from the cached id lists without a new request. Both sections live in one
 * SelectStationState flow, and every update goes through withSection on its current value.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.DynamicUserCollectStationsRequest
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.asyncSafeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.request.HotStationRequest
import com.vellarex.ibd.base.model.base.RequestState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.SortedMap

class SelectStationViewModel : ViewModel() {
    private val _stationList =
        MutableStateFlow<SortedMap<String, List<Station>>>(sortedMapOf())
    val stationList: StateFlow<SortedMap<String, List<Station>>> = _stationList

    private val _sideLetters = MutableStateFlow<List<String>>(emptyList())
    val sideLetters: StateFlow<List<String>> = _sideLetters

    private val _filteredStations = MutableStateFlow<List<Station>>(emptyList())
    val filteredStations: StateFlow<List<Station>> = _filteredStations

    private val _selectStationState = MutableStateFlow(SelectStationState())
    val selectStationState = _selectStationState.asStateFlow()
    /**
     * Ids from the last successful hot response, kept so recomputeSections can rebuild the section
     * when the pool changes without fetching again.
     */
    private var hotIds: List<String> = emptyList()
    private var collectionIds: List<String> = emptyList()

    fun processIntent(intent: SelectStationIntent) {
        when (intent) {
            is SelectStationIntent.GetStationList -> organizeStationListByInitial(intent.date)
            is SelectStationIntent.FilteredStations -> filterStationByName(intent.query)
            is SelectStationIntent.LoadSection -> {
                loadSection(intent.type, intent.upLineOrDown, intent.lineUuid, intent.force)
            }
        }
    }

    /**
     * 按首字母排序
     */
    private fun organizeStationListByInitial(dynamicSelectSite: DynamicSelectSite) {
        val results = ArrayList<Station>()
        for (i in dynamicSelectSite.stations.indices) {
            val item = dynamicSelectSite.stations[i]
            // Only in running mode "1" are stations filtered. A station stays if its stationType
            // equals upOrDown as text, or if upOrDown is 2, which keeps every station. For
            // example, upOrDown 0 drops a station of type "1". Any other running mode keeps all
            // stations.
            if (dynamicSelectSite.runningMode == "1" &&
                dynamicSelectSite.upOrDown.toString() != item.stationType &&
                dynamicSelectSite.upOrDown.toString() != "2"
            ) {
                continue
            }
            results.add(item)
        }
        val map = results.groupBy { item ->
            val firstChar = item.stationIndex.firstOrNull()?.uppercaseChar()
            if (firstChar != null && firstChar.isLetter() && firstChar in 'A'..'Z') {
                firstChar.toString()
            } else {
                "#" // 非字母归入 "#"
            }
        }
        // Each key is a single character, so its offset from 'A' orders the letters. "#" maps to
        // Int.MAX_VALUE and sorts last, so keys C, A and # come out as A, C, #.
        val sorted = map.toSortedMap(compareBy { key ->
            if (key == "#") Int.MAX_VALUE else key[0] - 'A'
        })
        _stationList.value = sorted
        // The side index shares the map's key order, so each letter lines up with its group.
        _sideLetters.value = sorted.keys.toList()
        // The pool has just changed, so any ready section must be rebuilt against it.
        recomputeSections()
    }

    /**
     * 根据站点名称筛选
     */
    private fun filterStationByName(searchQuery: String) {
        // Matches go by group order, then by list order within a group. An empty query matches
        // every station, because contains("") is true.
        val list = stationList.value.values.asSequence()
            .flatten()
            .filter { station ->
                station.stationName.contains(searchQuery, ignoreCase = true) ||
                        station.englishName.contains(searchQuery, ignoreCase = true)
            }
            .toList()
        _filteredStations.value = list
    }

    /** 按分区类型加载热门/收藏站点，请求前先置为 Loading */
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
        // shouldRequestSection decides from the section's current state and the force flag whether
        // to request again.
        if (!shouldRequestSection(current, force)) return
        // Loading is set before the coroutine starts, so the UI sees it at once.
        _selectStationState.value = _selectStationState.value.withSection(
            type,
            RequestState.Loading()
        )
        viewModelScope.launch {
            when (type) {
                StationSectionType.HOT -> {
                    val response =
                        asyncSafeRequest {
                            customBusApiService.getHotStation(
                                HotStationRequest(
                                    upLineOrDown,
                                    lineUuid
                                )
                            )
                        }.await()
                    if (response.isSuccessful) {
                        // Null data counts as no ids. The ids are stored before the section is
                        // built, so later pool changes reuse them.
                        hotIds = response.data?.map { it.lineStationUuid } ?: emptyList()
                        // The state value is read again after await, so an update made to the
                        // other section in the meantime is kept.
                        _selectStationState.value = _selectStationState.value.withSection(
                            type, sectionResult(pool(), hotIds, true)
                        )
                    } else {
                        // On failure the cached ids stay as they were. recomputeSections leaves an
                        // Error section alone.
                        _selectStationState.value = _selectStationState.value.withSection(
                            type, RequestState.Error(response.message)
                        )
                    }
                }

                StationSectionType.COLLECTION -> {
                    val response = asyncSafeRequest {
                        customBusApiService.getUserCollectStations(
                            DynamicUserCollectStationsRequest(lineUuid)
                        )
                    }.await()
                    if (response.isSuccessful) {
                        collectionIds = response.data?.map { it.lineStationUuid } ?: emptyList()
                        _selectStationState.value = _selectStationState.value.withSection(
                            type, sectionResult(pool(), collectionIds, true)
                        )
                    } else {
                        _selectStationState.value = _selectStationState.value.withSection(
                            type, RequestState.Error(response.message)
                        )
                    }
                }
            }
        }
    }

    /** 站点数据池（所有首字母分组的合并列表），供分区计算 */
    private fun pool(): List<Station> = _stationList.value.flatMap { it.value }

    /** pool 变化时重算已就绪的标签区（仅 Success/Empty，其他状态不动） */
    private fun recomputeSections() {
        val p = pool()
        val current = _selectStationState.value
        var s = current
        // A Loading section will be filled by its pending response, and an Error section waits for
        // a new request, so only Success and Empty are rebuilt.
        if (s.hot is RequestState.Success || s.hot is RequestState.Empty) {
            s = s.withSection(StationSectionType.HOT, sectionResult(p, hotIds, true))
        }
        if (current.collection is RequestState.Success || current.collection is RequestState.Empty) {
            s = s.withSection(StationSectionType.COLLECTION, sectionResult(p, collectionIds, true))
        }
        // Skips the write when neither section changed.
        if (s != current) {
            _selectStationState.value = s
        }
    }
}
