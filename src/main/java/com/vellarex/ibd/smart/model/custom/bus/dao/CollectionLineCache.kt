/*
 * Keeps favourite lines in a LocalStore under real_bus_collection. same, which compares lineCode
 * and dirctionType, decides which entries count as one line for add, remove and lookup.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import com.google.gson.reflect.TypeToken
import com.vellarex.customize.bus.http.bean.LineBasicInfo

/**
 * 收藏的实时公交线路：一条线路（线路编码 + 方向）只收藏一次，记住候车站；不存车辆信息
 */
class CollectionLineCache {
    companion object {
        private val store = LocalStore("real_bus_collection", object : TypeToken<MutableList<LineBasicInfo>>() {})
        private val same = { a: LineBasicInfo, b: LineBasicInfo -> a.lineCode == b.lineCode && a.dirctionType == b.dirctionType }

        fun getCollection(): List<LineBasicInfo>? = store.get()

        /**
         * busInfo is cleared on a copy, leaving the caller's object unchanged.
         */
        fun saveCollection(line: LineBasicInfo) = store.add(line.copy(busInfo = null), 50, same)

        fun deleteCollection(line: LineBasicInfo) = store.remove(line, same)

        /**
         * Returns the stored entry, not the argument, or null when nothing is stored or nothing
         * matches.
         */
        fun findCache(line: LineBasicInfo): LineBasicInfo? = store.get()?.firstOrNull { same(it, line) }

        fun clearCollection() = store.clear()
    }
}
