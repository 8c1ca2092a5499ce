package com.vellarex.ibd.base.model.bean

/** 描述：快捷地址（家、公司）；id 为站点 id，地点时为空。 */
data class QuickAddress(val id: String, val name: String, val lat: Double, val lng: Double)
