/*
 * Keeps the newest 10 transfer queries in MMKV through LocalStore.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import com.google.gson.reflect.TypeToken
import com.vellarex.ibd.smart.model.custom.bus.event.TransferInfo

/**
 * 换乘查询历史（最近 10 条，起终点名称相同的只留一条）
 */
class TransferDao {
    companion object {
        private val store = LocalStore("transfer_history", object : TypeToken<MutableList<TransferInfo>>() {})
        /**
         * Entries match when their start and end names are equal. Saving replaces a match and
         * moves it to the front, and deleting removes every match.
         */
        private val same = { a: TransferInfo, b: TransferInfo -> a.start.name == b.start.name && a.end.name == b.end.name }

        fun saveTransferHistory(info: TransferInfo) = store.add(info, 10, same)

        fun deleteItem(info: TransferInfo) = store.remove(info, same)

        fun clearHistory() = store.clear()

        fun geTransferHistory(): MutableList<TransferInfo>? = store.get()
    }
}
