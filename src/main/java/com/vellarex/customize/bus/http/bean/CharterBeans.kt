package com.vellarex.customize.bus.http.bean

/**
 * 车型说明页的一个页签：标题、摘要、说明页地址
 */
data class Agreement(val tabName: String = "", val summary: String? = null, val url: String = "")

/**
 * 包车、租车途经的地点，sort 从 1 起依次排列
 */
data class StationArray(val lat: String, val lng: String, val sort: String, val name: String?, val address: String?)

/**
 * 包车价格预算：元、秒、公里
 */
data class PriceBudget(val sumPrice: String = "", val sumSeconds: String = "", val sumMiles: String = "")

/**
 * 包车下单：第一步填行程，第二步补联系人后提交；charteredCarType 0 单程、1 按天，isReturn 0 返程、1 不返程
 */
data class PriceBudgetRequest(
    var carType: String,
    var charteredCarType: String,
    var startTime: String,
    var isReturn: String,
    var returnStartTime: String,
    var endTime: String,
    var stationArray: List<StationArray>,
    var duration: String,
    var estimate: String,
    var distance: String,
    var passengerNum: String,
    var userOrg: String,
    var userOrgId: String,
    var userName: String,
    var userPhone: String,
    var emergencyPhone: String,
    var remark: String,
)
