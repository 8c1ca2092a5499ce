/*
 * Builds display strings from AMap bus route results. Line names are cut at "(", step names are
 * joined with "/" and steps with "→". Durations and distances are truncated to Int before
 * formatting.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer

import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusStep

/**
 * 公交换乘方案的文字：线路名（同一段可乘的线路以 "/" 分隔，各段以 "→" 相连）、概要、距离与时长
 */
object BusPathUtils {

    fun getBusLineName(step: BusStep): String =
        step.busLines.orEmpty().joinToString("/") { getLocalBusLineName(it.busLineName) }

    /**
     * Steps with no bus lines, such as pure walking steps, are skipped. Example: steps offering
     * 1路/5路 and then K2路 produce "1路/5路→K2路".
     */
    fun getBusLineName(path: BusPath): String =
        path.steps.filter { !it.busLines.isNullOrEmpty() }.joinToString("→") { getBusLineName(it) }

    /** "约35分钟 | 4.2km | 步行800m" */
    fun getBusDetails(path: BusPath): String =
        "约${getFriendlyTime(path.duration.toInt())} | ${getFriendlyLength(path.busDistance.toInt())} | 步行${getFriendlyLength(path.walkDistance.toInt())}"

    /** 高德线路名去掉起终点："1路(火车站--东环路)" -> "1路"，与本地关键字库的线路名一致 */
    fun getLocalBusLineName(name: String): String = name.substringBefore("(")

    fun getFriendlyLength(m: Int): String = com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength(m)

    fun getFriendlyTime(s: Int): String = com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyTime(s)
}
