/*
 * Runs the QR-code bus ticket screen for one bus. getTaskSetting loads the bus's task setting and
 * its line, then branches on the line's runningMode into line ("1"), area ("2") or connection
 * ("3") handling. Each handler picks a boarding station, fills cacheDownStations and publishes its
 * result through _lineModel or _connectionModel. Later actions read that published state back:
 * choosing a down station, changing passenger counts or changing the bus mode each request a fare
 * and emit the new selection into replaying flows, and order() posts the purchase. Nearly every
 * later method reads cacheLineInfo with !!, so getTaskSetting must have succeeded first.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.Arc
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.ConnectAreaShiftCanBuyRequest
import com.vellarex.customize.bus.http.bean.ConnectionModel
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.DynamicQRBusTicketData
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.FlexibilityCalculatePriceRequest
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.LineDirectionRequest
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.bean.NumberAdults
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.PassengerInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.TaskSetting
import com.vellarex.customize.bus.http.bean.UpdatePrice
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.domain.request.ShiftSeatSurplus
import com.vellarex.ibd.base.domain.response.FlexibilityCalculatePrice
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.dateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean.buildNotRealNamePassengerArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State lives in private mutable flows exposed read-only. The shared flows replay their latest
 * value, and methods treat replayCache.firstOrNull() as the current selection, or null when
 * nothing has been chosen yet.
 */
class DynamicQRBusTicketViewModel : ViewModel() {

    /**
     * 首次加载状态
     */
    private val _loadFirstState = MutableStateFlow<RequestState<String>>(RequestState.Idle)
    /**
     * getTaskSetting sets this once per call: Loading at the start, then Success("") when the mode
     * handler succeeds, or Error with the server or local message.
     */
    val loadFirstState: StateFlow<RequestState<String>> = _loadFirstState.asStateFlow()

    /**
     * 加载状态
     */
    private val _loadState = MutableStateFlow<RequestState<String>>(RequestState.Idle)
    /**
     * Follows later actions such as fare recalculation and direction switching; getTaskSetting
     * also writes its errors here, except the empty-shift case.
     */
    val loadState: StateFlow<RequestState<String>> = _loadState.asStateFlow()

    /**
     * 线路：任务设置
     */
    private var cacheTaskSetting: TaskSetting? = null

    /**
     * 线路：线路信息
     */
    private var cacheLineInfo: DynamicCarLinesResponse? = null

    /**
     * 地图：上车站标记
     */
    var cacheUpMarker: Marker? = null

    /**
     * 地图：下车站标记
     */
    var cacheDownMarker: Marker? = null

    /**
     * 线路：算路弧线
     */
    var cacheArc: Arc? = null

    /**
     * 线路/接驳类型：下车站点集合
     */
    private val cacheDownStations = mutableListOf<Station>()

    /**
     * 线路方向类型（默认 "1"）
     */
    private var cacheDirectionType: String = "1"

    /**
     * 缓存车牌号
     */
    private var cacheBusPlateNumber: String = ""

    /**
     * Filled by getArea with the dispatch area points and passed unchanged to the select-site page
     * as allStationPoints; a successful fetch replaces the contents, so it holds at most one point
     * list.
     */
    private val areaList = mutableListOf<List<LatLng>>()

