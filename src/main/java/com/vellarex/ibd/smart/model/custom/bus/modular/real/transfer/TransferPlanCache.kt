/*
 * Holds one process-wide list reference between two pages. setCache replaces it, and getCache
 * returns null until the first setCache.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer

import com.amap.api.services.route.BusPath

/**
 * 换乘方案列表，从方案列表页带到方案详情页
 */
object TransferPlanCache {
    private var cache: List<BusPath>? = null

    fun setCache(list: List<BusPath>) {
        cache = list
    }

    fun getCache(): List<BusPath>? = cache
}
