/*
 * Loads one group of dynamic bus lines with its stations and operating areas, and publishes the
 * result through flows for the page to collect. loadData fetches and caches every line group and
 * picks one by name. lineUuidLoadData instead picks the cached group that holds the line nearest
 * the user, so loadData must have filled the cache first. Both paths end in requestLineStation,
 * which stores currentGroup and fills loadingStatus. Station selection, the operating-time check
 * and order assembly all read that Success value or currentGroup. The current boarding station
 * lives in the replay cache of currentStation, which both site selection and order assembly read
 * and overwrite.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.DynamicLineHomeData
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.InformationMenuRequest
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.LineDirectionParams
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.PageTagInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.asyncSafeRequest
import com.vellarex.customize.bus.http.http.NetworkHelper
import com.vellarex.ibd.base.domain.request.NearDynamicLineRequest
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.SwitchAreaFragment
import java.time.LocalTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 动态公交页面viewModel
 */
class DynamicLineV2ViewModel: ViewModel() {

    // 缓存的线路分组信息
    private val cacheLineGroup = mutableListOf<PageTagInfo>()

    // 当前线路的信息
    private var currentGroup: PageTagInfo? = null

    /**
     * Holds the page's main data and starts as Loading. Other methods cast its Success value to
     * read stations and areas, so they only give results after requestLineStation succeeds.
     */
    private val _loadingStatus = MutableStateFlow<RequestState<DynamicLineHomeData>>(RequestState.Loading())
    val loadingStatus: StateFlow<RequestState<DynamicLineHomeData>> = _loadingStatus.asStateFlow()

    /**
     * With a replay of one, a collector that subscribes after the menu arrives still receives the
     * latest list.
     */
    private val _menuState = MutableSharedFlow<List<InformationMenuResponse>>(replay = 1)
    val menuState: SharedFlow<List<InformationMenuResponse>> = _menuState.asSharedFlow()

    /**
     * Its single-entry replay cache serves as the stored boarding station: openSelectSitePage and
     * openOrderPage read replayCache directly, and each emit replaces it.
     */
    private val _currentStation = MutableSharedFlow<Station>(replay = 1)
    val currentStation: SharedFlow<Station> = _currentStation.asSharedFlow()

    /**
     * Carries up to ten boarding stations, sorted nearest first.
     */
    private val _nearStation = MutableSharedFlow<List<Station>>(replay = 1)
    val nearStation: SharedFlow<List<Station>> = _nearStation.asSharedFlow()

    /**
     * Tracks only the progress of requestLineStation, with an empty string as the success payload.
     * Unlike loadingStatus it starts as Idle.
     */
    private val _loadState = MutableStateFlow<RequestState<String>>(RequestState.Idle)
    val loadState: StateFlow<RequestState<String>> = _loadState.asStateFlow()

    /**
     * If no group has a tagName equal to pageName, requestLineStation receives null, and both
     * state flows become the "line not found" error.
     */
    fun loadData(pageName: String) {
        viewModelScope.launch {
            // On success the cache is cleared before it is refilled, so repeated calls replace the
            // groups instead of adding duplicates.
            NetworkHelper.executeRequest(
                block = { NetworkHelper.apiService.getDynamicLineTagList() },
                onLoadingStart = { _loadingStatus.value = RequestState.Loading() },
                onError = { _, msg -> _loadingStatus.value = RequestState.Error(msg) },
                onSuccess = { groups ->
                    cacheLineGroup.clear()
                    cacheLineGroup.addAll(groups)
                    requestLineStation(groups.firstOrNull { it.tagName == pageName })
                }
            )
        }
    }

    /**
     * 根据线路UUID搜索附近的线路
     */
    suspend fun lineUuidLoadData(uuids: List<String>) {
        // The user's cached location is sent as the search origin, as strings.
        val point = UserLocationCache.getLocationLatLng()
        val request = NearDynamicLineRequest(
            latitude = point.latitude.toString(),
            lineUuids = uuids,
            longitude = point.longitude.toString()
        )
        // The response names a single line. The matching group is looked up in cacheLineGroup, so
        // an empty cache leads to the "line not found" error.
        NetworkHelper.executeRequest(
            block = { NetworkHelper.apiService.nearDynamicLine(request) },
            onLoadingStart = { _loadingStatus.value = RequestState.Loading() },
            onError = { _, msg -> _loadingStatus.value = RequestState.Error(msg) },
            onSuccess = { response ->
                val nearLineItem = response.lineBasicInfoDto
                val foundGroup = cacheLineGroup.firstOrNull { group ->
                    val lineArray = group.lineArray.orEmpty()
                    // When a line appears in more than one group, the first group in cache order
                    // wins.
                    lineArray.any { it.lineUuid == nearLineItem.lineUuid }
                }
                requestLineStation(foundGroup)
            }
        )
    }