    /**
     * 请求任务设置
     * 【业务流程】
     * 1. 请求任务设置接口，失败则设置错误状态；请求成功跳转第 2 步；
     * 2. 请求线路信息接口，失败则设置错误状态；请求成功跳转第 3 步；
     * 3. 根据 runningMode 实现对应的模式业务功能；
     */
    suspend fun getTaskSetting(busPlateNumber: String) {
        // Cached before any request because all three mode handlers copy the plate number into the
        // data they publish.
        cacheBusPlateNumber = busPlateNumber

        _loadFirstState.value = RequestState.Loading()

        /* 获取任务设置信息 */
        val taskSettingModel = safeRequest { customBusApiService.getTaskSetting(busPlateNumber) }

        // Both flows receive the error, so a screen watching either one sees the failure and the
        // flow stops before the line request.
        if (!taskSettingModel.isSuccessful) {
            _loadFirstState.value = RequestState.Error(taskSettingModel.message)
            _loadState.value = RequestState.Error(taskSettingModel.message)
            return
        }

        // A successful reply with an empty shiftUuid still stops here; unlike the request
        // failures, only loadFirstState receives this error.
        if (taskSettingModel.data!!.shiftUuid.isEmpty()) {
            _loadFirstState.value = RequestState.Error("当前\u2ecb辆没有可\u2f64班次信息")
            return
        }

        /* 请求线路信息 */
        val lineListModel = safeRequest {
            // The line lookup is keyed by the lineUuid that came back in the task setting.
            customBusApiService.getDynamicCarLines(LineUuidRequest(taskSettingModel.data!!.lineUuid))
        }

        if (!lineListModel.isSuccessful) {
            _loadFirstState.value = RequestState.Error(lineListModel.message)
            _loadState.value = RequestState.Error(lineListModel.message)
            return
        }

        // Requires a non-empty line list, of which only the first entry is used. Both caches are
        // filled here, before the mode branch, because the handlers, getDepartureTime and the fare
        // code read them through !!.
        val cacheLineModel = lineListModel.data!!.first().apply {
            cacheLineInfo = this
            cacheTaskSetting = taskSettingModel.data
        }

        // A runningMode outside "1", "2" and "3" matches no branch, so loadFirstState stays
        // Loading.
        when (cacheLineModel.runningMode) {
            "1"  -> {
                // 线路模式
                cacheDirectionType = if (taskSettingModel.data!!.shiftTaskUuid.isEmpty()) {
                    "1"
                } else {
                    // With no shift task the direction falls back to "1"; otherwise the task's
                    // taskLineType decides it. The other two branches repeat this rule.
                    taskSettingModel.data!!.taskLineType
                }
                // lineModel commits cacheDirectionType again itself, but only once its checks
                // pass.
                lineModel(
                    directionType = cacheDirectionType,
                    onError = {
                        _loadFirstState.value = RequestState.Error(it)
                        _loadState.value = RequestState.Error(it)
                    },
                    onSuccess = {
                        _lineModel.value = RequestState.Success(it)
                        _loadFirstState.value = RequestState.Success("")
                    }
                )
            }

            "2"  -> {
                // 区域模式
                cacheDirectionType = if (taskSettingModel.data!!.shiftTaskUuid.isEmpty()) {
                    "1"
                } else {
                    taskSettingModel.data!!.taskLineType
                }
                // areaModel receives the task setting and line directly instead of reading the
                // caches.
                areaModel(
                    taskSettingModel.data!!, cacheLineModel, cacheDirectionType,
                    onError = {
                        _loadFirstState.value = RequestState.Error(it)
                        _loadState.value = RequestState.Error(it)
                    },
                    onSuccess = {
                        _lineModel.value = RequestState.Success(it)
                        _loadFirstState.value = RequestState.Success("")
                    }
                )
                // getArea runs only after areaModel has returned, so the area points arrive after
                // loadFirstState is already Success. A failed area fetch is not reported and
                // leaves areaList as it was.
                getArea()
            }

            "3"  -> {
                // 接驳模式
                cacheDirectionType = if (taskSettingModel.data!!.shiftTaskUuid.isEmpty()) {
                    "1"
                } else {
                    taskSettingModel.data!!.taskLineType
                }
                // connectionModel does not use the direction; it is stored only for later fare
                // requests and for the select-site taskType.
                connectionModel(
                    shiftUuid = taskSettingModel.data!!.shiftUuid,
                    lineName = cacheLineModel.lineName,
                    onError = { _loadFirstState.value = RequestState.Error(it); _loadState.value = RequestState.Error(it) },
                    onSuccess = {
                        _connectionModel.value = RequestState.Success(it)
                        _loadFirstState.value = RequestState.Success("")
                    }
                )
                // As in area mode, the area points are loaded after the connection data has been
                // published.
                getArea()
            }
        }
    }


    /*
     *
     * 【实时数据流】界面监听下车站和本次乘车信息等业务数据变换
     *
     **/
    private val _downStation = MutableSharedFlow<Station>(replay = 1)
    /**
     * Replays the last chosen down station. Its replay cache is cleared by clearInvalidDownStation
     * and the switchDirection extension, and the "no station chosen" checks elsewhere rely on it
     * being empty.
     */
    val downStation: SharedFlow<Station> = _downStation.asSharedFlow()

    /**
     * Parses the station from JSON and rejects it when it matches the current up station. It then
     * prices the trip with the current counts. Only after a successful fare does it emit the
     * station, counts and price, so a failed fare keeps the previous selection.
     */
    fun updateDownStationV3(stationString: String) {
        val station = Gson().fromJson(stationString, Station::class.java)
        val upStation = getUpStation()

        if (upStation.stationUuid == station.stationUuid) {
            _loadState.value = RequestState.Error("起点和终点不能相同")
            return
        }

        // When no counts were emitted yet, a default is built: the line's allowSingleMaxNum, 1
        // adult, 0 children, and child tickets enabled only when enableChildTicket is "1".
        val number = _numberAdults.replayCache.firstOrNull() ?: NumberAdults(
            allowSingleMaxNum = cacheLineInfo!!.allowSingleMaxNum,
            numberOfAdults = 1,
            numberOfChildTickets = 0,
            childTicketEnable = cacheLineInfo!!.enableChildTicket == "1"
        )

        _loadState.value = RequestState.Loading()
        calculatePriceV2(
            numberOfAdults = number.numberOfAdults,
            numberOfChildTickets = number.numberOfChildTickets,
            downStationUuid = station.stationUuid,
            upStationUuid = upStation.stationUuid,
            upDispatchUuid = upStation.dispatchAreaUuid ?: "",
            downDispatchUuid = station.dispatchAreaUuid ?: "",
            busMode = _upBusMode.replayCache.firstOrNull() ?: "",
            onError = {
                _loadState.value = RequestState.Error(it)
            },
            onSuccess = {
                _loadState.value = RequestState.Success("")
                val updatePrice = UpdatePrice(
                    totalPrice = it.totalPrice,
                    discountPrice = it.discountPrice,
                    realPrice = it.realPrice
                )
                viewModelScope.launch {
                    // The emits run in a new coroutine started from the fare callback, so
                    // collectors see them only after this method has returned.
                    _downStation.emit(station)
                    _numberAdults.emit(number)
                    _updatePrice.emit(updatePrice)
                }
            }
        )
    }

