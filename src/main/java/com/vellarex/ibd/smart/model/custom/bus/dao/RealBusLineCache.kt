/*
 * Stores line detail JSON in MMKV under the caller's key with a "real_bus_line:" prefix.
 * getLineInfo returns an empty string for a key that holds nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import com.tencent.mmkv.MMKV

/**
 * 实时公交线路详情缓存：key 为 "线路编码:md5:方向"，值为 LineDetailsInfoBean 的 JSON，未缓存时为 ""
 */
object RealBusLineCache {
    fun setLineInfo(key: String, json: String) {
        MMKV.defaultMMKV().putString("real_bus_line:$key", json)
    }

    fun getLineInfo(key: String): String = MMKV.defaultMMKV().getString("real_bus_line:$key", "")
}