    /**
     * Sets currentGroup, then fetches line stations and operating areas at the same time. Only
     * when both requests succeed does it build a DynamicLineHomeData and publish it as Success. A
     * null group ends at once with the not-found error on both flows.
     */
    suspend fun requestLineStation(foundGroup: PageTagInfo?) {
        _loadState.value = RequestState.Loading()
        if (foundGroup == null) {
            _loadState.value = RequestState.Error("未找到线路")
            _loadingStatus.value = RequestState.Error("未找到线路")
            return
        }
        // currentGroup is set before the requests, so it points at this group even if they fail.
        // Later methods read it regardless.
        currentGroup = foundGroup
        // Each line is requested with the direction code "1". The non-null assertion requires the
        // group's lineArray to be present.
        val lineUuids = foundGroup.lineArray!!.map { LineDirectionRequest(it.lineUuid, "1") }
        val lineDirectionParams = LineDirectionParams(lineUuids)
        // Both deferred requests start before either is awaited, so they run concurrently. The
        // order of the two awaits does not change the total wait.
        val lineStationDeferred = asyncSafeRequest { NetworkHelper.apiService.getLineArrayStation(lineDirectionParams) }
        val lineUuidStr = lineDirectionParams.lineDirectionParams.joinToString(",") { it.lineUuid }
        // The area endpoint takes the line ids comma-joined: lines "a" and "b" give "a,b".
        val areaDeferred = asyncSafeRequest { NetworkHelper.apiService.getOperationArea(lineUuidStr) }
        val areaResponse = areaDeferred.await()
        val lineStationResponse = lineStationDeferred.await()
        // A partial success builds nothing and goes to the error branch.
        if (lineStationResponse.isSuccessful && areaResponse.isSuccessful) {
            val lineStation = lineStationResponse.data!!.flatMap { it.lineStationList }
            // Type "2" passes both filters, so such a station is in both up and down. "3" lands
            // only in up and "4" only in down. Any other type stays only in the full station list.
            val up = lineStation.filter { it.stationType == "0" || it.stationType == "2" || it.stationType == "3" }
            val down = lineStation.filter { it.stationType == "1" || it.stationType == "2" || it.stationType == "4" }
            // 坐标串格式为 "经度,纬度;经度,纬度"，类型为 "2" 的调度区域不参与展示
            val latLngList = areaResponse.data!!.flatMap { area ->
                area.dispatchAreaList.orEmpty().filter { it.dispatchAreaType != "2" }.map { dispatchArea ->
                    dispatchArea.tbaLngLat.split(";").filter { it.isNotBlank() }.map {
                        // Destructuring takes the first two comma parts as longitude then
                        // latitude: "120.1,30.2" becomes LatLng(30.2, 120.1). A segment without a
                        // comma makes this throw, and extra parts are ignored.
                        val (lng, lat) = it.split(",")
                        LatLng(lat.toDoubleSafely(), lng.toDoubleSafely())
                    }
                }.filter { it.isNotEmpty() }
            }
            // Operating times come only from the first line in the group, and a missing value
            // becomes an empty string. "06:30" and "22:00" give "(运营时间:06:30~22:00)".
            val upFirstBusTime = currentGroup?.lineArray?.firstOrNull()?.upFirstBusTime ?: ""
            val upLastBusTime = currentGroup?.lineArray?.firstOrNull()?.upLastBusTime ?: ""

            val model = DynamicLineHomeData(
                theLine = currentGroup?.tagName ?: "",
                busTime = "(运营时间:$upFirstBusTime~${upLastBusTime})",
                whetherToSwitchType = false,
                operationArea = "",
                lineType = "3",
                areaList = latLngList,
                station = lineStation,
                upStation = up,
                downStation = down
            )
            // loadState is set before loadingStatus on success.
            _loadState.value = RequestState.Success("")
            _loadingStatus.value = RequestState.Success(model)
        } else {
            // If both requests fail, the area message is written second and overwrites the
            // line-station message on both flows.
            if (!lineStationResponse.isSuccessful) {
                _loadState.value = RequestState.Error(lineStationResponse.message)
                _loadingStatus.value = RequestState.Error(lineStationResponse.message)
            }
            if (!areaResponse.isSuccessful) {
                _loadState.value = RequestState.Error(areaResponse.message)
                _loadingStatus.value = RequestState.Error(areaResponse.message)
            }
        }
    }