    /**
     * 重新计算票价，成功后更新乘车人数和票价
     */
    fun updateNumberAdults(maxNum: Int, numberOfAdults: Int, numberOfChildTickets: Int) {
        // maxNum matters only when no counts exist yet; otherwise the stored counts are copied
        // with the new numbers and isRealName set to false.
        val current = _numberAdults.replayCache.firstOrNull()
            ?: NumberAdults(maxNum, 1, 0, cacheLineInfo!!.enableChildTicket == "1")
        val number = current.copy(numberOfAdults = numberOfAdults, numberOfChildTickets = numberOfChildTickets, isRealName = false)
        val upStation = getUpStation()
        // A down station may not have been chosen yet; the fare request then goes out with empty
        // down station and dispatch uuids.
        val downStation = _downStation.replayCache.firstOrNull()

        _loadState.value = RequestState.Loading()

        calculatePriceV2(
            numberOfAdults = number.numberOfAdults,
            numberOfChildTickets = number.numberOfChildTickets,
            downStationUuid = downStation?.stationUuid ?: "",
            upStationUuid = upStation.stationUuid,
            upDispatchUuid = upStation.dispatchAreaUuid ?: "",
            downDispatchUuid = downStation?.dispatchAreaUuid ?: "",
            busMode = _upBusMode.replayCache.firstOrNull() ?: "",
            onError = {
                _loadState.value = RequestState.Error(it)
            },
            onSuccess = {
                _loadState.value = RequestState.Success("")

                val updatePrice = UpdatePrice(
                    totalPrice = it.totalPrice,
                    discountPrice = it.discountPrice,
                    realPrice = it.realPrice
                )
                viewModelScope.launch {
                    // Only counts and price are emitted; the chosen down station stays as it was.
                    _numberAdults.emit(number)
                    _updatePrice.emit(updatePrice)
                }
            }
        )
    }

    /**
     * 已选择下车站时返回选择的乘客人数，否则返回 null
     */
    fun getSelectNumberPeople(): NumberAdults? {
        // Counts only count as selected once a down station exists, so this returns null before
        // that even when counts were emitted.
        val station = _downStation.replayCache.firstOrNull()
        if (station == null) {
            return null
        }
        return _numberAdults.replayCache.firstOrNull()
    }

    /**
     * Replays the last passenger counts, which every fare and order request reads back.
     */
    private val _numberAdults = MutableSharedFlow<NumberAdults>(replay = 1)
    val numberAdults: SharedFlow<NumberAdults> = _numberAdults.asSharedFlow()

    /**
     * 更新上车车型
     */
    fun upBusMode(busMode: String) {
        // With no down station there is nothing to price, so the mode is stored at once. Otherwise
        // it is stored only after the fare succeeds, and a failed request keeps the previous mode.
        val downStation = _downStation.replayCache.firstOrNull()

        if (downStation == null) {
            _upBusMode.value = busMode
            return
        }

        val taskNumberPeople = _numberAdults.replayCache.firstOrNull() ?: NumberAdults(
            allowSingleMaxNum = cacheLineInfo!!.allowSingleMaxNum,
            numberOfAdults = 1, numberOfChildTickets = 0, childTicketEnable = cacheLineInfo!!.enableChildTicket == "1"
        )
        val upStation = getUpStation()

        _loadState.value = RequestState.Loading()

        calculatePriceV2(
            numberOfAdults = taskNumberPeople.numberOfAdults,
            numberOfChildTickets = taskNumberPeople.numberOfChildTickets,
            downStationUuid = downStation.stationUuid ?: "",
            upStationUuid = upStation.stationUuid,
            upDispatchUuid = upStation.dispatchAreaUuid ?: "",
            downDispatchUuid = downStation.dispatchAreaUuid ?: "",
            busMode = busMode,
            onError = {
                _loadState.value = RequestState.Error(it)
            },
            onSuccess = {
                _loadState.value = RequestState.Success("")
                _upBusMode.value = busMode

                val taskPrice = UpdatePrice(
                    totalPrice = it.totalPrice,
                    discountPrice = it.discountPrice,
                    realPrice = it.realPrice
                )
                viewModelScope.launch {
                    _updatePrice.emit(taskPrice)
                }
            }
        )
    }

