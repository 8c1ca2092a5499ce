/*
 * Room database holding the SearchKeyWordLibrary table, built with the application context on the
 * first use of instance.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.cache.AppConfig

/**
 * 搜索关键字库的数据库（文件名 AppConfig.databaseName；实现见 SearchKeyWordDatabase_Impl）
 */
@Database(entities = [SearchKeyWordLibrary::class], version = 1, exportSchema = false)
abstract class SearchKeyWordDatabase : RoomDatabase() {
    abstract fun searchFontLibraryDao(): SearchFontLibraryDao

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so threads racing on the first access still get a
         * single database.
         */
        val instance: SearchKeyWordDatabase by lazy {
            Room.databaseBuilder(BaseAppLogic.getApplication(), SearchKeyWordDatabase::class.java, AppConfig.databaseName).build()
        }
    }
}