    /**
     * Errors are ignored, so menuState keeps its last replayed list, or none if nothing has
     * arrived.
     */
    fun loadMenu(versionCode: Int) {
        viewModelScope.launch {
            val request = InformationMenuRequest(groupCode = "WYGJ01")
            NetworkHelper.executeRequest(
                block = { NetworkHelper.apiService.getInformationMenu(request) },
                onError = { _, _ -> },
                onSuccess = { menus -> _menuState.emit(menus) }
            )
        }
    }

    /**
     * 按与给定坐标的距离排序上车站，更新当前乘车站和附近站点
     * @whetherToSwitchType 是否通过切换运营区域，重新定位选择站点
     */
    private fun selectedSite(latLng: LatLng,whetherToSwitchType: Boolean = false) {
        // The method acts only when loadingStatus holds Success; otherwise nothing is emitted.
        val data = (loadingStatus.value as? RequestState.Success<DynamicLineHomeData>)?.data
        // The guard checks the full station list, but the sorting below uses only upStation.
        data?.station?.takeIf { it.isNotEmpty() }?.let { allStations ->
            val upStations = data.upStation
            // Boarding stations are ordered by AMapUtils straight-line distance, nearest first.
            val sortedNearest = upStations.sortedBy {
                AMapUtils.calculateLineDistance(
                    latLng,
                    LatLng(it.lat.toDoubleSafely(), it.lng.toDoubleSafely())
                )
            }
            // Each emission runs in its own coroutine and replaces the replay cache of its flow.
            if(sortedNearest.isNotEmpty()) {
                viewModelScope.launch {
                    _currentStation.emit(sortedNearest.first())
                }
                viewModelScope.launch {
                    // take(10) gives fewer entries when fewer boarding stations exist.
                    _nearStation.emit(sortedNearest.take(10))
                }
            }
        }
    }

    /**
     * 更新当前乘车站
     */
    fun updateCurrentStation(latLng: LatLng?=null) {
        // An explicit coordinate takes precedence; otherwise the cached user location is used.
        if(latLng != null) {
            selectedSite(latLng)
        } else {
            val point = UserLocationCache.getLocationLatLng()
            selectedSite(point)  // 根据坐标比较站点距离，更新起点站
        }
    }

    /**
     * Sets the boarding station directly, with no distance sorting.
     */
    fun updateCurrentStation(station: Station) {
        viewModelScope.launch {
            _currentStation.emit(station)
        }
    }

    /**
     * Builds the arguments for the operating-area selection page. The lineUuid key is present only
     * when currentGroup has a first line.
     */
    fun openSelectAreaPage(): Bundle {
        val data = Bundle()
        currentGroup?.lineArray?.firstOrNull()?.lineUuid?.let { data.putString("lineUuid", it) }
        data.putString("title", "运营区域")
        data.putString("onResultType","SwitchOperationArea")
        data.putString("className", SwitchAreaFragment::class.java.name)
        return data
    }

    /**
     * 打开乘车站选择页
     */
    fun openSelectSitePage(upOrDown: Int): SelectSiteResult {
        // Before the data has loaded, the result carries null data.
        if (_loadingStatus.value is RequestState.Success<DynamicLineHomeData>) {
            val data = (_loadingStatus.value as RequestState.Success<DynamicLineHomeData>).data
            // 拼接当前线路分组内的线路id
            val lineUuid =
                currentGroup?.lineArray?.joinToString(":1,") { it.lineUuid } ?: ""
            // With no stored boarding station, the result is null data even though the line data
            // is loaded.
            val currentStation =
                _currentStation.replayCache.firstOrNull() ?: return SelectSiteResult(null)

            // 选择目的地时，按当前乘车站过滤同站点名规则下的目的地
            var downStation =
                if (upOrDown == 2) filterDownBySameNameRule(
                    data.upStation,
                    data.downStation, currentStation
                )
                else data.downStation
            // 选择目的地时，再按当前乘车站过滤一次目的地
            downStation = if (upOrDown == 2)
                // For destination selection (upOrDown 2), both filters apply in order: the
                // same-name rule, then the dispatch-area rule on its output. For lines "a" and
                // "b", lineUuid is "a:1,b", and the first argument below becomes "a:1,b:1".
                filterDownStations(data.upStation, downStation, currentStation)
            else downStation

            // distinctBy keeps the first station for each name, so duplicate names on other lines
            // are dropped from every list shown.
            val data2 = DynamicSelectSite(
                "${lineUuid}:1",
                upOrDown,
                "3",
                "1",
                currentStation,
                (if (upOrDown == 1) data.upStation else downStation)
                    .distinctBy { it.stationName },
                data.areaList,
                data.upStation.distinctBy { it.stationName },
                downStation.distinctBy { it.stationName }
            )

            // 有目的地但过滤后为空时需要提示
            val isEmptyNotice =
                upOrDown == 2 && data.downStation.isNotEmpty() && downStation.isEmpty()

            // isEmptyNotice is true only when destinations existed but the filters removed all of
            // them.
            return SelectSiteResult(data2, isEmptyNotice)
        }
        return SelectSiteResult(data = null)
    }

