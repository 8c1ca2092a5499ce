/*
 * Room queries over the searchkeywordlibrary table. The reads return RxJava Flowables, while
 * saveAll and deleteAll are plain blocking calls.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Flowable

/**
 * 搜索关键字库（实现见 SearchFontLibraryDao_Impl）
 */
@Dao
abstract class SearchFontLibraryDao {
    /**
     * Returns the new row ids in list order.
     */
    @Insert
    abstract fun saveAll(list: List<SearchKeyWordLibrary>): List<Long>

    @Query("SELECT * FROM searchkeywordlibrary WHERE name = ? ORDER BY name asc")
    abstract fun findBy(name: String): Flowable<List<SearchKeyWordLibrary>>

    /**
     * Matches the argument anywhere in name, with lower length values first and name breaking
     * ties.
     */
    @Query("SELECT * FROM searchkeywordlibrary WHERE name LIKE '%' || :name ||'%' ORDER BY length asc, name asc")
    abstract fun findByLike(name: String): Flowable<List<SearchKeyWordLibrary>>

    @Query("SELECT name FROM searchkeywordlibrary WHERE type =:type")
    abstract fun findLikeLineName(type: String): Flowable<List<String>>

    /**
     * type is a TEXT column, so SQLite converts the literal 0 to the text "0" before comparing.
     */
    @Query("SELECT * FROM searchkeywordlibrary WHERE type = 0 ORDER BY name asc")
    abstract fun findAllLine(): Flowable<List<SearchKeyWordLibrary>>

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM searchkeywordlibrary")
    abstract fun deleteAll(): Int
}
