package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import com.vellarex.customize.bus.http.bean.Station

/**
 * 过滤下行站。
 *
 * - [selectedUp] 的 [Station.dispatchAreaUuid] 为空（未加入调度区域）时，返回 [allDown]；
 * - 否则去掉这样的下行站：同一线路上存在与 [selectedUp] 同名的上行站，且两者的 [Station.dispatchAreaUuid] 相同且不为空。
 */
fun filterDownStations(allUp: List<Station>, allDown: List<Station>, selectedUp: Station): List<Station> {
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
        return allDown
    }
    // 否则只返回属于同一线路的下行站
    return allDown.filter { it.lineUuid == selectedUp.lineUuid }
}
