/*
 * Maps a tab index to a station section, reads or swaps that section's RequestState inside
 * SelectStationState, and builds an Empty or Success result from a station pool filtered by ids; a
 * load should run only when forced or when the section is still Idle.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.base.RequestState

fun sectionByIndex(index: Int): StationSectionType? =
    StationSectionType.entries.find { it.index == index }

fun shouldRequestSection(current: RequestState<List<Station>>, force: Boolean): Boolean =
    force || current == RequestState.Idle

fun sectionViewState(selectedIndex: Int, state: SelectStationState): RequestState<List<Station>> = when (sectionByIndex(selectedIndex)) {
    StationSectionType.HOT -> state.hot
    StationSectionType.COLLECTION -> state.collection
    null -> RequestState.Idle
}

fun SelectStationState.withSection(type: StationSectionType, newState: RequestState<List<Station>>): SelectStationState =
    when (type) {
        StationSectionType.HOT -> copy(hot = newState)
        StationSectionType.COLLECTION -> copy(collection = newState)
    }

fun intersectStationIds(pool: List<Station>, ids: List<String>?, preserveServerOrder: Boolean): List<Station> {
    if (ids.isNullOrEmpty() || pool.isEmpty()) return emptyList()
    val byUuid = pool.associateBy { it.stationUuid }
    // With server order the result follows ids and skips unknown ones; otherwise it follows pool
    // order. For example, pool [A,B,C] with ids [C,A] gives [C,A] or [A,C].
    val ordered = if (preserveServerOrder) {
        ids.mapNotNull { byUuid[it] }
    } else {
        val set = ids.toHashSet()
        pool.filter { it.stationUuid in set }
    }
    // Repeated ids or repeated pool uuids collapse to the first station for each uuid.
    return ordered.distinctBy { it.stationUuid }
}

fun sectionResult(pool: List<Station>, ids: List<String>?, preserveServerOrder: Boolean): RequestState<List<Station>> {
    val result = intersectStationIds(pool, ids, preserveServerOrder)
    return if (result.isEmpty()) RequestState.Empty() else RequestState.Success(result)
}