    /**
     * 当前时间是否在首末班车运营时间内
     */
    fun isCurrentTimeInRange(): Boolean {
        // Only the first line's up-direction times are checked.
        val upFirstBusTime = currentGroup?.lineArray?.firstOrNull()?.upFirstBusTime ?: ""
        val upLastBusTime = currentGroup?.lineArray?.firstOrNull()?.upLastBusTime ?: ""
        // Missing times count as outside the range.
        if (upFirstBusTime.isEmpty() || upLastBusTime.isEmpty()) return false
        return try {
            // LocalTime.parse accepts ISO forms such as "06:30" or "06:30:00". Other formats throw
            // and are caught as false.
            val start = LocalTime.parse(upFirstBusTime)
            val end = LocalTime.parse(upLastBusTime)
            val nowTime = LocalTime.now()
            // Both bounds are exclusive. With start 22:00 and end 02:00, 23:00 is true and 12:00
            // is false. When the time equals start, the result is false.
            if (start.isAfter(end)) {
                // 跨天时间段（首班时间晚于末班时间）
                nowTime.isAfter(start) || nowTime.isBefore(end)
            } else {
                (nowTime.isAfter(start))&&(nowTime.isBefore(end))
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 校验上下车站后，组装下单页参数
     */
    fun openOrderPage(
        bundle: Bundle,
        downStation: Station,
        onError: (String) -> Unit,
        onSuccess: (Bundle) -> Unit
    ) {
        // The unchecked cast requires loadingStatus to hold Success; otherwise it throws.
        val dynamicLineHomeData =
            (_loadingStatus.value as RequestState.Success).data
        val currentStation = _currentStation.replayCache.firstOrNull()
        if (currentStation == null) {
            onError("请先选择上车站")
            return
        }
        // 上车站集合去除同站点名的站
        val upStation = dynamicLineHomeData.upStation.distinctBy { it.stationName }
        // 下车站集合去除同站点名的站
        val downStations = dynamicLineHomeData.downStation.distinctBy { it.stationName }
        var nowStation: Station
        // The branch is chosen by distinct station-name counts. If all boarding stations share one
        // name, the first branch runs; else if all destinations share one name, the second;
        // otherwise the third. Up stations named "A" on two lines count as one.
        if (upStation.size == 1) { // 只有一个上车站时，按下车站所在线路取上车站
            // Replaces the boarding station with the one on the destination's line. The non-null
            // assertion requires such a station to exist.
            nowStation =
                dynamicLineHomeData.upStation.find { it.lineUuid == downStation.lineUuid }!!
            if (nowStation.stationUuid == downStation.stationUuid) {
                onError("起点站和目的地不能相同")
                return
            }
            // 汇总缓存的线路信息
            val list = mutableListOf<DynamicCarLinesResponse>()
            // Lines are gathered from every cached group, not just currentGroup.
            cacheLineGroup.forEach {
                list.addAll(it.lineArray.orEmpty())
            }
            // 上车站所在线路的线路信息
            val lineBaseInfo = list.find { it.lineUuid == nowStation.lineUuid }
            // Publishes the adjusted boarding station so later reads of the replay cache see it.
            viewModelScope.launch {
                _currentStation.emit(nowStation)
            }
            // Gson serialises a null lineBaseInfo as "null".
            bundle.putString("upStation", Gson().toJson(nowStation))
            bundle.putString("downStation", Gson().toJson(downStation))
            bundle.putString("LineBaseInfo", Gson().toJson(lineBaseInfo))
            // The "type" key is set only in this branch.
            bundle.putString("type", "SwitchOperationArea")
            onSuccess(bundle)
            return
        } else if (downStations.size == 1) { // 只有一个下车站时，按当前上车站所在线路取下车站
            // The destination is replaced by the one on the boarding station's line. The non-null
            // assertion requires it to exist.
            nowStation =
                dynamicLineHomeData.downStation.find { it.lineUuid == currentStation.lineUuid }!!
            if (currentStation.stationUuid == nowStation.stationUuid) {
                onError("起点站和目的地不能相同")
                return
            }
            // 汇总缓存的线路信息
            val list = mutableListOf<DynamicCarLinesResponse>()
            cacheLineGroup.forEach {
                list.addAll(it.lineArray.orEmpty())
            }
            // 下车站所在线路的线路信息
            val lineBaseInfo = list.find { it.lineUuid == nowStation.lineUuid }
            // This branch keeps the stored boarding station and does not re-emit it.
            bundle.putString("upStation", Gson().toJson(currentStation))
            bundle.putString("downStation", Gson().toJson(nowStation))
            bundle.putString("LineBaseInfo", Gson().toJson(lineBaseInfo))
            onSuccess(bundle)
            return
        } else {
            // 在下车站所在线路上查找与当前上车站同名的站，找不到时沿用当前上车站
            nowStation = dynamicLineHomeData.upStation.find {
                it.lineUuid == downStation.lineUuid &&
                        currentStation.stationName == it.stationName
            } ?: currentStation

            //检测下车站是否与上车站相同
            if (nowStation.stationUuid == downStation.stationUuid) {
                onError("起点站和目的地不能相同")
                return
            }

            // 获取下车站所在线路的线路信息
            val list2 = mutableListOf<DynamicCarLinesResponse>()
            cacheLineGroup.forEach {
                list2.addAll(it.lineArray.orEmpty())
            }
            // Line info is looked up first by the destination's line.
            var lineBaseInfo =
                list2.find { it.lineUuid == downStation.lineUuid }
            // The fallback rebuilds the same list from cacheLineGroup and searches it by the
            // boarding station's line instead.
            if (lineBaseInfo == null) { // 找不到时改用上车站所在线路的线路信息
                list2.clear()
                cacheLineGroup.forEach {
                    list2.addAll(it.lineArray.orEmpty())
                }
                lineBaseInfo =
                    list2.find { it.lineUuid == nowStation.lineUuid }
            }
            // Publishes the same-name station on the destination's line as the new boarding
            // station.
            viewModelScope.launch {
                _currentStation.emit(nowStation)
            }
            bundle.putString("upStation", Gson().toJson(nowStation))
            bundle.putString("downStation", Gson().toJson(downStation))
            bundle.putString("LineBaseInfo", Gson().toJson(lineBaseInfo))
            onSuccess(bundle)
        }
    }
}

/**
 * 过滤下行站。
 *
 * - [selectedUp] 的 [Station.dispatchAreaUuid] 为空（未加入调度区域）时，返回 [allDown]；
 * - 否则去掉这样的下行站：同一线路上存在与 [selectedUp] 同名的上行站，且两者的 [Station.dispatchAreaUuid] 相同且不为空。
 */
fun filterDownStations(allUp: List<Station>, allDown: List<Station>, selectedUp: Station): List<Station> {
    // For example, say the selected station "X" has area "d1". A destination on line L with area
    // "d1" is removed when L has an up station named "X" in "d1". The same destination with area
    // "d2" is kept.
    if (selectedUp.dispatchAreaUuid.isNullOrBlank()) {
        return allDown
    }
    return allDown.filter { downStation ->
        // 未加入调度区域的下行站保留
        if (downStation.dispatchAreaUuid.isNullOrBlank()) {
            return@filter true
        }
        // 找到与该下行站同一线路、且与选中站同名的上行站
        val matchResult = allUp.find { upStation ->
            upStation.lineUuid == downStation.lineUuid && upStation.stationName == selectedUp.stationName
        }
        // 未找到，或该上行站未加入调度区域时，保留
        if (matchResult == null || matchResult.dispatchAreaUuid.isNullOrBlank()) {
            return@filter true
        }
        // 与该上行站处于同一调度区域时过滤掉
        downStation.dispatchAreaUuid != matchResult.dispatchAreaUuid
    }
}

/**
 * 选中上车站的站名在上行中属于多条线路时返回全部下行站，否则只返回与其同一线路的下行站。
 */
fun filterDownBySameNameRule(
    allUp: List<Station>,
    allDown: List<Station>,
    selectedUp: Station,
): List<Station> {
    // 找出在上行中出现在不同线路的同名站点名称
    val duplicateNameStations = allUp
        .groupBy { it.stationName }
        .filter { (_, stations) ->
            stations.map { it.lineUuid }.distinct().size > 1
        }
    // 如果选中站点属于同名站，则不过滤
    if (duplicateNameStations.keys.contains(selectedUp.stationName)) {
        // For example, if "A" appears on lines L1 and L2, choosing "A" keeps every destination. A
        // "B" found only on L1 keeps just L1 destinations.
        return allDown
    }
    // 否则只返回属于同一线路的下行站
    return allDown.filter { it.lineUuid == selectedUp.lineUuid }
}
