/*
 * Drives the flexible-bus home page. loadData fetches every line group and caches all their lines.
 * It then asks the server for the line nearest the user within the group named pageName and hands
 * it to loadLine, while the menu loads in parallel. loadLine fetches stations and operation areas
 * together and publishes a DynamicLineHomeModel through loadingStatus, which updateCurrentStation
 * and openSelectSitePage read synchronously, so both depend on a Success having arrived.
 * currentLine and directionType are shared by switchDirection, trip polling and the bundle
 * builders.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.InformationMenuRequest
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.LineDirectionParams
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.asyncSafeRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.NetworkHelper
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.request.NearDynamicLineRequest
import com.vellarex.ibd.base.domain.response.LinesByPublishTabNameResp
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.SwitchAreaFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 灵活公交区域首页的页面数据：当前线路（或区域）名、运营时间、运行方式（"1" 线路，"2" 区域）、
 * 是否有专车，运营区域各多边形的顶点与站点（全部/上车/下车）
 */
data class DynamicLineHomeModel(
    val lineName: String,
    val operationTime: String,
    val runningMode: String,
    val whetherThereIsASpecialCar: Boolean,
    val areaList: List<List<LatLng>>,
    val station: List<Station>,
    val upStation: List<Station>,
    val downStation: List<Station>,
)

/**
 * 灵活公交区域首页（DynamicLineHomeFragment）的 viewModel：页面（pageName）下离用户最近的线路，
 * 其站点与运营区域、当前上车站与附近站点、菜单、正在进行的行程与线路方向
 */
class DynamicLineHomeViewModel : ViewModel() {

    // 页面下各线路分组里的线路
    private val cacheLines = mutableListOf<DynamicCarLinesResponse>()

    // 当前线路
    private var currentLine: DynamicCarLinesResponse? = null

    // 当前方向："1" 上行，"2" 下行
    private var directionType = "1"

    /**
     * Starts as Loading; as a StateFlow it keeps only the latest state, which the station and page
     * helpers below read directly.
     */
    private val _loadingStatus = MutableStateFlow<RequestState<DynamicLineHomeModel>>(RequestState.Loading())
    val loadingStatus: StateFlow<RequestState<DynamicLineHomeModel>> = _loadingStatus.asStateFlow()

    /**
     * replay 1 lets a collector that subscribes after the menu arrives still receive it; the same
     * holds for the two station flows below.
     */
    private val _menuState = MutableSharedFlow<List<InformationMenuResponse>>(replay = 1)
    val menuState: SharedFlow<List<InformationMenuResponse>> = _menuState.asSharedFlow()

    private val _currentStation = MutableSharedFlow<Station>(replay = 1)
    val currentStation: SharedFlow<Station> = _currentStation.asSharedFlow()

    private val _nearStation = MutableSharedFlow<List<Station>>(replay = 1)
    val nearStation: SharedFlow<List<Station>> = _nearStation.asSharedFlow()

    /** 当前线路上我正在进行的行程（登录后轮询） */
    private val _orderInfoResp = MutableSharedFlow<List<OrderInfoResp>>(replay = 1)
    val orderInfoResp: SharedFlow<List<OrderInfoResp>> = _orderInfoResp.asSharedFlow()

    /** 换向后的方向 */
    private val _switchDirectionType = MutableSharedFlow<String>()
    /**
     * With no replay or buffer, a direction emitted while nothing collects is dropped, and emit
     * waits for any active collectors.
     */
    val switchDirectionType: SharedFlow<String> = _switchDirectionType.asSharedFlow()

    private var polling: Job? = null

    fun loadData(pageName: String) {
        viewModelScope.launch {
            // Lines from every group are cached, not only pageName's, so requestLineStation can
            // often resolve a line without a network call.
            NetworkHelper.executeRequest(
                block = { NetworkHelper.apiService.getDynamicLineTagList() },
                onLoadingStart = { _loadingStatus.value = RequestState.Loading() },
                onError = { _, msg -> _loadingStatus.value = RequestState.Error(msg) },
                onSuccess = { groups ->
                    cacheLines.clear()
                    groups.forEach { cacheLines.addAll(it.lineArray.orEmpty()) }
                    val uuids = groups.firstOrNull { it.tagName == pageName }?.lineArray.orEmpty().map { it.lineUuid }
                    if (uuids.isEmpty()) {
                        // Groups A with lines l1, l2 and B with l3 and pageName B give uuids [l3];
                        // no matching group, or one with no lines, ends here with an error.
                        _loadingStatus.value = RequestState.Error("未找到线路")
                        return@executeRequest
                    }
                    nearLine(uuids)
                }
            )
        }
        // Separate coroutine, so the menu loads alongside the lines; its errors are ignored,
        // leaving menuState without a value.
        viewModelScope.launch {
            NetworkHelper.executeRequest(
                block = { NetworkHelper.apiService.getInformationMenu(InformationMenuRequest(groupCode = "WYGJ01")) },
                onError = { _, _ -> },
                onSuccess = { _menuState.emit(it) }
            )
        }
    }

