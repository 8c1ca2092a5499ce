/*
 * Turns the backend's grouped line responses into a SwitchAreaData for the area picker. Groups
 * with no lines are dropped first. If any group has groupLevel "2", each remaining group becomes
 * one direction option. Otherwise each line becomes its own option, with runningMode "1" lines
 * indexed first. parseShapes turns each dispatch area's coordinate string into one polygon of
 * LatLng points.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea

import com.amap.api.maps.model.LatLng
import com.vellarex.ibd.base.domain.response.LinesByPublishTabNameResp

/**
 * 数据清洗组装函数：根据后台 Response 数据模型组装 SwitchAreaData，并将正向运营线路排在前面
 */
fun buildSwitchAreaData(source: List<LinesByPublishTabNameResp>?): SwitchAreaData {
    // 先进行基础非空清洗过滤
    val validGroups = (source ?: emptyList()).filter { it.groupLines.isNotEmpty() }
    // A null or empty source, or one whose groups all lack lines, yields the default data with
    // isGroupMode false and empty lists.
    if (validGroups.isEmpty()) return SwitchAreaData()

    // 【模式一：往返运营模式处理】
    val roundTrip = validGroups.find { it.groupLevel == "2" }
    // One group with level "2" switches the whole result to direction mode, and every valid group,
    // not only that one, becomes a direction.
    if (roundTrip != null) {
        val directions = validGroups.mapIndexed { index, group ->
            // 提取去程、返程所有的线路信息
            val lines = group.groupLines.map { it.lineInfo }

            // 【方向名称兜底】：
            // 首选使用后台提供的 groupName，如果后台 groupName 为空，则拼接该分组下的所有线路名称。
            val label = group.groupName.ifBlank {
                // For example, a blank groupName with lines "A" and "B" gives the label "A / B".
                lines.joinToString(" / ") { it.lineName }
            }

            // 提取并合并该方向下所有线路的区域绘制点集
            val shapes = group.groupLines.flatMap { line -> parseShapes(line.dispatchAreaList) }

            // 判定属性：去程/返程只要有一条线路不属于正向运营，整体按区域标记
            val isArea = lines.any { it.runningMode != "1" }

            // index is the group's position among the valid groups, so it matches the order in
            // directions.
            AreaOption(
                index = index,
                label = label,
                lines = lines,
                shapes = shapes,
                isArea = isArea
            )
        }
        // lineOptions and areaOptions stay empty here, so mapItems returns only the directions.
        return SwitchAreaData(isGroupMode = true, directions = directions)
    }

    // 【模式二：非往返模式处理】
    val allParsedOptions = mutableListOf<Pair<AreaOption, Boolean>>() // Pair<Option, IsPositiveMode>

    // Every line of every group yields its own option in source order, and repeated lines are not
    // merged.
    validGroups.forEach { group ->
        group.groupLines.forEach { line ->
            val isPositive = line.lineInfo.runningMode == "1"

            // 提取点集
            val shapes = parseShapes(line.dispatchAreaList)

            allParsedOptions.add(
                Pair(
                    AreaOption(
                        index = 0, // 稍后统一重排
                        label = line.lineInfo.lineName,
                        lines = listOf(line.lineInfo),
                        shapes = shapes,
                        // 非正向运营时标记为区域
                        isArea = !isPositive
                    ),
                    isPositive
                )
            )
        }
    }

    // 执行组合拼装：正向运营线路排在前面，获得 Index 0, 1, 2...
    // 非正向运营的区域选项排在其后
    val positiveOptions = allParsedOptions.filter { it.second }
    val extAreaOptions = allParsedOptions.filter { !it.second }

    // Example: lines P1, X1, P2, where X1 has a runningMode other than "1", get indexes P1=0,
    // P2=1, X1=2.
    val finalLineOptions = (positiveOptions + extAreaOptions).mapIndexed { index, pair ->
        pair.first.copy(index = index)
    }

    // Splitting at positiveOptions.size puts indexes 0 to n-1 in lineOptions and the rest in
    // areaOptions. Joining them, as mapItems does, restores index order.
    return SwitchAreaData(
        lineOptions = finalLineOptions.take(positiveOptions.size),
        areaOptions = finalLineOptions.drop(positiveOptions.size)
    )
}

/**
 * 工具解析函数：将经纬度字符串 "lng,lat;lng,lat;" 转换为 LatLng 对象集合
 */
private fun parseShapes(areas: List<LinesByPublishTabNameResp.GroupLine.DispatchArea>?): List<List<LatLng>> {
    val shapeList = mutableListOf<List<LatLng>>()
    (areas ?: emptyList()).forEach { area ->
        val points = mutableListOf<LatLng>()
        // 以分号分割多个多边形顶点
        area.lngLat.split(";").forEach { pairStr ->
            // 顺序为 [经度, 纬度]
            val parts = pairStr.split(",")
            if (parts.size >= 2) {
                // Each pair is longitude then latitude, but LatLng takes latitude first, which is
                // why the values are swapped where the point is added.
                val lng = parts[0].trim().toDoubleOrNull()
                val lat = parts[1].trim().toDoubleOrNull()
                // Pieces with fewer than two fields or unparsable numbers are skipped without
                // error. This includes the empty piece after a trailing semicolon. Fields after
                // the second are ignored.
                if (lng != null && lat != null) {
                    points.add(LatLng(lat, lng))
                }
            }
        }
        // An area with no valid point adds no polygon, so shapes can hold fewer entries than there
        // are dispatch areas.
        if (points.isNotEmpty()) {
            shapeList.add(points)
        }
    }
    return shapeList
}
