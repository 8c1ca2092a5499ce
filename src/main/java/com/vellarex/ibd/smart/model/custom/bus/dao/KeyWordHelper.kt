/*
 * Refreshes the local keyword library from the server. refresh launches load on a new
 * IO-dispatcher scope and returns at once. load writes only when the response succeeded with a
 * non-empty list, so a failed or empty download keeps the old table.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.safeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.http.POST

/**
 * 搜索关键字库（线路、站点）：从后台重新下载并整表替换
 */
class KeyWordHelper {

    private interface KeyWordService {
        @POST("realtime/keyWordLibrary")
        suspend fun keyWordLibrary(): HttpResponse<List<SearchKeyWordLibrary>>
    }

    fun refresh() {
        CoroutineScope(Dispatchers.IO).launch { load() }
    }

    suspend fun load() {
        val response = safeRequest { RetrofitClient.INSTANCE.create(KeyWordService::class.java).keyWordLibrary() }
        val list = response.data
        if (!response.isSuccessful || list.isNullOrEmpty()) return
        val db = SearchKeyWordDatabase.instance
        // Clearing and saving share one transaction so they are applied together.
        db.runInTransaction {
            db.searchFontLibraryDao().deleteAll()
            db.searchFontLibraryDao().saveAll(list)
        }
    }
}