    /** 页面下离用户最近的线路 */
    private suspend fun nearLine(uuids: List<String>) {
        val point = UserLocationCache.getLocationLatLng()
        // The request takes latitude, uuids, then longitude, each coordinate as a string.
        val request = NearDynamicLineRequest(point.latitude.toString(), uuids, point.longitude.toString())
        NetworkHelper.executeRequest(
            block = { NetworkHelper.apiService.nearDynamicLine(request) },
            onError = { _, msg -> _loadingStatus.value = RequestState.Error(msg) },
            onSuccess = { loadLine(it.lineBasicInfoDto) }
        )
    }

    /**
     * 运营区域页选中的线路
     */
    suspend fun requestLineStation(lineInfo: LinesByPublishTabNameResp.GroupLine.LineInfo) {
        // The cache is checked first; only on a miss is the line fetched, taking the first
        // returned entry.
        val line = cacheLines.firstOrNull { it.lineUuid == lineInfo.lineUuid }
            ?: safeRequest { customBusApiService.getDynamicCarLines(LineUuidRequest(lineInfo.lineUuid)) }.data?.firstOrNull()
        if (line == null) {
            _loadingStatus.value = RequestState.Error("未找到线路")
            return
        }
        // A line chosen here always starts on direction "1", while the nearLine path keeps the
        // current direction.
        directionType = "1"
        loadLine(line)
    }

    /** 线路的站点与运营区域，两者都成功才给出页面数据 */
    private suspend fun loadLine(line: DynamicCarLinesResponse) {
        _loadingStatus.value = RequestState.Loading()
        // Set before the requests, so switchDirection and polling use this line even if loading it
        // then fails.
        currentLine = line
        val params = LineDirectionParams(listOf(LineDirectionRequest(line.lineUuid, directionType)))
        // Both requests start before either is awaited, so they run concurrently; the await order
        // does not change the result.
        val stationDeferred = asyncSafeRequest { NetworkHelper.apiService.getLineArrayStation(params) }
        val areaDeferred = asyncSafeRequest { NetworkHelper.apiService.getOperationArea(line.lineUuid) }
        val areaResponse = areaDeferred.await()
        val stationResponse = stationDeferred.await()
        if (!stationResponse.isSuccessful || !areaResponse.isSuccessful) {
            // Either failure gives Error; when both fail, the station message wins.
            _loadingStatus.value = RequestState.Error(if (!stationResponse.isSuccessful) stationResponse.message else areaResponse.message)
            return
        }
        val lineStation = stationResponse.data!!.flatMap { it.lineStationList }
        // 与 DynamicLineV2ViewModel 相同：类型 "2" 上下车皆可，"0"/"3" 仅上车，"1"/"4" 仅下车
        val up = lineStation.filter { it.stationType == "0" || it.stationType == "2" || it.stationType == "3" }
        // A type "2" station lands in both lists, so up and down can overlap; stations of other
        // types stay only in station.
        val down = lineStation.filter { it.stationType == "1" || it.stationType == "2" || it.stationType == "4" }
        // Areas of dispatch type "2" are skipped. Each other shape's string is split on semicolons
        // into lng,lat pairs with blanks dropped, so "120.1,30.2;120.3,30.4;" gives
        // LatLng(30.2,120.1) and LatLng(30.4,120.3). Shapes with no points are removed.
        val areaList = areaResponse.data!!.flatMap { area ->
            area.dispatchAreaList.orEmpty().filter { it.dispatchAreaType != "2" }.map { shape ->
                shape.tbaLngLat.split(";").filter { it.isNotBlank() }.map {
                    // The pair is longitude first, so it is swapped for LatLng; a pair without a
                    // comma throws IndexOutOfBoundsException.
                    val (lng, lat) = it.split(",")
                    LatLng(lat.toDoubleSafely(), lng.toDoubleSafely())
                }
            }.filter { it.isNotEmpty() }
        }
        _loadingStatus.value = RequestState.Success(
            DynamicLineHomeModel(
                lineName = line.lineName,
                operationTime = "运营时间：${line.upFirstBusTime}~${line.upLastBusTime}",
                runningMode = line.runningMode,
                whetherThereIsASpecialCar = line.enableSpecialBus == "1",
                areaList = areaList,
                station = lineStation,
                upStation = up,
                downStation = down,
            )
        )
        // Trips are fetched once after every successful load, whether or not polling is active.
        pollTrips()
    }

    /** 换向：按另一方向重新取站点 */
    suspend fun switchDirection() {
        // With no line loaded, nothing happens and no direction is emitted.
        val line = currentLine ?: return
        directionType = if (directionType == "1") "2" else "1"
        loadLine(line)
        // Emitted after loadLine returns, also when that load ended in Error.
        _switchDirectionType.emit(directionType)
    }