    /**
     * 车型，默认 1
     */
    private val _upBusMode = MutableStateFlow<String>("1")
    /**
     * Starts at "1", so the fare and order code always find a bus mode value.
     */
    val upBusMode: StateFlow<String> = _upBusMode.asStateFlow()

    /**
     * 切换方向
     */
    fun switchDirection() {
        // Toggles the requested direction: "1" becomes "2", and any other value becomes "1".
        // cacheDirectionType changes only when lineModel succeeds, so a failed reload keeps the
        // old direction.
        val directionType = if (cacheDirectionType == "1") "2" else "1"
        viewModelScope.launch {
            _loadState.value = RequestState.Loading()
            lineModel(
                directionType = directionType,
                onError = { _loadState.value = RequestState.Error(it) },
                onSuccess = {
                    _loadState.value = RequestState.Success("")
                    _lineModel.value = RequestState.Success(it)
                }
            )
        }
    }

    /* 支付确认模块 */

    private val _orderState = MutableStateFlow<RequestState<OrderByResponse>>(RequestState.Idle)
    /**
     * Reports the order flow: Loading at once, then an Error or a Success with the order response.
     */
    val orderState: StateFlow<RequestState<OrderByResponse>> = _orderState.asStateFlow()
    /**
     * Checks the down station synchronously, then in a coroutine queries the remaining seats and
     * posts the order. The passenger list defaults to 1 adult and 0 children when no counts were
     * emitted.
     */
    fun order(replenishmentCode: String = "") {
        _orderState.value = RequestState.Loading()

        val downStation = _downStation.replayCache.firstOrNull()
        if (downStation == null) {
            _orderState.value = RequestState.Error("请先选择下车站")
            return
        }

        viewModelScope.launch {
            // A failed seat query stops before any order is posted; its message becomes the order
            // error.
            val seatModel = getNumberOfSeats()
            if (!seatModel.isSuccessful) {
                _orderState.value = RequestState.Error(seatModel.message)
                return@launch
            }
            val number = _numberAdults.replayCache.firstOrNull()
            val upStation = getUpStation()
            val orderModel = safeRequest {
                customBusApiService.dynamicQrOrder(
                    cacheLineInfo!!.lineUuid,
                    cacheTaskSetting!!.shiftUuid,
                    upStation.stationUuid,
                    downStation.stationUuid,
                    getDepartureTime(),
                    getTicketQueryEndDate(),
                    _upBusMode.value,
                    getPassengerArray(number?.numberOfAdults ?: 1, number?.numberOfChildTickets ?: 0),
                    seatModel.data ?: "",
                    replenishmentCode
                )
            }
            // Success carries the response data and any failure carries the server message; either
            // way Loading is replaced.
            _orderState.value = if (orderModel.isSuccessful) {
                RequestState.Success(orderModel.data!!)
            } else {
                RequestState.Error(orderModel.message)
            }
        }
    }

    /**
     * 查询剩余座位数（接驳模式直接取接驳数据）
     */
    private suspend fun getNumberOfSeats(): HttpResponse<String> {
        // In connection mode the seat count comes from the already loaded ConnectionModel, wrapped
        // in a locally built HttpResponse so callers handle both paths alike. Either path requires
        // its model to have been published as Success.
        val downStation = _downStation.replayCache.firstOrNull()
        if (cacheLineInfo!!.runningMode == "3") {
            val connectModel = _connectionModel.value as RequestState.Success<ConnectionModel>
            return HttpResponse(0, "", connectModel.data.numberOfSeats)
        }
        val lineData = _lineModel.value as RequestState.Success<DynamicQRBusTicketData>
        // Asks the server for the seats left on the shift between the line data's up station and
        // the chosen down station; with no down station its uuid is sent empty.
        val request = ShiftSeatSurplus(
            downStation?.stationUuid ?: "",
            cacheLineInfo?.lineType ?: "",
            cacheTaskSetting?.shiftUuid ?: "",
            lineData.data.upStation.stationUuid
        )
        return safeRequest { customBusApiService.getShiftSeatSurplus(request) }
    }

    /**
     * 车票可查询的截止日期（至少 1 天）
     */
    private fun getTicketQueryEndDate(): String {
        // The day count is clamped to at least 1 before being passed to getNewData; for example, 0
        // or -3 becomes 1, while 7 stays 7.
        return getNewData(cacheLineInfo!!.allowSearchMaxDays.coerceAtLeast(1))
    }

    /**
     * Replays the last fare, so a screen that subscribes late still shows the current price.
     */
    private val _updatePrice = MutableSharedFlow<UpdatePrice>(replay = 1)
    val updatePrice: SharedFlow<UpdatePrice> = _updatePrice.asSharedFlow()


    /* 处理动态二维码线路业务&区域业务 */

    private val _lineModel = MutableStateFlow<RequestState<DynamicQRBusTicketData>>(RequestState.Idle)
    /**
     * Set by getTaskSetting and switchDirection after a successful lineModel or areaModel run;
     * getUpStation and getNumberOfSeats cast it to Success.
     */
    val lineModel: StateFlow<RequestState<DynamicQRBusTicketData>> = _lineModel.asStateFlow()

