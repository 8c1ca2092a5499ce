/*
 * Holds the switch-area screen's load state and cleaned area data as two read-only StateFlows.
 * processIntent routes GetOperationArea to getOperationArea. That method sets Loading, builds a
 * request from the page name and cached location, and then stores the built data and sets Success,
 * or sets Error with the response message.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vellarex.ibd.base.domain.request.LinesByPublishTabNameReq
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.customize.bus.http.config.safeRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 切换运营区域专用 ViewModel。
 * 负责维护数据加载状态，并接收用户的交互意图（Intent）驱动对应业务逻辑。
 */
class SwitchAreaViewModel : ViewModel() {

    // 整体数据加载状态（Loading, Success, Error）
    private val _loadState = MutableStateFlow<RequestState<String>>(RequestState.Loading())
    val loadState: StateFlow<RequestState<String>> = _loadState.asStateFlow()

    // 当前缓存并解析好的运营区域数据
    private val _data = MutableStateFlow<SwitchAreaData>(SwitchAreaData())
    val data: StateFlow<SwitchAreaData> = _data.asStateFlow()

    /**
     * 接收并分发用户交互意图
     */
    fun processIntent(intent: SwitchAreaIntent) {
        when (intent) {
            is SwitchAreaIntent.GetOperationArea -> {
                getOperationArea(intent.pageName)
            }
        }
    }

    /**
     * 发起网络请求拉取并完成清洗封装
     */
    fun getOperationArea(pageName: String) {
        // 发起 Loading 状态反馈
        _loadState.value = RequestState.Loading()
        // The location is read once, when the call is made, not when the coroutine runs.
        val locationLatLng = UserLocationCache.getLocationLatLng()
        val request = LinesByPublishTabNameReq(
            pageName,
            locationLatLng.latitude.toString(),
            locationLatLng.longitude.toString()
        )

        // 发起网络异步调用
        viewModelScope.launch {
            val response = safeRequest { getOperationAreaResponse(request) }
            // On failure _data is left untouched, so any previously loaded options stay visible.
            if (response.isSuccessful) {
                // 接口调用成功，执行 UiState 解析函数清洗拼装数据
                _data.value = buildSwitchAreaData(response.data)
                // Data is assigned before Success, so an observer reacting to Success already sees
                // the new options.
                _loadState.value = RequestState.Success("")
            } else {
                _loadState.value = RequestState.Error(response.message)
            }
        }
    }
}