    /**
     * 页面可见时每 30 秒取一次正在进行的行程
     */
    fun setPollingActive(active: Boolean) {
        // The old loop is cancelled first, so repeated true calls never leave two loops running.
        polling?.cancel()
        polling = null
        if (!active) return
        polling = viewModelScope.launch {
            while (true) {
                pollTrips()
                // The loop has no exit condition of its own; cancelling the job, here or through
                // viewModelScope, stops it.
                delay(30_000)
            }
        }
    }

    private suspend fun pollTrips() {
        val line = currentLine ?: return
        // Logged-out users make no request, and the last emitted trip list stays in the replay
        // cache.
        if (!UserLoginCache.isLogin()) return
        val response = safeRequest { customBusApiService.getUserDynamicTrips(LineUuidRequest(line.lineUuid)) }
        // A failed request leaves the previous trip list in place.
        if (response.isSuccessful) _orderInfoResp.emit(response.data.orEmpty())
    }

    /**
     * 按与给定坐标（默认用户位置）的距离排序上车站，最近的为当前乘车站，前十个为附近站点
     */
    fun updateCurrentStation(latLng: LatLng? = null) {
        // Does nothing until loadingStatus holds a Success.
        val data = (loadingStatus.value as? RequestState.Success<DynamicLineHomeModel>)?.data ?: return
        val point = latLng ?: UserLocationCache.getLocationLatLng()
        // Sorted by straight-line distance in metres from AMapUtils; for stations 300 m and 80 m
        // away, the 80 m one comes first.
        val sorted = data.upStation.sortedBy {
            AMapUtils.calculateLineDistance(point, LatLng(it.lat.toDoubleSafely(), it.lng.toDoubleSafely()))
        }
        // An empty up list emits nothing, so the previous current station stays.
        if (sorted.isEmpty()) return
        viewModelScope.launch {
            _currentStation.emit(sorted.first())
            // take(10) returns all stations when there are fewer than ten, and the nearest also
            // heads nearStation.
            _nearStation.emit(sorted.take(10))
        }
    }

    /**
     * Sets the current station directly and leaves nearStation untouched.
     */
    fun updateCurrentStation(station: Station) {
        viewModelScope.launch {
            _currentStation.emit(station)
        }
    }

    fun openSelectAreaPage(): Bundle {
        val data = Bundle()
        // lineUuid is added only when a line is loaded; the other keys always are.
        currentLine?.lineUuid?.let { data.putString("lineUuid", it) }
        data.putString("title", "运营区域")
        data.putString("onResultType", "SwitchOperationArea")
        data.putString("className", SwitchAreaFragment::class.java.name)
        return data
    }

    /** 预约行程列表：当前线路上我的行程 */
    fun openAppointmentPage(): Bundle {
        val data = Bundle()
        data.putString("lineUuid", currentLine?.lineUuid ?: "")
        return data
    }

    /**
     * 选站页入参：上车（1）列出上车站，下车（2）列出当前上车站之外的下车站
     */
    fun openSelectSitePage(upOrDown: Int): DynamicSelectSite {
        val data = (loadingStatus.value as? RequestState.Success<DynamicLineHomeModel>)?.data
        // Read from the replay cache, so it is null until a current station has been emitted.
        val current = _currentStation.replayCache.firstOrNull()
        // The current boarding station is removed by uuid, so it is not offered again as the
        // destination.
        val down = data?.downStation.orEmpty().filter { it.stationUuid != current?.stationUuid }
        // The first argument joins line uuid and direction, for example "L1:2", and starts with
        // the colon when no line is loaded. upOrDown 1 lists up stations; any other value lists
        // the filtered down stations.
        return DynamicSelectSite(
            "${currentLine?.lineUuid ?: ""}:$directionType",
            upOrDown,
            // 同 DynamicLineV2ViewModel 交 "3"：站已按上下车分好，选站列表不再按 stationType 筛
            "3",
            directionType,
            current,
            if (upOrDown == 1) data?.upStation.orEmpty() else down,
            data?.areaList.orEmpty(),
            data?.upStation.orEmpty(),
            down,
        )
    }

    /**
     * 下单页参数：页面参数加上上车站（当前乘车站）、目的地、线路与车型（"1" 拼车，"2" 专车）
     */
    fun openOrderPage(args: Bundle, lineInfo: String, station: Station): Bundle {
        // Bundle(args) copies the page's entries into a new bundle, so args itself is left
        // unchanged.
        val bundle = Bundle(args)
        // Gson writes the text null when there is no current station.
        bundle.putString("upStation", Gson().toJson(_currentStation.replayCache.firstOrNull()))
        bundle.putString("downStation", Gson().toJson(station))
        bundle.putString("LineBaseInfo", Gson().toJson(currentLine))
        bundle.putString("type", lineInfo)
        bundle.putString("upLineOrDown", directionType)
        return bundle
    }
}