    /**
     * Loads the stations for one direction, picks the up station, derives the down station list
     * and caches it, then hands DynamicQRBusTicketData to onSuccess. Every failure goes through
     * onError and leaves cacheDownStations and cacheDirectionType unchanged.
     */
    private suspend fun lineModel(
        directionType: String = "1",
        onError: suspend (String) -> Unit,
        onSuccess: suspend (DynamicQRBusTicketData) -> Unit
    ) {
        val stationListModel = getLineStation(cacheLineInfo!!.lineUuid, directionType)
        if (!stationListModel.isSuccessful) {
            onError(stationListModel.message)
            return
        }

        // 上车站
        val upStation = if (cacheTaskSetting!!.shiftTaskUuid.isNotEmpty()) {
            // With a shift task, the up station is the line station whose uuid equals the first
            // afterStationList entry's preStationUuid; an empty list or no match gives null.
            stationListModel.data!!.firstOrNull { cacheTaskSetting!!.afterStationList.firstOrNull()?.preStationUuid == it.stationUuid }
        } else {
            val info = UserLocationCache.getLocationLatLng()
            // Without a task, the station nearest the cached user location is used.
            recentSites(info.latitude, info.longitude, stationListModel.data!!)
        }

        if (upStation == null) {
            LogUtil.d("DynamicQRBusTicketViewModel", "lineModel: 线路模式没有上车站")
            onError("数据异常！")
            return
        }

        // 下车站：无任务时取上车站及其之后的站点；有任务时取任务途经站点（去掉第一个）
        val downStation = if (cacheTaskSetting!!.shiftTaskUuid.isEmpty()) {
            var flag = false
            // The flag turns true at the up station and stays true, so this keeps the up station
            // and everything after it in server order; for example, stations [A, B, C, D] with up
            // station B give [B, C, D].
            val stationList = stationListModel.data!!.filter { if (flag) true else (upStation.stationUuid == it.stationUuid).also { b -> if (b) flag = true } }
            stationList.toMutableList().removeAt(0)
            stationList.toList()
        } else {
            val afterStationList = cacheTaskSetting!!.afterStationList.toMutableList()
            if (afterStationList.isEmpty()) {
                LogUtil.d("DynamicQRBusTicketViewModel", "lineModel: 线路模式没有下车站")
                onError("数据异常！")
                return
            }
            // The first task entry marks the up station, so it is dropped; the rest become a uuid
            // set. For example, entries with preStationUuid P, Q, R give {Q, R}.
            afterStationList.removeAt(0)
            val stationUuidList = afterStationList.mapTo(LinkedHashSet()) { it.preStationUuid } // 途经站点
            // The result keeps the line's station order, not the task's order.
            stationListModel.data!!.filter { stationUuidList.contains(it.stationUuid) }
        }

        // Replaced as a whole; openSelectSite later offers this list as the down choices.
        cacheDownStations.run {
            clear()
            addAll(downStation)
        }

        // The last down station supplies the terminal name shown on screen. With no down station
        // an error is reported.
        val lastStationName = downStation.lastOrNull()?.stationName ?: run { onError("数据异常！"); return }

        // shiftTask is true when shiftTaskUuid is empty.
        val data = DynamicQRBusTicketData(
            upStation = upStation,
            lineName = cacheLineInfo!!.lineName,
            busPlateNumber = cacheBusPlateNumber,
            lastStationName = lastStationName,
            shiftTask = cacheTaskSetting!!.shiftTaskUuid.isEmpty(),
            showSpecialLine = cacheLineInfo!!.enableSpecialBus == "1",
            mode = true
        )
        // The direction is committed only here, after every check has passed.
        cacheDirectionType = directionType
        onSuccess(data)
    }

