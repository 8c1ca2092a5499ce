/*
 * Forwards clearing of place search history to the base library's PoiDao of the same name.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

/**
 * 地点搜索历史，存于基础库的 PoiDao
 */
class PoiDao {
    companion object {
        fun clearHistory() = com.vellarex.ibd.base.model.poi.dao.PoiDao.clearHistory()
    }
}
