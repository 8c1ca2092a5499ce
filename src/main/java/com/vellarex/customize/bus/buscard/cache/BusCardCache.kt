/*
 * Keeps one process-wide mutable list of card responses that callers replace, clear, patch by card
 * UUID and search for a default card. getCardList returns the live list itself, not a copy.
 */
package com.vellarex.customize.bus.buscard.cache

import com.vellarex.customize.bus.http.bean.BusCardInfoResponse

/**
 * 用于保存获取到的card数据
 */
object BusCardCache {
    private val items = arrayListOf<BusCardInfoResponse>()

    fun getCardList(): List<BusCardInfoResponse> {
        return items
    }

    fun setCardList(src: List<BusCardInfoResponse>) {
        items.clear()
        items.addAll(src)
    }

    fun clearList() {
        items.clear()
    }

    /**
     * 获取当前card列表中默认的一条
     */
    fun getDefaultCard(): BusCardInfoResponse? {
        // Only the exact string "1" marks the default card. With none marked, the first card wins,
        // and an empty list gives null.
        items.forEach {
            if (it.defaultMarker == "1") {
                return it
            }
        }
        return items.firstOrNull()
    }

    /**
     * 更新当前列表中这张卡的各种数据，列表中没有时加入列表
     */
    fun refreshCardBalance(src: BusCardInfoResponse) {
        run breaking@{
            items.forEachIndexed { index, busCardInfoResponse ->
                if (busCardInfoResponse.cardUuid == src.cardUuid) {
                    // Setting an element at an existing index leaves the size unchanged, so the
                    // loop keeps going safely. Only the first card with a matching UUID is
                    // replaced, and the labelled return skips the append.
                    items[index] = src
                    return@breaking
                }
            }
            items.add(src)
        }
    }
}