    /**
     * 区域模式：确定上车站和下车站
     */
    private suspend fun areaModel(
        taskSetting: TaskSetting,
        lineInfo: DynamicCarLinesResponse,
        directionType: String,
        onError: suspend (String) -> Unit,
        onSuccess: suspend (DynamicQRBusTicketData) -> Unit
    ) {
        // Same station request as lineModel; station types then separate the boarding candidates
        // from the alighting candidates.
        val stationModel = getLineStation(lineInfo.lineUuid, directionType)

        if (!stationModel.isSuccessful) {
            onError(stationModel.message)
            return
        }

        // 上车站（类型 0 和 2）
        val upStationTemp = stationModel.data!!.filter { it.stationType == "0" || it.stationType == "2" }

        // The up station is chosen as in lineModel, but only among boarding-type stations.
        val upStation = if (taskSetting.shiftTaskUuid.isNotEmpty()) {
            upStationTemp.firstOrNull { taskSetting.afterStationList.firstOrNull()?.preStationUuid == it.stationUuid }
        } else {
            val info = UserLocationCache.getLocationLatLng()
            recentSites(info.latitude, info.longitude, upStationTemp)
        }

        if (upStation == null) {
            LogUtil.d("DynamicQRBusTicketViewModel", "areaModel: 区域模式没有上车站")
            onError("数据异常！")
            return
        }

        // 下车站（类型 1 和 2）
        val downStationTemp = stationModel.data!!.filter { it.stationType == "1" || it.stationType == "2" }

        // With no alighting-type station at all, area mode fails even when there is no shift task.
        if (downStationTemp.isEmpty()) {
            LogUtil.d("DynamicQRBusTicketViewModel", "areaModel: 区域模式没有下车站点！")
            onError("数据异常！")
            return
        }

        val downStationResult = mutableListOf<Station>()
        val lastStationName = if (taskSetting.shiftTaskUuid.isNotEmpty()) {
            // The last task entry locates lastStation, the centre for the extension radius search
            // below.
            val preStationUuid = taskSetting.afterStationList.last().preStationUuid
            val lastStation = downStationTemp.firstOrNull { it.stationUuid == preStationUuid } // 途经的最后 1 个站

            val afterStationList = taskSetting.afterStationList.toMutableList()
            if (afterStationList.isEmpty()) {
                LogUtil.d("DynamicQRBusTicketViewModel", "areaModel: 区域模式没有下车站！")
                onError("数据异常！")
                return
            }
            afterStationList.removeAt(0)
            val stationUuidList = afterStationList.mapTo(LinkedHashSet()) { it.preStationUuid } // 主线途经站点

            // 主线站点
            val linkList = downStationTemp.filter { it.stationUuid in stationUuidList }

            // 非主线站点
            val unlinkList = downStationTemp.filter { it.stationUuid !in stationUuidList }
            // The three task distances are strings and are parsed here before they are compared.
            val lineDistance = taskSetting.lineDistance.toDoubleSafely()
            val ticketExtRadius = taskSetting.ticketExtRadius.toDoubleSafely()
            val lineMaxDistance = taskSetting.lineMaxDistance.toDoubleSafely()
            downStationResult.addAll(linkList)
            // 线路里程 + 拓展半径 < 最大里程时，加入距最后途经站在拓展半径内的非主线站点
            if (lineDistance + ticketExtRadius < lineMaxDistance) {
                // When the last pass-through station is not a down-type station, the centre falls
                // back to coordinates 0,0.
                val sourcePoi = LatLng((lastStation?.lat ?: "0").toDoubleSafely(), (lastStation?.lng ?: "0").toDoubleSafely())
                val unlinkListTempBase = unlinkList.filter { station ->
                    val targetPoi = LatLng(station.lat.toDoubleSafely(), station.lng.toDoubleSafely())
                    // Example: lineDistance 10, ticketExtRadius 2 and lineMaxDistance 15 give 12 <
                    // 15, so off-line stations within radius 2 of the centre are added; with a
                    // maximum of 12 the check fails and none are added.
                    AMapUtils.calculateLineDistance(sourcePoi, targetPoi) < taskSetting.ticketExtRadius.toDoubleSafely()
                }
                // Extra stations are appended after the main-line ones, so the list order is main
                // line first, then nearby off-line stations.
                downStationResult.addAll(unlinkListTempBase)
            }
            // Without a pass-through station that is also a down-type station, an error is
            // reported.
            linkList.lastOrNull()?.stationName ?: run { onError("数据异常！"); return }
        } else {
            // Without a task every alighting-type station is offered and the terminal name stays
            // empty.
            downStationResult.addAll(downStationTemp)
            ""
        }

        // The cache holds only the filtered result, which later feeds the select-site page.
        cacheDownStations.run {
            clear()
            addAll(downStationResult)
        }

        val data = DynamicQRBusTicketData(
            upStation = upStation,
            lineName = lineInfo.lineName,
            busPlateNumber = cacheBusPlateNumber,
            lastStationName = lastStationName,
            shiftTask = taskSetting.shiftTaskUuid.isEmpty(),
            showSpecialLine = lineInfo.enableSpecialBus == "1"
        )

        onSuccess(data)
    }

