/*
 * Keeps a place history as one Gson JSON string in preferences; every change reads the whole list,
 * edits it and writes it back. Without an application, reads give an empty list and writes are
 * skipped.
 */
package com.vellarex.ibd.base.model.poi.dao

import com.google.gson.reflect.TypeToken
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.util.PreferencesUtils

/** 描述：地点搜索历史，最近的在前，同名地点只留一条，最多 20 条，保存在本地。 */
object PoiDao {

    private const val KEY = "poi_search_history"
    private const val MAX = 20

    @get:JvmName("poiHistoryList")
    val poiHistory: MutableList<PoiInfo>
        get() = getPoiHistory()

    fun getPoiHistory(): MutableList<PoiInfo> {
        val app = BaseAppLogic.getApplication() ?: return ArrayList()
        val json = PreferencesUtils.getString(app, KEY) ?: return ArrayList()
        return BaseModelApplication.getGson().fromJson(json, object : TypeToken<ArrayList<PoiInfo>>() {}.type)
    }

    fun savePoiHistory(poiInfo: PoiInfo) {
        val list = getPoiHistory()
        // Matching is by name alone, so a place with an old name replaces that entry and moves to
        // the front; adding a new name to 20 entries drops the oldest.
        list.removeAll { it.name == poiInfo.name }
        list.add(0, poiInfo)
        save(list.take(MAX))
    }

    fun deleteItem(poiInfo: PoiInfo) {
        // Removal uses PoiInfo equality, not the name match used when saving.
        save(getPoiHistory().filter { it != poiInfo })
    }

    fun clearHistory() {
        val app = BaseAppLogic.getApplication() ?: return
        PreferencesUtils.remove(app, KEY)
    }

    private fun save(list: List<PoiInfo>) {
        val app = BaseAppLogic.getApplication() ?: return
        PreferencesUtils.putString(app, KEY, BaseModelApplication.getGson().toJson(list))
    }
}
