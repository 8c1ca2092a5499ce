/*
 * Holds two independent request states for the hot and collection station lists, both defaulting
 * to Idle.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.base.RequestState

data class SelectStationState(
    val hot: RequestState<List<Station>> = RequestState.Idle,
    val collection: RequestState<List<Station>> = RequestState.Idle
)
