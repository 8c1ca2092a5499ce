/*
 * Keeps the newest 20 real-time bus search entries in MMKV through LocalStore.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import com.google.gson.reflect.TypeToken

/**
 * 实时公交搜索历史（最近 20 条）
 */
class SearchHistoryDao {
    companion object {
        private val store = LocalStore("real_bus_search_history", object : TypeToken<MutableList<SearchKeyWordLibrary>>() {})

        /**
         * A saved entry with the same name and type is replaced, and the new entry moves to the
         * front.
         */
        fun savePoiHistory(item: SearchKeyWordLibrary) = store.add(item, 20) { a, b -> a.name == b.name && a.type == b.type }

        fun getHistory(): MutableList<SearchKeyWordLibrary>? = store.get()

        fun clearHistory() = store.clear()
    }
}
