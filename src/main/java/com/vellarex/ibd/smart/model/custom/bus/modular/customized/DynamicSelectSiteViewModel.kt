/*
 * Holds the state of the map station picker. initData receives the DynamicSelectSite and publishes
 * areas, stations and, in line mode, a station path through replaying shared flows. It then loads
 * the user's favourite stations before choosing a default. recentSites turns a map-centre position
 * into the nearest station after an area check, and collect adds or removes the current station
 * from favourites and re-emits it with the updated flag. The current selection lives in the replay
 * cache of currentStation, which collect reads back.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.DynamicUserCollectStationsRequest
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.UserCollectStationRequest
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.model.base.RequestState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 选站页当前选中的站点，isCollect 为用户是否已收藏 */
class SelectedSite(val station: Station, val isCollect: Boolean)

/**
 * 灵活公交地图选站页的 viewModel：可选站点、运营区域，拖动地图就近选站，收藏站点
 */
class DynamicSelectSiteViewModel : ViewModel() {

    /**
     * Null until initData runs; recentSites, collect and openSearchPoiStationPage return early
     * while it is null.
     */
    private var site: DynamicSelectSite? = null

    // 用户在本线路收藏的站点
    private val collectUuids = mutableSetOf<String>()

    /** 1 上车 2 下车 */
    var upOrDown = 1
        /**
         * Only initData changes it, by copying site.upOrDown.
         */
        private set

    /**
     * Reports the outcome of recentSites: Error with a message when the centre is outside every
     * area, Success when a station was chosen.
     */
    private val _loadingStatus = MutableStateFlow<RequestState<String>>(RequestState.Idle)
    val loadingStatus: StateFlow<RequestState<String>> = _loadingStatus.asStateFlow()

    private val _collectInitStatus = MutableStateFlow<RequestState<String>>(RequestState.Idle)
    val collectInitStatus: StateFlow<RequestState<String>> = _collectInitStatus.asStateFlow()

    /**
     * Has no replay, so the Loading, Success and Error results from collect reach only collectors
     * subscribed at that moment.
     */
    private val _currentStationCollect = MutableSharedFlow<RequestState<String>>()
    val currentStationCollect: SharedFlow<RequestState<String>> = _currentStationCollect.asSharedFlow()

    /**
     * A replay of one lets a collector that subscribes late still get the latest list; the area,
     * line and current-station flows below work the same way.
     */
    private val _stationList = MutableSharedFlow<List<Station>>(replay = 1)
    val stationList: SharedFlow<List<Station>> = _stationList.asSharedFlow()

    private val _areaSharedFlow = MutableSharedFlow<List<List<LatLng>>>(replay = 1)
    val areaSharedFlow: SharedFlow<List<List<LatLng>>> = _areaSharedFlow.asSharedFlow()

    private val _lineShared = MutableSharedFlow<List<LatLng>>(replay = 1)
    val lineShared: SharedFlow<List<LatLng>> = _lineShared.asSharedFlow()

    private val _currentStation = MutableSharedFlow<SelectedSite>(replay = 1)
    val currentStation: SharedFlow<SelectedSite> = _currentStation.asSharedFlow()

    fun initData(site: DynamicSelectSite) {
        this.site = site
        upOrDown = site.upOrDown
        viewModelScope.launch {
            _areaSharedFlow.emit(site.allStationPoints)
            _stationList.emit(site.stations)
            // 线路模式（runningMode 1）沿站点连线
            if (site.runningMode == "1") _lineShared.emit(site.stations.map { it.getLatLng() })
            // Favourites load before the default station is picked, so the default's isCollect
            // flag reflects them.
            val response = safeRequest { customBusApiService.getUserCollectStations(DynamicUserCollectStationsRequest(site.lineUuid)) }
            if (response.isSuccessful) {
                // A null data list adds nothing. On failure the set stays empty, but the default
                // below is still picked with isCollect false. An empty station list picks nothing.
                collectUuids.addAll(response.data.orEmpty().map { it.lineStationUuid })
                _collectInitStatus.value = RequestState.Success("")
            } else {
                _collectInitStatus.value = RequestState.Error(response.message)
            }
            // 上车选当前乘车站，否则选第一个可选站
            (site.upStation?.takeIf { upOrDown == 1 } ?: site.stations.firstOrNull())?.let { updateCurrentStation(it) }
        }
    }

