/*
 * Keeps a list as Gson JSON under one MMKV key. add and remove read the whole list, edit it in
 * memory and write it all back, with the newest item first.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/** 本地列表（MMKV 中的 JSON），新的在前 */
internal class LocalStore<T>(private val key: String, private val type: TypeToken<MutableList<T>>) {

    fun get(): MutableList<T>? = MMKV.defaultMMKV().getString(key, null)?.let { Gson().fromJson(it, type.type) }

    fun put(list: List<T>) {
        MMKV.defaultMMKV().putString(key, Gson().toJson(list))
    }

    fun clear() {
        MMKV.defaultMMKV().putString(key, null)
    }

    /** 放到最前；same 相同的旧项去掉，最多 max 项 */
    fun add(item: T, max: Int, same: (T, T) -> Boolean) {
        val list = get() ?: mutableListOf()
        // Example with max 2: the stored list [A1, B] and a new A2 that matches A1 becomes [B],
        // then [A2, B], and take keeps both items.
        list.removeAll { same(it, item) }
        list.add(0, item)
        put(list.take(max))
    }

    fun remove(item: T, same: (T, T) -> Boolean) {
        // When nothing is stored, this returns without writing.
        put((get() ?: return).filterNot { same(it, item) })
    }
}