    /**
     * 接驳模式
     */
    private val _connectionModel = MutableStateFlow<RequestState<ConnectionModel>>(RequestState.Idle)
    val connectionModel: StateFlow<RequestState<ConnectionModel>> = _connectionModel.asStateFlow()
    /**
     * Fetches the sellable connection data for the shift and splits choseStationList by station
     * type. The up station is the one nearest the user, even when a shift task exists, and it is
     * removed from the down list. Its onError is not suspending, unlike the other two handlers.
     */
    private suspend fun connectionModel(shiftUuid: String, lineName: String, onError: (String) -> Unit, onSuccess: suspend (ConnectionModel) -> Unit) {
        val request = ConnectAreaShiftCanBuyRequest(shiftUuid)
        val connectionModel = safeRequest { customBusApiService.connectAreaShiftCanBuy(request) }

        if (!connectionModel.isSuccessful) {
            LogUtil.d("DynamicQRBusTicketViewModel", "connectionModel: 接驳模式接口请求失败！")
            onError(connectionModel.message)
            return
        }

        // 上车站（类型 0、2、3）
        val upStationTemp = connectionModel.data!!.choseStationList.filter { it.stationType == "0" || it.stationType == "2" || it.stationType == "3" }

        // 下车站（类型 1、2、4）
        val downStationTemp = connectionModel.data!!.choseStationList.filter { it.stationType == "1" || it.stationType == "2" || it.stationType == "4" }

        val info = UserLocationCache.getLocationLatLng()
        val upStation = recentSites(info.latitude, info.longitude, upStationTemp)

        if (upStation == null) {
            LogUtil.d("DynamicQRBusTicketViewModel", "connectionModel: 接驳模式没有上车站点！")
            onError("数据异常！")
            return
        }

        // Stations of type "2" can appear in both lists, so the chosen up station is removed from
        // the down choices.
        val downStationResult = downStationTemp.filter { item -> item.stationUuid != upStation.stationUuid }
        cacheDownStations.run {
            clear()
            addAll(downStationResult)
        }

        // shiftNameList is filled from the response's ticketCount, and both candidate lists travel
        // with the model for the select-site page.
        val model = ConnectionModel(
            upStation = upStation,
            lineName = lineName,
            busPlateNumber = cacheBusPlateNumber,
            shiftNameList = connectionModel.data!!.ticketCount,
            upStationList = upStationTemp,
            downStationList = downStationResult
        )
        onSuccess(model)
    }

    /**
     * 线路/区域模式：获取线路上车站和下车站列表
     */
    private suspend fun getLineStation(lineUuid: String, directionType: String): HttpResponse<List<Station>> {
        // Serves line and area modes; the direction picks which side of the line the server
        // returns.
        val request = LineDirectionRequest(lineUuid, directionType)
        return safeRequest { customBusApiService.getLineStation(request) }
    }

    /**
     * 距给定位置最近的站点
     */
    private fun recentSites(lat: Double, lng: Double, stations: List<Station>): Station? {
        // Sorts every station by straight-line distance from the given point and takes the first;
        // an empty list gives null, and ties keep their list order because the sort is stable.
        return stations.sortedBy {
            AMapUtils.calculateLineDistance(LatLng(lat, lng), LatLng(it.lat.toDoubleSafely(), it.lng.toDoubleSafely()))
        }.firstOrNull()
    }

    /**
     * 计算票价
     */
    private fun calculatePriceV2(
        numberOfAdults: Int,
        numberOfChildTickets: Int,
        downStationUuid: String,
        upStationUuid: String,
        upDispatchUuid: String,
        downDispatchUuid: String,
        busMode: String,
        onError: (String) -> Unit,
        onSuccess: (FlexibilityCalculatePrice) -> Unit
    ) {
        // One departure time fills two request fields; cacheDirectionType and the cached line uuid
        // are added from state, so the direction in use is the last committed one.
        val departureTime = getDepartureTime()
        if (_upBusMode.replayCache.firstOrNull() == null) {
            onError("请先选择车型")
            return
        }
        val request = FlexibilityCalculatePriceRequest(
            busMode,
            departureTime,
            departureTime,
            downStationUuid,
            cacheDirectionType,
            cacheLineInfo!!.lineUuid,
            getPassengerArray(numberOfAdults, numberOfChildTickets),
            upStationUuid,
            upDispatchUuid,
            downDispatchUuid
        )
        // The request runs on the main dispatcher, so the callbacks that write the flows run on
        // the main thread. Callers have already set loadState to Loading.
        viewModelScope.launch(Dispatchers.Main) {
            val priceModel = safeRequest { customBusApiService.flexibilityCalculatePrice(request) }
            if (priceModel.isSuccessful) {
                onSuccess(priceModel.data!!)
            } else {
                onError(priceModel.message)
            }
        }
    }

    /**
     * 出发时间：无任务取当前时间，有任务取当天日期加班次时间
     */
    private fun getDepartureTime(): String {
        // With no task this is the current time in dateFormatDateAndMinute. With a task it is
        // today's date in dateFormatDate, a space, and shiftTime; a null shiftTime leaves only the
        // date and a trailing space.
        if (cacheTaskSetting!!.shiftTaskUuid.isEmpty()) {
            return getTimeToString(format = dateFormatDateAndMinute)
        }
        val date = getTimeToString(format = dateFormatDate)
        return date + " " + (cacheTaskSetting!!.shiftTime ?: "")
    }

    /**
     * 获取调度区域坐标点
     */
    private suspend fun getArea() {
        // Without cached line info the request is sent with an empty line uuid.
        val areaModel = safeRequest { customBusApiService.getDispatchAreaListV2(LineUuidRequest(cacheLineInfo?.lineUuid ?: "")) }
        if (areaModel.isSuccessful) {
            areaList.clear()
            // Every returned point goes into one list, so areaList ends up holding a single point
            // list.
            val points = areaModel.data!!.map { LatLng(it.lat.toDoubleSafely(), it.lng.toDoubleSafely()) }
            areaList.addAll(listOf(points))
        }
    }