    fun updateCurrentStation(station: Station) {
        // isCollect is worked out from collectUuids at the moment of emission.
        viewModelScope.launch { _currentStation.emit(SelectedSite(station, station.stationUuid in collectUuids)) }
    }

    /**
     * 地图中心移到 latLng 后选离它最近的站；不在运营区域内时不选
     */
    fun recentSites(latLng: LatLng) {
        val current = site ?: return
        // With no areas the check is skipped; otherwise the point must fall inside at least one
        // polygon.
        if (current.allStationPoints.isNotEmpty() && current.allStationPoints.none { inArea(latLng, it) }) {
            _loadingStatus.value = RequestState.Error("所选位置不在运营区域内")
            return
        }
        // Picks the nearest station by straight-line distance in metres; an empty station list
        // chooses nothing and leaves loadingStatus as it was.
        current.stations.minByOrNull { AMapUtils.calculateLineDistance(latLng, it.getLatLng()) }?.let {
            _loadingStatus.value = RequestState.Success("")
            updateCurrentStation(it)
        }
    }

    fun addUserStationCollect() = collect(true)

    fun cancelUserStationCollect() = collect(false)

    private fun collect(add: Boolean) {
        // Acts on the station in currentStation's replay cache; nothing happens before a station
        // is selected or while site is null.
        val selected = _currentStation.replayCache.firstOrNull() ?: return
        val lineUuid = site?.lineUuid ?: return
        viewModelScope.launch {
            _currentStationCollect.emit(RequestState.Loading())
            val request = UserCollectStationRequest(lineUuid, selected.station.stationUuid)
            val response = safeRequest {
                if (add) customBusApiService.addUserCollectStation(request) else customBusApiService.cancelUserCollectStation(request)
            }
            if (response.isSuccessful) {
                if (add) collectUuids.add(selected.station.stationUuid) else collectUuids.remove(selected.station.stationUuid)
                _currentStationCollect.emit(RequestState.Success(if (add) "收藏成功" else "已取消收藏"))
                // Re-emitting the same station recomputes isCollect from the updated set, so the
                // view sees the new flag.
                updateCurrentStation(selected.station)
            } else {
                _currentStationCollect.emit(RequestState.Error(response.message))
            }
        }
    }

    /** 搜索地点页：运营区域与可选站点随页带过去，选中的地点以 latLng 交回 */
    fun openSearchPoiStationPage(): Bundle? {
        // Returns null before initData; otherwise the areas go under object and the stations under
        // object2, both as JSON.
        val current = site ?: return null
        return Bundle().apply {
            putString("title", "搜索站点")
            putString("className", SearchSitesFragment::class.java.name)
            putString("object", Gson().toJson(current.allStationPoints))
            putString("object2", Gson().toJson(current.stations))
        }
    }

    /** 射线法判断点是否在多边形内 */
    private fun inArea(point: LatLng, polygon: List<LatLng>): Boolean {
        var inside = false
        // j trails i by one and starts at the last vertex, so the closing edge from the last
        // vertex to the first is included.
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            // Toggles on each edge that straddles the point's latitude and crosses that latitude
            // east of the point. Edges with equal latitudes fail the first test, so the division
            // never runs with a zero denominator. With corners (lat, lng) (0,0), (0,10), (10,10),
            // (10,0), point (5,5) crosses only the edge at longitude 10 and is inside; (5,15)
            // crosses none and is outside.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude) &&
                point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude
            ) inside = !inside
            j = i
        }
        return inside
    }
}
