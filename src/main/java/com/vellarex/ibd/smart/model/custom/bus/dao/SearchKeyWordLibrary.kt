/*
 * Room entity and data holder for one keyword. An id of 0 marks a row not yet saved, and Room
 * assigns the next AUTOINCREMENT value on insert.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 搜索关键字库的一项：type "0" 线路（key 为线路编码）、"1" 站点（key 为站点编号）、"10" 用户输入的文字。
 * 也是点击关键字时发出的 EventBus 事件。
 */
@Entity
class SearchKeyWordLibrary {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var name: String = ""
    var key: String = ""
    var type: String = ""
    var businessType: String = ""
    var lineType: String = ""
    var lat: String = ""
    var lng: String = ""
    var length: Int = 0
}