    /**
     * 乘客列表：成人票，开启儿童票时追加儿童票
     */
    private fun getPassengerArray(numberOfAdults: Int, numberOfChildTickets: Int): ArrayList<PassengerInfo> {
        // Example: 2 adults and 1 child with child tickets enabled give the two entries from
        // buildNotRealNamePassengerArray(2) plus one built with "2". With child tickets disabled,
        // children are left out.
        val list = buildNotRealNamePassengerArray(numberOfAdults)
        if (cacheLineInfo!!.enableChildTicket == "1" && numberOfChildTickets > 0) {
            list.addAll(buildNotRealNamePassengerArray(numberOfChildTickets, "2"))
        }
        return list
    }

    /**
     * 界面开启选站页面
     */
    fun openSelectSitePage(upOrDown: Int): Boolean {
        // Returns false when the model for the current mode has not been published as Success;
        // otherwise it emits a DynamicSelectSite and returns true.
        if (cacheLineInfo?.runningMode == "3") {
            // 接驳模式
            val connectModel = (_connectionModel.value as? RequestState.Success<ConnectionModel>) ?: return false

            val connectionStationList = filterQrDownStations(cacheDownStations, connectModel.data.upStation)

            // The page does not open when every cached down station was filtered out. With an
            // empty cache it opens with an empty list.
            if (connectionStationList.isEmpty() && cacheDownStations.isNotEmpty()) {
                return false
            }

            // Drops the chosen down station if the filtered list no longer contains it.
            clearInvalidDownStation(connectionStationList) // 清理无效下车站数据

            // In connection mode taskType joins the line uuid and the direction with a colon; in
            // the other modes it is the line uuid alone.
            val selectSite = DynamicSelectSite(
                taskType = "${cacheLineInfo?.lineUuid ?: ""}:$cacheDirectionType",
                upOrDown = upOrDown,
                runningMode = cacheLineInfo?.runningMode ?: "",
                directionType = cacheDirectionType,
                upStation = connectModel.data.upStation,
                downStationList = connectionStationList,
                allStationPoints = areaList,
                upStationList = connectModel.data.upStationList
            )
            viewModelScope.launch { _openSelectSite.emit(selectSite) }
        } else {
            // 线路、区域模式
            val lineData = (_lineModel.value as? RequestState.Success<DynamicQRBusTicketData>) ?: return false
            val selectSite = DynamicSelectSite(
                taskType = cacheLineInfo?.lineUuid ?: "",
                upOrDown = upOrDown,
                runningMode = cacheLineInfo?.runningMode ?: "",
                directionType = cacheDirectionType,
                upStation = lineData.data.upStation,
                downStationList = cacheDownStations.toList(),
                allStationPoints = areaList
            )
            // The line and area path offers cacheDownStations unfiltered.
            viewModelScope.launch { _openSelectSite.emit(selectSite) }
        }
        return true
    }

    /**
     * Returns early when no down station is chosen or when it is still in the list; otherwise it
     * empties the down station replay cache. The replayed price is left as it is.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun clearInvalidDownStation(downStationList: List<Station>) {
        val downStation = _downStation.replayCache.firstOrNull() ?: return

        if (downStationList.isNotEmpty()) {
            for (item in downStationList) {
                if (item.stationUuid == downStation.stationUuid) {
                    return
                }
            }
        }
        viewModelScope.launch {
            _downStation.resetReplayCache()
        }
    }

    /**
     * Requires the model for the current mode to be published as Success; calling this before
     * getTaskSetting finishes fails on the cast.
     */
    fun getUpStation(): Station {
        return if (cacheLineInfo!!.runningMode == "3") {
            (_connectionModel.value as RequestState.Success<ConnectionModel>).data.upStation
        } else {
            (_lineModel.value as RequestState.Success<DynamicQRBusTicketData>).data.upStation
        }
    }

    /**
     * Replays one request, so a collector that subscribes after the emit still receives the last
     * select-site request.
     */
    private val _openSelectSite = MutableSharedFlow<DynamicSelectSite>(replay = 1)
    val openSelectSite: SharedFlow<DynamicSelectSite> = _openSelectSite.asSharedFlow()
}

/** 去掉上车站点，以及与上车站点同一调度区域的站点 */
fun filterQrDownStations(
    down: List<Station>,
    up: Station
): List<Station> {
    // Example: with the up station in area A, the list [up, X in A, Y in B, Z with no area]
    // becomes [Y, Z]; when the up station has no area, only the up station is removed.
    val filtered = down.filter { st -> st.stationUuid != up.stationUuid }
    val upAreaUuid = up.dispatchAreaUuid
    return if (upAreaUuid.isNullOrBlank()) {
        filtered
    } else {
        filtered.filter {
            it.dispatchAreaUuid.isNullOrBlank() || it.dispatchAreaUuid != upAreaUuid
        }
    }
}
